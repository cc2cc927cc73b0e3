/*
 * Snapshots the GamePanel state into a new PuzzleData on a background thread and serializes it to
 * the private file gameData, which GamePanel's constructor reads back. The snapshot replaces
 * panel.saveData. The double-reward flag goes to solved, the question id to score, the yuanbao
 * count to hints, started to complete and history to answers.
 */
package com.lanvodex.knm.surface;

import android.content.Context;

import com.lanvodex.knm.data2.PuzzleData;

import java.io.IOException;
import java.io.ObjectOutputStream;

final class SaveThread extends Thread {
	final GamePanel panel;

	SaveThread(GamePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void run() {
		int[] order;
		// A fresh object each time, so fields not set below keep their defaults rather than values
		// from the loaded save.
		panel.saveData = new PuzzleData();
		panel.saveData.solved = panel.board.doubleRewardActive;
		panel.saveData.score = panel.currentQuestion;
		panel.saveData.hints = panel.counter.yuanbaoCount;
		// Assumes the board has at least 10 cells. For cells 0..9, cost goes to letters, the
		// opened flag to revealed, and surpriseId (null without a surprise) to positions.
		Integer cellCosts[] = new Integer[10];
		cellCosts[0] = panel.board.cells[0].cost;
		cellCosts[1] = panel.board.cells[1].cost;
		cellCosts[2] = panel.board.cells[2].cost;
		cellCosts[3] = panel.board.cells[3].cost;
		cellCosts[4] = panel.board.cells[4].cost;
		cellCosts[5] = panel.board.cells[5].cost;
		cellCosts[6] = panel.board.cells[6].cost;
		cellCosts[7] = panel.board.cells[7].cost;
		cellCosts[8] = panel.board.cells[8].cost;
		cellCosts[9] = panel.board.cells[9].cost;
		boolean cellOpened[] = new boolean[10];
		cellOpened[0] = panel.board.cells[0].isOpened();
		cellOpened[1] = panel.board.cells[1].isOpened();
		cellOpened[2] = panel.board.cells[2].isOpened();
		cellOpened[3] = panel.board.cells[3].isOpened();
		cellOpened[4] = panel.board.cells[4].isOpened();
		cellOpened[5] = panel.board.cells[5].isOpened();
		cellOpened[6] = panel.board.cells[6].isOpened();
		cellOpened[7] = panel.board.cells[7].isOpened();
		cellOpened[8] = panel.board.cells[8].isOpened();
		cellOpened[9] = panel.board.cells[9].isOpened();
		Integer cellSurpriseIds[] = new Integer[10];
		cellSurpriseIds[0] = panel.board.cells[0].surpriseId;
		cellSurpriseIds[1] = panel.board.cells[1].surpriseId;
		cellSurpriseIds[2] = panel.board.cells[2].surpriseId;
		cellSurpriseIds[3] = panel.board.cells[3].surpriseId;
		cellSurpriseIds[4] = panel.board.cells[4].surpriseId;
		cellSurpriseIds[5] = panel.board.cells[5].surpriseId;
		cellSurpriseIds[6] = panel.board.cells[6].surpriseId;
		cellSurpriseIds[7] = panel.board.cells[7].surpriseId;
		cellSurpriseIds[8] = panel.board.cells[8].surpriseId;
		cellSurpriseIds[9] = panel.board.cells[9].surpriseId;
		// Item values are stored in bar order so SurpriseBar can re-add them left to right; items
		// 3 then 1 save as {3, 1}. With no items, order stays null, which SurpriseBar reads as
		// none.
		if (panel.getSurpriseBar().items.size() > 0) {
			order = new int[panel.getSurpriseBar().items
					.size()];
			for (int j = 0; j < order.length; j++)
				order[j] = ((CountSprite) panel.getSurpriseBar().items
						.get(j)).value;
		} else {
			order = null;
		}
		panel.saveData.order = order;
		panel.saveData.letters = cellCosts;
		panel.saveData.revealed = cellOpened;
		panel.saveData.positions = cellSurpriseIds;
		panel.saveData.complete = panel.started;
		panel.saveData.setAnswers(panel.history);
		try {
			// MODE_PRIVATE replaces the existing file. IO errors are only printed.
			ObjectOutputStream out = new ObjectOutputStream(
					panel.context.openFileOutput("gameData", Context.MODE_PRIVATE));
			// The whole PuzzleData is written with Java serialization, so its class must stay
			// compatible for old saves to load.
			out.writeObject(panel.saveData);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
