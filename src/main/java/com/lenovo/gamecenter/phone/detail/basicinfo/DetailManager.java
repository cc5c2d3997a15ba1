package com.lenovo.gamecenter.phone.detail.basicinfo;

/**
 * State the detail screens share: the sliding panel's mode, the screenshot shown in the preview
 * and whether the warm-up game on screen has been booked.
 */
public class DetailManager {

	private static DetailManager instance;

	private int panelMode;
	private int previewIndex;
	private boolean warmUpBooked;

	public static synchronized DetailManager getInstance() {
		if (instance == null) {
			instance = new DetailManager();
		}
		return instance;
	}

	public void reset() {
		panelMode = 0;
		previewIndex = 0;
		warmUpBooked = false;
	}

	public void setPanelMode(int mode) {
		panelMode = mode;
	}

	public int getPanelMode() {
		return panelMode;
	}

	public void setPreviewIndex(int index) {
		previewIndex = index;
	}

	public int getPreviewIndex() {
		return previewIndex;
	}

	public void bookWarmUp() {
		warmUpBooked = true;
	}

	public boolean isWarmUpBooked() {
		return warmUpBooked;
	}
}
