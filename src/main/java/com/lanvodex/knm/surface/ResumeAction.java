package com.lanvodex.knm.surface;

final class ResumeAction implements ActionListener
{
	final ShareOverlay screen;

	ResumeAction(ShareOverlay shareOverlay)
	{
		screen = shareOverlay;
	}

	@Override
	public void onTriggered()
	{
		// updated is cleared before the next question is loaded.
		screen.updated = false;
		screen.screen.nextQuestion();
	}
}
