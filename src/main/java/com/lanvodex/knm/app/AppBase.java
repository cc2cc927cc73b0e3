package com.lanvodex.knm.app;

import android.app.Application;
import android.os.Handler;

import com.lanvodex.knm.activity.Kaonimei;
import com.lanvodex.knm.util.DisplayScale;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Application class of the game.
 */
public class AppBase extends Application {

    /** The path where the database is located on the phone */
    public static String dbPath = "data/data/com.lanvodex.knm/database/knm.db";
    /**
     * Parent folder of dbPath; the two must agree, since copyDatabase creates this folder before
     * writing the file.
     */
    private static String dbDir = "data/data/com.lanvodex.knm/database";

    /** Handler used to post work to the main thread. */
    public Handler handler;
    
    /** The running game activity, or null. */
    public Kaonimei gameActivity;

    /** Points state; reset to 0 once awarded points have been handled. */
    public int points = 0;

    /**
     * Copies the database from the assets to the phone, so that it can be
     * accessed. Nothing is copied if the database file already exists.
     */
    public final void copyDatabase() {
		// Copy only if the database isn't there yet.
		if (!new File(dbPath).exists()) {
			// mkdir creates only the last folder level and its result is not checked; if it fails,
			// the FileOutputStream below throws an IOException.
			new File(dbDir).mkdir();
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				is = getAssets().open("db/knm.db");
				fos = new FileOutputStream(new File(dbPath));
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = is.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				fos.flush();
				is.close();
			} catch (IOException ioe) {
				// A part copy is deleted, so the next call copies the database again.
				new File(dbPath).delete();
				ioe.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
    }

    /**
     * Awards points in a background thread.
     *
     * @param points the number of points to award
     * @param spendOnServer whether the points are also spent through AppConnect
     */
    public final void awardPoints(int points, boolean spendOnServer) {
        // Each call starts its own thread, so several awards can run at the same time.
        new PointsAwardThread(this, points, spendOnServer).start();
    }

    /** Prepares the handler, the database, the storage folder and the share image. */
    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the main thread, so Runnables that PointsAwardThread posts here run on the
        // main thread.
        this.handler = new Handler();
        // Copies the database before any activity opens it through QuestionDatabase.
        this.copyDatabase();
        if(!(new File(DisplayScale.storagePath()).exists())){
	        new File(DisplayScale.storagePath()).mkdir();
        }
        this.copyShareImage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // gameActivity is null when no game activity is set, so the game is saved only if one
        // exists.
        if (gameActivity != null) {
            gameActivity.getRenderThread().saveGame();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        if (gameActivity != null) {
            gameActivity.getRenderThread().saveGame();
        }
    }
    

    /**
     * Copies the share image from the assets to the files directory, if it
     * isn't there yet.
     */
    private void copyShareImage(){
    	// Builds the path "share1.png" in the files folder; the source is the asset
    	// "img/help/help2.png".
    	File f = new File(getFilesDir().getAbsolutePath()+ File.separator + "share" + 1 + ".png");
		if(!f.exists()){
			FileOutputStream fos = null;
			InputStream is = null;
			try{
				is = getAssets().open("img/help/help" + 2 + ".png");
				fos = new FileOutputStream(f);
				byte[] buf = new byte[1024];
				int len = 0;
				while((len = is.read(buf)) > 0){
					fos.write(buf, 0, len);
				}
				fos.flush();
				is.close();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}finally{
				if(fos != null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
    }

    
}
