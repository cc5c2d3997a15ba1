/*
 * The screen first stores what it knows through the setters, then calls createView. Setters that
 * touch views act only once those views exist; before that they only record the value, and
 * createView replays them at its end. refresh fills values the screen left blank from the Game
 * table, then rebuilds the shared GameBasicInfo that the download button's listener reads, and
 * redraws progress from it. release cancels the icon load and drops the context, after which
 * refresh and refreshFavorite return without doing anything.
 */
package com.lenovo.gamecenter.phone.detail.basicinfo;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.MyProgressBar;
import com.lenovo.gamecenter.phone.detail.DetailUtils;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;

/**
 * The header the detail screens show above their content: the game's icon, name and size, a
 * share button (book, for a warm-up game that is not booked yet), a favorite button and the
 * download button, which acts on the game's download state through DetailUtils. The screen sets
 * what it knows from its intent, then calls createView; refresh reads the game row and the
 * download state again.
 */
public class BasicInfoView {

	private Context context;
	private String source;
	private int index;
	/**
	 * Stays -1 until set. refresh takes the table's version only while this is not positive.
	 */
	private int versionCode = -1;
	private boolean embedded;
	private int gameType;
	private String gameName;
	private String gameTitle;
	private String iconAddress;
	private long gameSize;
	private int favorite;
	private boolean fromGiftPage;
	private boolean showDetail;
	private boolean warmUpGame;
	private boolean booked;
	private DetailActionCallback actionListener;
	private ActivityCallback navigationListener;
	private ActivityCallback closeListener;

	private String packageName;
	private GameBasicInfo gameInfo;
	private View rootView;
	private ImageView iconView;
	private TextView nameView;
	private TextView sizeView;
	private ImageButton shareButton;
	private ImageButton favoriteButton;
	private MyProgressBar downloadButton;

	public static BasicInfoView newInstance() {
		return new BasicInfoView();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * Unlike setVersionCode, this also writes into the loaded download state, but only for a
	 * positive code. A -1 or 0 therefore keeps the version that refresh loaded.
	 */
	public void updateVersionCode(int versionCode) {
		this.versionCode = versionCode;
		if (gameInfo != null && versionCode > 0) {
			gameInfo.versionCode = versionCode;
		}
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
		if (nameView != null) {
			// A set title wins over the name, so a name that arrives later does not replace a
			// title already shown.
			nameView.setText(gameTitle != null ? gameTitle : gameName);
		}
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
		if (nameView != null && gameTitle != null) {
			nameView.setText(gameTitle);
		}
	}

	public void setIconAddress(String iconAddress) {
		this.iconAddress = iconAddress;
	}

	public void setGameSize(long gameSize) {
		this.gameSize = gameSize;
	}

	/** 1 favorite, 0 not; the button follows at once once the view exists. */
	public void setFavorite(int favorite) {
		this.favorite = favorite;
		if (favoriteButton != null) {
			favoriteButton.setImageResource(favorite == 1 ? android.R.drawable.btn_star_big_on
					: android.R.drawable.btn_star_big_off);
		}
	}

	public void setFromGiftPage(boolean fromGiftPage) {
		this.fromGiftPage = fromGiftPage;
	}

	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	public void setWarmUpGame(boolean warmUpGame) {
		this.warmUpGame = warmUpGame;
	}

	/**
	 * For a warm-up game the share button is the booking button, and it is disabled once the game
	 * is booked. For other games the flag is only stored.
	 */
	public void setBooked(boolean booked) {
		this.booked = booked;
		if (shareButton != null && warmUpGame) {
			shareButton.setEnabled(!booked);
		}
	}

	/** true reads the game's state again at once (after a booking, for example). */
	public void setRefreshable(boolean refreshable) {
		if (refreshable && rootView != null) {
			refresh(packageName);
		}
	}

	public void setActionListener(DetailActionCallback listener) {
		this.actionListener = listener;
	}

	public void setNavigationListener(ActivityCallback listener) {
		this.navigationListener = listener;
	}

	public void setCloseListener(ActivityCallback listener) {
		this.closeListener = listener;
	}

	/**
	 * Must come after setContext, because it reads the display density. All views are created
	 * here, which is what lets the view-touching setters start working.
	 */
	public View createView(String packageName) {
		this.packageName = packageName;
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (8 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		iconView = new ImageView(context);
		int iconSize = (int) (48 * density);
		root.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, pad, 0);
		nameView = new TextView(context);
		nameView.setSingleLine(true);
		sizeView = new TextView(context);
		sizeView.setSingleLine(true);
		texts.addView(nameView);
		texts.addView(sizeView);
		root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		shareButton = new ImageButton(context);
		shareButton.setImageResource(warmUpGame ? android.R.drawable.ic_menu_my_calendar
				: android.R.drawable.ic_menu_share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onShare();
				}
			}
		});
		root.addView(shareButton);

		favoriteButton = new ImageButton(context);
		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					// Passes the state held at tap time, so the listener gets 1 when the game is
					// already a favorite.
					actionListener.onFavorite(favorite);
				}
			}
		});
		root.addView(favoriteButton);

		downloadButton = new MyProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		downloadButton.setProgressDrawable(context.getResources().getDrawable(R.drawable.detail_download_bar));
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// handleDownloadAction acts on the status held by the shared gameInfo.
				// updateProgress then redraws the bar from that same object, so whatever the
				// action wrote into it shows at once.
				DetailUtils.getInstance().handleDownloadAction(context, index, gameInfo, downloadButton,
						source, new PlayCallback(), gameType, null, null, gameSize);
				DetailUtils.getInstance().updateProgress(downloadButton, gameInfo);
			}
		});
		// A warm-up game cannot be downloaded yet.
		downloadButton.setVisibility(warmUpGame ? View.GONE : View.VISIBLE);
		root.addView(downloadButton, new LinearLayout.LayoutParams((int) (96 * density), (int) (36 * density)));

		// rootView is set before refresh runs, because refresh returns early while it is null.
		rootView = root;
		// Replays the name, favorite and booking state that the setters stored before the views
		// existed.
		setGameName(gameName);
		setFavorite(favorite);
		setBooked(booked);
		refresh(packageName);
		return root;
	}

	/** Reads the game row and the download state of packageName again and shows them. */
	public void refresh(String packageName) {
		this.packageName = packageName;
		// Before createView or after release there are no views to fill, so only the package name
		// is kept.
		if (context == null || rootView == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Tables.Game.CONTENT_URI,
					new String[] { "gm_game_name", "gm_icon_addr", "gm_size", "gm_version_code", "gm_favorite" },
					"gm_package_name=?", new String[] { packageName }, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Values the screen passed in win over the row: each field is taken from the table
				// only while it is empty or not positive. For example, a gameSize of 0 takes
				// gm_size. The favorite flag is the one value always taken from the row.
				if (TextUtils.isEmpty(gameName)) {
					gameName = cursor.getString(0);
				}
				if (TextUtils.isEmpty(iconAddress)) {
					iconAddress = cursor.getString(1);
				}
				if (gameSize <= 0) {
					gameSize = cursor.getLong(2);
				}
				if (versionCode <= 0) {
					versionCode = cursor.getInt(3);
				}
				favorite = cursor.getInt(4);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (!TextUtils.isEmpty(iconAddress)) {
			ImageLoader.getInstance().displayImage(iconAddress, iconView);
		}
		setGameName(gameName);
		// Bytes are shown through Formatter, for example 1048576 as a megabyte figure. An unknown
		// size leaves the line empty.
		sizeView.setText(gameSize > 0 ? android.text.format.Formatter.formatFileSize(context, gameSize) : "");
		setFavorite(favorite);

		// Created once and then reused, so the click listener, which reads this field on each tap,
		// sees the latest load.
		if (gameInfo == null) {
			gameInfo = new GameBasicInfo();
		}
		gameInfo.packageName = packageName;
		gameInfo.gameName = gameName;
		gameInfo.versionCode = versionCode;
		// load clears pending and replaces the download copy, so any status an earlier button
		// press wrote into it is dropped here.
		gameInfo.load(context);
		DetailUtils.getInstance().updateProgress(downloadButton, gameInfo);
	}

	/** Reads only the favorite flag of packageName's game row again. */
	public void refreshFavorite(String packageName) {
		// Unlike refresh, this does not store packageName. It needs no view check, because
		// setFavorite skips a button that does not exist yet.
		if (context == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Tables.Game.CONTENT_URI,
					new String[] { "gm_favorite" }, "gm_package_name=?", new String[] { packageName }, null);
			if (cursor != null && cursor.moveToFirst()) {
				setFavorite(cursor.getInt(0));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * After this runs, refresh and refreshFavorite return at once, because context is null.
	 */
	public void release() {
		if (iconView != null) {
			ImageLoader.getInstance().cancelDisplayTask(iconView);
		}
		actionListener = null;
		navigationListener = null;
		closeListener = null;
		rootView = null;
		context = null;
	}

	/** Playing from an assistant source closes the screen that shows the header. */
	private class PlayCallback implements ActivityCallback {
		@Override
		public void onPlayRequested() {
			// Closes through closeListener first, then asks navigationListener to go back. Either
			// listener may be unset, and its step is then skipped.
			if (closeListener != null) {
				closeListener.finish();
			}
			if (navigationListener != null) {
				navigationListener.onBack();
			}
		}
	}
}
