package com.lanvodex.knm.surface;

import com.lanvodex.knm.data2.PuzzleData;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Copies the game state into a new PuzzleData and serializes it to the private file "gameData",
 * which GamePanel's constructor reads back.
 */
final class SaveThread extends Thread {
	final GamePanel panel;

	SaveThread(GamePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void run() {
		int[] order;
		// This replaces the panel's saveData, including whatever the constructor loaded.
		panel.saveData = new PuzzleData();
		panel.saveData.solved = panel.board.doubleRewardActive;
		panel.saveData.score = panel.currentQuestion;
		panel.saveData.hints = panel.counter.yuanbaoCount;
		// Assumes the board has at least 10 cells. For cells 0..9, cost goes to letters, the
		// opened flag to revealed, and surpriseId (null without a surprise) to positions.
		Integer ainteger[] = new Integer[10];
		boolean flag = false;
		ainteger[0] = panel.board.cells[0].cost;
		ainteger[1] = panel.board.cells[1].cost;
		ainteger[2] = panel.board.cells[2].cost;
		ainteger[3] = panel.board.cells[3].cost;
		ainteger[4] = panel.board.cells[4].cost;
		ainteger[5] = panel.board.cells[5].cost;
		ainteger[6] = panel.board.cells[6].cost;
		ainteger[7] = panel.board.cells[7].cost;
		ainteger[8] = panel.board.cells[8].cost;
		ainteger[9] = panel.board.cells[9].cost;
		boolean ai[] = new boolean[10];
		ai[0] = panel.board.cells[0].isOpened();
		ai[1] = panel.board.cells[1].isOpened();
		ai[2] = panel.board.cells[2].isOpened();
		ai[3] = panel.board.cells[3].isOpened();
		ai[4] = panel.board.cells[4].isOpened();
		ai[5] = panel.board.cells[5].isOpened();
		ai[6] = panel.board.cells[6].isOpened();
		ai[7] = panel.board.cells[7].isOpened();
		ai[8] = panel.board.cells[8].isOpened();
		if (panel.board.cells[9].isOpened())
			flag = true;
		ai[9] = flag;
		Integer ainteger1[] = new Integer[10];
		ainteger1[0] = panel.board.cells[0].surpriseId;
		ainteger1[1] = panel.board.cells[1].surpriseId;
		ainteger1[2] = panel.board.cells[2].surpriseId;
		ainteger1[3] = panel.board.cells[3].surpriseId;
		ainteger1[4] = panel.board.cells[4].surpriseId;
		ainteger1[5] = panel.board.cells[5].surpriseId;
		ainteger1[6] = panel.board.cells[6].surpriseId;
		ainteger1[7] = panel.board.cells[7].surpriseId;
		ainteger1[8] = panel.board.cells[8].surpriseId;
		ainteger1[9] = panel.board.cells[9].surpriseId;
		// Item values are saved in display order. An empty bar saves null, which SurpriseBar's
		// constructor reads as no items.
		if (panel.getSurpriseBar().items.size() > 0) {
			order = new int[panel.getSurpriseBar().items
					.size()];
			{
				for (int j = 0; j < order.length; j++)
					order[j] = ((CountSprite) panel.getSurpriseBar().items
							.get(j)).value;

			}
		} else {
			order = null;
		}
		panel.saveData.order = order;
		panel.saveData.letters = ainteger;
		panel.saveData.revealed = ai;
		panel.saveData.positions = ainteger1;
		panel.saveData.complete = panel.started;
		panel.saveData.setAnswers(panel.history);
		try {
			// Mode 0 is MODE_PRIVATE, which replaces the existing file. IO errors are only
			// printed.
			ObjectOutputStream objectoutputstream = new ObjectOutputStream(
					panel.context.openFileOutput("gameData", 0));
			objectoutputstream.writeObject(panel.saveData);
			objectoutputstream.flush();
			objectoutputstream.close();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
