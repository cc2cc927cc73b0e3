/*
 * Closes the help screen: a click on the registered view finishes the StartHelpAct given at
 * construction.
 */
package com.lanvodex.knm.activity;

import android.view.View;

/**
 * Listener for the StartHelpAct's "close" button.
 */
 final class HelpCloseListener implements View.OnClickListener {
    final StartHelpAct activity;

    HelpCloseListener(StartHelpAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
