package com.lanvodex.knm.app;

import android.widget.Toast;

/** Shows a toast with the awarded points. */
final class PointsToastRunnable implements Runnable {
    /** The thread that started the PointsToastRunnable. */
    final PointsAwardThread owner;

    /**
     *
     * @param thread The thread that started the PointsToastRunnable.
     */
    PointsToastRunnable(PointsAwardThread thread) {
        this.owner = thread;
    }

    /* Displays the toast. */
    @Override
    public final void run() {
        // Runs on the main thread through AppBase.handler; the owner's awarded points are placed
        // between the two fixed strings.
        Toast.makeText(this.owner.app, "获得: " + this.owner.points + "元宝", Toast.LENGTH_LONG)
                .show();
    }
}
