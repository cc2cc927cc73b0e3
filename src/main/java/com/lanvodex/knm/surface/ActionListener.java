package com.lanvodex.knm.surface;

/**
 * Callback that MenuButton and TouchButton fire when a press is released inside its bounds.
 */
public interface ActionListener {
	public void onTriggered();
}
