/*
 * Adds the opened cell's cost back to the counter, the same amount GridCell subtracted.
 */
package com.lanvodex.knm.surface;

final class CoinRewardListener implements CellActionListener {
	final CellGridPanel panel;
	
	CoinRewardListener(CellGridPanel panel)  {
		this.panel = panel;
	}

	@Override
	public void onCellOpened(GridCell opened) {
		panel.gamePanel.getCounter().addDelta(opened.cost);
	}	
}
