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
					ObjectInputStream in = new ObjectInputStream(inputStream);
					PuzzleData savedData = (PuzzleData) in.readObject();
					in.close();
					// The save holds more than the live count when PointsAwardThread wrote an
					// award to it while the game thread was not running; the count gains the
					// difference. It is never lowered: save 549 with count 545 gives +4, save
					// 545 with count 549 leaves 549.
					if (savedData.hints > thread.game.getCounter().yuanbaoCount){
						
						thread.game.getCounter().addDelta(savedData.hints - thread.game.getCounter().yuanbaoCount);
						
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
