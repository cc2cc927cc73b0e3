package com.lanvodex.knm.app;

import android.content.Context;

import cn.waps.AppConnect;

import com.lanvodex.knm.data2.PuzzleData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The thread responsible for awarding points. */
final class PointsAwardThread extends Thread {
    /** The application the PointsAwardThread was launched with. */
    final AppBase app;

    /** The points. */
    final int points;

    /** Whether the points are also spent through AppConnect. */
    final boolean spendOnServer;

    /**
     * Creates a new points award thread.
     * @param app the app the PointsAwardThread was launched with
     * @param points the points to award
     * @param spendOnServer whether the points are also spent through AppConnect
     */
    PointsAwardThread(AppBase app, int points, boolean spendOnServer) {
        this.app = app;
        this.points = points;
        this.spendOnServer = spendOnServer;
    }

    /** Runs the PointsAwardThread. */
    @Override
    public final void run() {
        // Every award locks on the class, so two awards never read and rewrite the save at once.
        synchronized (PointsAwardThread.class) {
            // While the game is running, points go straight to the live counter; otherwise the
            // saved "gameData" file is updated.
            if (this.app.gameActivity != null && this.app.gameActivity.getRenderThread().isRunning()) {
            	
            	this.app.gameActivity.getSurfaceView().engine.getCounter().addDelta(this.points);
            } else {
                /* Get data */
                FileInputStream fis = null;
                PuzzleData pd = null;
    			try {
    				fis = app.openFileInput("gameData");
    				if(fis != null){
                        ObjectInputStream ois = null;
                        try {
                            ois = new ObjectInputStream(fis);
                            pd = (PuzzleData) ois.readObject();
                            ois.close();

                            // Award the points.
                            pd.hints += points;

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e){
                            e.printStackTrace();
                        }


    				}
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                
                // If the save is missing or cannot be read, a new PuzzleData starts with 500 hints
                // plus the award; for example, 20 points gives 520.
                if (pd == null) {
                    pd = new PuzzleData();
                    pd.hints = 500 + points;
                }

                
                ObjectOutputStream oos = null;
                try {
                    // MODE_PRIVATE replaces the whole "gameData" file with pd.
                    oos = new ObjectOutputStream(app.openFileOutput("gameData",Context.MODE_PRIVATE));
                    oos.writeObject(pd);
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
            }

            // Toast needs a looper thread, so the toast is posted to the main-thread handler.
            this.app.handler.post(new PointsToastRunnable(this));
            // With spendOnServer, PointsUpdateNotifier resets app.points later; otherwise it is
            // reset here right away.
            if (spendOnServer) {
            	AppConnect.getInstance(this.app).spendPoints(
            			this.points, new PointsUpdateNotifier(this));

            } else {
                this.app.points = 0;
            }
        }
    }
}
