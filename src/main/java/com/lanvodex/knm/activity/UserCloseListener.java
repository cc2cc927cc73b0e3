package com.lanvodex.knm.activity;

import android.view.View;

/**
 * Listener for the UserAct's "close" button.
 */
final class UserCloseListener implements View.OnClickListener {
    /**
     * A reference to the UserAct which registered this listener.
     */
	final UserAct	activity;

    /**
     * Creates a new UserAct listener.
     * @param activity the UserAct which registered this listener
     */
	UserCloseListener(UserAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only finishes UserAct; no result is set and no other screen is started here.
		activity.finish();
	}
}
