/*
 * Callback that a surprise effect runs with the grid cell just opened.
 */
package com.lanvodex.knm.surface;

public interface CellActionListener {
	public void onCellOpened(GridCell opened);
}
