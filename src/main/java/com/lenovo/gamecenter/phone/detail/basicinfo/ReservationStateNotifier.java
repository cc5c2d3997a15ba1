package com.lenovo.gamecenter.phone.detail.basicinfo;

/**
 * The booked and favorite state that the reservation (warm-up booking) button shows for the game on screen; the detail page pushes
 * every change here so that all its parts show the same state.
 */
public class ReservationStateNotifier {

	private static ReservationStateNotifier instance;

	private boolean booked;
	private int favorite;

	public static synchronized ReservationStateNotifier getInstance() {
		if (instance == null) {
			instance = new ReservationStateNotifier();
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
