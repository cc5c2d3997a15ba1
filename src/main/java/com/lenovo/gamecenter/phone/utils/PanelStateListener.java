package com.lenovo.gamecenter.phone.utils;

import android.view.View;

/** Told of a sliding panel's moves: while it slides, and when it comes to rest in each state. */
public interface PanelStateListener {

	void onPanelSlide(View panelView, float slideOffset);

	void onPanelCollapsed(View panelView);

	void onPanelExpanded(View panelView);

	void onPanelAnchored(View panelView);

	void onPanelHidden(View panelView);
}
