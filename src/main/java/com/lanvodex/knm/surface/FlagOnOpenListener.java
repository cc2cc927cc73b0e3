/*
 * Sets doubleRewardActive on the panel, so the next chargeReward call pays double.
 */
package com.lanvodex.knm.surface;

final class FlagOnOpenListener implements CellActionListener {
	final CellGridPanel panel;
	
	FlagOnOpenListener(CellGridPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCellOpened(GridCell opened) {
		panel.doubleRewardActive = true;
	}
}
