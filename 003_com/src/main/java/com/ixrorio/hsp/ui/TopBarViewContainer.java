/*
 * Abstract base for the top bar that MainViewContainer builds by reflection; subclasses handle
 * title, button view, close button and color, and topBarPressed passes a press to the current
 * content view.
 */
package com.ixrorio.hsp.ui;

import android.view.View;

abstract public class TopBarViewContainer extends BaseViewContainer {
	protected TopBarViewContainer() {
	}

	final protected void topBarPressed() {
		HSPUiLauncher.getInstance().getMainViewContainer().getContentView().onTopBarPressed();
	}
	
	abstract protected void resetView();

	abstract protected void setTitle(String title);

	abstract protected String getTitle();

	abstract protected void setTopBarButtonView(View topBarButtonView);
	
	abstract protected void onOffCloseBtn(Boolean onOff);
	
	abstract protected void setTopbarColor(String powColor);
}
