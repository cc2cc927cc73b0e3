/*
 * Repaints StartHelpAct's page dots when a flipper animation ends. It reads the dots array, both
 * bitmaps and the flipper straight from the activity's fields. Only onAnimationEnd does work, so
 * the lit dot changes once a slide has finished, not while it runs.
 */
package com.lanvodex.knm.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

/**
 * Listener for the StartHelpAct's flipper animation; highlights the dot of the
 * page that is shown.
 */
final class HelpPrevAnimationListener implements Animation.AnimationListener {
    /**
     * Package-private and set once; the listener holds no state of its own beyond this reference.
     */
    final StartHelpAct activity;

    HelpPrevAnimationListener(StartHelpAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        int i;
        // Every dot is reset to the off image first, so only one dot stays lit after each flip.
        for (i = 0; i < this.activity.dots.length; i++) {
            // A fresh BitmapDrawable is built per dot on every end, but all of them wrap the same
            // two shared bitmaps.
            this.activity.dots[i].setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(),
                    this.activity.dotOffBitmap));
        }
        // The index comes from the flipper's displayed child, so dots needs at least as many
        // entries as the flipper has children.
        this.activity.dots[this.activity.flipper.getDisplayedChild()]
                .setBackgroundDrawable(
                        new BitmapDrawable(this.activity.getResources(),
                                this.activity.dotOnBitmap));
    }


    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
