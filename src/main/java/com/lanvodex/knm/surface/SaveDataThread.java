package com.lanvodex.knm.surface;

import com.lanvodex.knm.data2.PuzzleData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 加载保存的游戏数据，并据此修正计数
 * 
 */
final class SaveDataThread extends Thread{
	/**
	 * 游戏线程
	 */
	final GameThread thread; 

	SaveDataThread(final GameThread gameThread){
		super();
		this.thread = gameThread;
	}
	
	@Override
	public final void run(){
		try{
			// openFileInput throws FileNotFoundException when nothing has been saved yet. That
			// case is only logged.
			FileInputStream inputStream = thread.context.openFileInput("gameData");
			if (inputStream != null){
				try {
					ObjectInputStream os = new ObjectInputStream(inputStream);
					PuzzleData savedData = (PuzzleData) os.readObject();
					// Saved hints are subtracted only when the count stays above zero. Count 5
					// with 3 hints gives 2. Count 3 with 3 hints leaves 3 unchanged.
					if (thread.game.getCounter().yuanbaoCount > savedData.hints){
						
						thread.game.getCounter().addDelta(-savedData.hints);
						
					}
				} catch (ClassNotFoundException e) {
					
					e.printStackTrace();
					
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e){
			e.printStackTrace();
		}
	}
}
