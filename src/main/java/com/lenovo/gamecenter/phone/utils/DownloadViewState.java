package com.lenovo.gamecenter.phone.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.model.Game;

import java.util.ArrayList;

/**
 * The views of one list row that a download click changes: the clicked button, the view showing
 * the state text, the views shown while a download runs (moveViews) and those shown otherwise
 * (fadeViews). position is 1-based.
 */
public class DownloadViewState {
	public Game game;
	public int position;
	public Button clickView;
	public TextView stateView;
	public ArrayList<View> moveViews;
	public ArrayList<View> fadeViews;
}
