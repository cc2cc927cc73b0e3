package com.lanvodex.knm.app;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

/** Receives the AppConnect points after spending. */
final class PointsUpdateNotifier implements UpdatePointsNotifier {
    /**
     * The thread that started the PointsUpdateNotifier.
     */
    final PointsAwardThread owner;

    /**
     *
     * @param thread The thread that started the PointsUpdateNotifier.
     */
    PointsUpdateNotifier(PointsAwardThread thread) {
        this.owner = thread;
    }

    /* Spends any remaining points, otherwise resets the app's points. */
    @Override
    public final void getUpdatePoints(String id, int points) {
        // A positive balance is spent again in full, repeating until the reported balance is 0 or
        // less; for example, 30 is spent, then 0 resets app.points.
        if (points > 0) {
            AppConnect.getInstance(this.owner.app).spendPoints(points, this);
        } else {
            this.owner.app.points = 0;
        }

    }

    /* Nothing is done on failure. */
    @Override
    public final void getUpdatePointsFailed(String s) {
    }
}
