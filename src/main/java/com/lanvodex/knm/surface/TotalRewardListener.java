/*
 * Adds the summed cost of all currently opened cells to the counter; opened costs 3, 5 and 7 add
 * 15.
 */
package com.lanvodex.knm.surface;

final class TotalRewardListener implements CellActionListener {
	final CellGridPanel panel;
	
	TotalRewardListener(CellGridPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCellOpened(GridCell opened) {
		int sum = 0;
		for(GridCell cell: panel.cells) {
			if(cell.opened) {
				sum += cell.cost;
			}
		}
		panel.gamePanel.getCounter().addDelta(sum);
	}
}
