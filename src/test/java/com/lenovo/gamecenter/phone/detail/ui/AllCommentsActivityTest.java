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

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GameCenterServer;

/** The list of a game's comments against the stand-in server, the device registered with it. */
@RunWith(RobolectricTestRunner.class)
public class AllCommentsActivityTest {

	private static final String GAME = "com.standin.starblaster";

	@BeforeClass
	public static void bindRealServices() {
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@AfterClass
	public static void restore() {
		System.clearProperty("robolectric.bindRealServices");
	}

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
		Intent intent = new Intent(GameWorld.getApplication(), AllCommentsActivity.class);
		intent.putExtra("key_package_name", GAME);
		intent.putExtra("key_version_code", 1);
		final AllCommentsActivity page = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
		DetailPagesTest.await(() -> page.comments.size() > 0);
		assertTrue(page.comments.get(0).content.startsWith("Great game"));
	}

	/** Posting asks for sign-in first; once an account is there, it opens the posting screen. */
	@Test
	public void postingNeedsSignIn() throws Exception {
		Intent intent = new Intent(GameWorld.getApplication(), AllCommentsActivity.class);
		intent.putExtra("key_package_name", GAME);
		intent.putExtra("key_version_code", 1);
		ActivityController<AllCommentsActivity> controller = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup();
		AllCommentsActivity page = controller.get();
		page.findViewById(R.id.btn_post).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(page).getNextStartedActivity());

		AccountManager.get(page).addAccountExplicitly(new Account("player", "com.lenovo.lsf"), null, null);
		controller.pause().resume();
		DetailPagesTest.await(() -> GameWorld.getApplication().isLogined());
		page.findViewById(R.id.btn_post).performClick();
		assertEquals(PostCommentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
