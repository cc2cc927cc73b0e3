package com.lanvodex.knm.surface;

import com.gfan.sdk.statitistics.GFAgent;

final class BuyAction implements ActionListener
{
	final MenuPanel	panel;

	BuyAction(MenuPanel menuPanel)
	{
		panel = menuPanel;
	}

	@Override
	public void onTriggered()
	{
		GFAgent.onEvent(panel.context, "游戏,丹书铁券100元宝");
		// The balance must be strictly more than 100. At exactly 100, bubble 3 is shown instead of
		// deducting. Paying passes the question as if it were solved.
		if (panel.engine.getCounter().yuanbaoCount > 100)
		{
			panel.engine.getCounter().addDelta(-100);
			panel.engine.getAnswerBoard().onSolved();
		}
		else
		{
			panel.engine.getCharacterView().showBubble(3);
		}
	}
}
