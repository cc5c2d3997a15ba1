/*
 * Checks that the floating assistant's gift-area intent resolves to GameGiftsActivity, that the
 * page fills its gift list from the GameCenterServer started in setUp, and that claiming the first
 * gift gives that gift a code. Server replies come back through the main looper, so the test waits
 * with await, which polls a condition and drains the looper between checks.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.GameCenterServer;

/** The gifts page a game's assistant opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameGiftsActivityTest extends RealServicesTest {

	private static final String GAME = "com.standin.starblaster";

	@Before
	public void setUp() throws Exception {
		// Both server settings point at the local server, and GW_SERVER adds "/business" to the
		// base address.
		String server = GameCenterServer.start();
		Settings.GW_SERVER_ADDRESS = server;
		Settings.GW_SERVER = server + "/business";
		// Draining the main looper runs any tasks still queued from app start-up before the test
		// begins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls at most 800 times with 10 ms sleeps, about 8 seconds in all, and returns quietly on
	 * timeout, so callers assert the condition again afterwards.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 800 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void giftsOfTheAssistantsGame() throws Exception {
		// what the floating assistant sends
		Intent intent = new Intent("com.lenovo.gamecenter.action.GIFTAREA");
		intent.putExtra("key_view_source1", "Assistant");
		intent.putExtra("EXTRA_SOURCE", "native-game-assistant");
		intent.putExtra("EXTRA_PACKAGE_NAME", GAME);
		intent.putExtra("EXTRA_VERSION_CODE", 1);
		intent.setPackage(GameWorld.getApplication().getPackageName());
		// Resolving the intent through the package manager checks that the action routes to this
		// activity and not only that the activity can be built.
		assertEquals(GameGiftsActivity.class.getName(), GameWorld.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		final GameGiftsActivity gifts = Robolectric.buildActivity(GameGiftsActivity.class, intent).setup().get();
		await(() -> gifts.giftList.getAdapter() != null);
		assertTrue(gifts.giftList.getAdapter().getCount() > 0);

		// claiming the first gift brings its code
		View card = gifts.giftList.getAdapter().getView(0, null, gifts.giftList);
		card.findViewById(R.id.gift_card_action).performClick();
		// The null check comes before length() because the code is unset until the claim reply
		// arrives.
		await(() -> gifts.gifts.get(0).code != null && gifts.gifts.get(0).code.length() > 0);
		assertTrue(gifts.gifts.get(0).code.length() > 0);
	}
}
