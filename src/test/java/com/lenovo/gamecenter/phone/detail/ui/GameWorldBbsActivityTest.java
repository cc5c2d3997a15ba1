package com.lenovo.gamecenter.phone.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.lenovo.gamecenter.platform.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameCenterServer;

/** The forum page, opened the way the events page opens an event's page and the assistant its forum. */
@RunWith(RobolectricTestRunner.class)
public class GameWorldBbsActivityTest {

	/** The address the page shows, opened by the intent, which must be the page's. */
	public static String shownUrl(Intent intent) {
		ResolveInfo target = GameWorld.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(GameWorldBbsActivity.class.getName(), target.activityInfo.name);
		GameWorldBbsActivity page = Robolectric.buildActivity(GameWorldBbsActivity.class, intent).setup().get();
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void forumPageOfTheIntentIsLoaded() throws Exception {
		String url = GameCenterServer.start() + "/gw/page/bbs/com.standin.roadrush.html";
		// what GameActivitysActivity sends for an event with its own page
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("key_url", url);
		intent.putExtra("key_start_activity", "detail");
		intent.setAction("com.lenovo.gamecenter.phone.action.GAMEWORLDBBSACTIVITY");
		intent.setPackage(GameWorld.getApplication().getPackageName());
		assertEquals(url, shownUrl(intent));
	}

	@Test
	public void assistantsForumActionShowsItsAddress() throws Exception {
		String url = GameCenterServer.start() + "/gw/page/bbs/com.standin.jumphero.html";
		// what the floating assistant's forum sends (AssistantWindowManager.getGameForumIntentForPad)
		Intent intent = new Intent("com.lenovo.gamecenter.action.BBS").putExtra("EXTRA_BBS_URL", url)
				.setPackage(GameWorld.getApplication().getPackageName());
		assertEquals(url, shownUrl(intent));
	}
}
