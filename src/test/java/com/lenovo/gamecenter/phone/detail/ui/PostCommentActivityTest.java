/*
 * Tests PostCommentActivity as a signed-in user against the local GameCenterServer. setUp points
 * both server settings at the server, drains the main looper and requires registration info before
 * any test runs. Each test adds an account of type com.lenovo.lsf and waits for the application to
 * report a login before it touches the screen. The first test expects a rating alone to be posted
 * and the screen to finish. The second disconnects the messenger connection first, then expects
 * the send to keep the screen open with the button enabled.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameCenterServer;

/** Posting a rating from a game's comment list, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentActivityTest extends RealServicesTest {

	@Before
	public void setUp() throws Exception {
		String server = GameCenterServer.start();
		Settings.GW_SERVER_ADDRESS = server;
		Settings.GW_SERVER = server + "/business";
		shadowOf(Looper.getMainLooper()).idle();
		// Posting needs registration info, so a null value here stops the tests before they can
		// fail for a less obvious reason.
		assertNotNull(SynchronousRegister.getInstance().getRegisterInfo());
	}

	/**
	 * The intent the comment list sends from its post button: one input on the screen; a rating alone is
	 * posted with its preset text.
	 */
	@Test
	public void ratingIsPostedAndTheScreenCloses() throws Exception {
		// The account of this type is what the login wait below depends on, so it must be added
		// before the activity starts.
		AccountManager.get(GameWorld.getApplication()).addAccountExplicitly(new Account("player", "com.lenovo.lsf"), null, null);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setClass(GameWorld.getApplication(), PostCommentActivity.class);
		intent.putExtra("key_package_name", "com.standin.starblaster");
		intent.putExtra("key_version_code", 1);
		final PostCommentActivity page = Robolectric.buildActivity(PostCommentActivity.class, intent).setup().get();
		DetailPagesTest.await(() -> GameWorld.getApplication().isLogined());
		// The comment input is not in the layout, which leaves the rating bar as the only input. A
		// send therefore uses the rating together with its preset text.
		assertNull(page.findViewById(R.id.input_comment));
		((RatingBar) page.findViewById(R.id.rating_bar)).setRating(4);
		page.findViewById(R.id.send_button).performClick();
		DetailPagesTest.await(() -> page.isFinishing());
		assertTrue(page.isFinishing());
	}

	/** With the message service gone, a long press shows its tip only and a send gives the button back. */
	@Test
	public void sendingWithoutTheMessageServiceKeepsTheScreen() throws Exception {
		AccountManager.get(GameWorld.getApplication()).addAccountExplicitly(new Account("player", "com.lenovo.lsf"), null, null);
		Intent intent = new Intent(Intent.ACTION_VIEW).setClass(GameWorld.getApplication(), PostCommentActivity.class)
				.putExtra("key_package_name", "com.standin.starblaster").putExtra("key_version_code", 1);
		PostCommentActivity page = Robolectric.buildActivity(PostCommentActivity.class, intent).setup().get();
		DetailPagesTest.await(() -> GameWorld.getApplication().isLogined());
		// Only connections of type MessengerServiceConnection2 receive the disconnect, and it is
		// delivered directly, so every other bound connection stays untouched.
		for (ServiceConnection connection : shadowOf(GameWorld.getApplication()).getBoundServiceConnections()) {
			if (connection instanceof MessengerServiceConnection2) {
				connection.onServiceDisconnected(null);
			}
		}
		View send = page.findViewById(R.id.send_button);
		// performLongClick returns true only when a long-click listener handled the press, which
		// shows the tip is wired to the button.
		assertTrue(send.performLongClick());
		((RatingBar) page.findViewById(R.id.rating_bar)).setRating(4);
		send.performClick();
		// These checks follow the click with no wait, so the button must come back and the screen
		// must stay open synchronously.
		assertTrue(send.isEnabled());
		assertFalse(page.isFinishing());
	}
}
