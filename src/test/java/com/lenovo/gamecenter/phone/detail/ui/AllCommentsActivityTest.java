/*
 * Runs the comment list screen and the posting flow against a local GameCenterServer. setUp points
 * both server settings at it and requires a registration before any test runs. One test reads the
 * game's comments; the other toggles a system account to move the app between signed-out and
 * signed-in states, posts a rating from the list, and checks that the game page behind the list
 * shows it after resuming. Waits use DetailPagesTest.await, which polls with the main looper
 * pumped.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;

import standin.GameCenterServer;

/** The list of a game's comments against the stand-in server, the device registered with it. */
@RunWith(RobolectricTestRunner.class)
public class AllCommentsActivityTest extends RealServicesTest {

	private static final String GAME = "com.standin.starblaster";

	/**
	 * GW_SERVER gets the /business path while GW_SERVER_ADDRESS stays bare. Idling lets startup
	 * work run, and the assert requires registration info before any comment call.
	 */
	@Before
	public void setUp() throws Exception {
		String server = GameCenterServer.start();
		Settings.GW_SERVER_ADDRESS = server;
		Settings.GW_SERVER = server + "/business";
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(SynchronousRegister.getInstance().getRegisterInfo());
	}

	/** The intent the detail page sends from its comments button. */
	@Test
	public void allCommentsOfTheGame() throws Exception {
		// Package name and version code are the extras the list needs to ask for a game's
		// comments.
		Intent intent = new Intent(GameWorld.getApplication(), AllCommentsActivity.class);
		intent.putExtra("key_package_name", GAME);
		intent.putExtra("key_version_code", 1);
		final AllCommentsActivity page = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
		// The list fills asynchronously; await polls up to 800 times at 10 ms.
		DetailPagesTest.await(() -> page.comments.size() > 0);
		// the catalog's comments, after any that other tests posted to the game
		assertTrue(page.comments.stream().anyMatch(c -> c.content.startsWith("Great game")));
	}

	/**
	 * Posting asks for sign-in first: the account service's status broadcast tells the app of a
	 * sign-out and a sign-in; then a rating posted from the list shows on the game's page.
	 */
	@Test
	public void postingNeedsSignIn() throws Exception {
		// Adding an account of this type is what the app sees as signed in; removing it signs out.
		Account player = new Account("player", "com.lenovo.lsf");
		AccountManager accounts = AccountManager.get(GameWorld.getApplication());
		accounts.addAccountExplicitly(player, null, null);
		Intent detailIntent = new Intent(GameWorld.getApplication(), GameDetailActivity.class);
		detailIntent.putExtra("key_package_name", "com.standin.gemswap");
		// the game's page, behind the list
		ActivityController<GameDetailActivity> behind = Robolectric.buildActivity(GameDetailActivity.class, detailIntent)
				.setup().pause().stop();
		// The game page is set up, then paused and stopped, so it sits behind the list as it would
		// on a device and reloads only when restarted.
		final GameDetailActivity detail = behind.get();
		Intent intent = new Intent(GameWorld.getApplication(), AllCommentsActivity.class);
		intent.putExtra("key_package_name", "com.standin.gemswap");
		intent.putExtra("key_version_code", 14);
		AllCommentsActivity page = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
		// Sign-in must be seen before the account is removed, or the sign-out step would prove
		// nothing.
		DetailPagesTest.await(() -> GameWorld.getApplication().isLogined());

		accounts.removeAccountExplicitly(player);
		DetailPagesTest.await(() -> !GameWorld.getApplication().isLogined());
		page.findViewById(R.id.btn_post).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Signed out, the post button starts no activity.
		assertNull(shadowOf(page).getNextStartedActivity());

		accounts.addAccountExplicitly(player, null, null);
		DetailPagesTest.await(() -> GameWorld.getApplication().isLogined());
		page.findViewById(R.id.btn_post).performClick();
		// Signed in, the same button starts PostCommentActivity.
		Intent post = shadowOf(page).getNextStartedActivity();
		assertEquals(PostCommentActivity.class.getName(), post.getComponent().getClassName());
		final PostCommentActivity poster = Robolectric.buildActivity(PostCommentActivity.class, post).setup().get();
		((RatingBar) poster.findViewById(R.id.rating_bar)).setRating(2);
		((EditText) poster.findViewById(R.id.comment_input)).setText("Posted from the comment list");
		poster.findViewById(R.id.send_button).performClick();
		// The poster finishes once the server has accepted the post.
		DetailPagesTest.await(() -> poster.isFinishing());
		// Restarting and resuming the page behind makes it fetch comments again; the newest one is
		// expected at index 0.
		behind.restart().resume();
		DetailPagesTest.await(() -> "Posted from the comment list".equals(detail.commentList.get(0).content));
		assertEquals("Posted from the comment list", detail.commentList.get(0).content);
	}
}
