package com.lanvodex.knm.surface;

final class ResumeAction implements ActionListener
{
	final ShareOverlay overlay;

	ResumeAction(ShareOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onTriggered()
	{
		// showing is cleared before the next question is loaded.
		overlay.showing = false;
		overlay.panel.nextQuestion();
	}
}
