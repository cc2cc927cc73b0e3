package com.lanvodex.knm.surface;

/**
 * Callback that Button2 fires when a press is released inside its bounds.
 */
public interface ActionListener {
	public void onTriggered();
}
