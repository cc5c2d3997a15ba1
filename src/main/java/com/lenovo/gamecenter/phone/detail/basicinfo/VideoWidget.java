package com.lenovo.gamecenter.phone.detail.basicinfo;

/**
 * The booked and favorite state that the videos page shows for the game on screen; the detail page pushes
 * every change here so that all its parts show the same state.
 */
public class VideoWidget {

	private static VideoWidget instance;

	private boolean booked;
	private int favorite;

	public static synchronized VideoWidget getInstance() {
		if (instance == null) {
			instance = new VideoWidget();
		}
		return instance;
	}

	public void setBooked(boolean booked) {
		this.booked = booked;
	}

	public boolean isBooked() {
		return booked;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public int getFavorite() {
		return favorite;
	}
}
