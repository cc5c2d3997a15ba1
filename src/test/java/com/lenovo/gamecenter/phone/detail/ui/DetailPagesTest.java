package com.lenovo.gamecenter.phone.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** The strategies, events and videos pages of a game, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest extends RealServicesTest {

	private static final String GAME = "com.standin.starblaster";

	@Before
	public void setUp() throws Exception {
		String server = GameCenterServer.start();
		Settings.GW_SERVER_ADDRESS = server;
		Settings.GW_SERVER = server + "/business";
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 800 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The extras the detail page puts when it opens one of its pages. */
	private static Intent pageIntent(Class<?> page) {
		Intent intent = new Intent(GameWorld.getApplication(), page);
		intent.putExtra("key_view_source1", "detail");
		intent.putExtra("key_package_name", GAME);
		intent.putExtra("key_version_code", -1);
		intent.putExtra("key_index", 0);
		intent.putExtra("key_game_name", "Star Blaster");
		return intent;
	}

	@Test
	public void strategiesOfTheGame() throws Exception {
		final GameStrategysActivity page = Robolectric.buildActivity(GameStrategysActivity.class,
				pageIntent(GameStrategysActivity.class)).setup().get();
		await(() -> page.strategyList != null && page.strategyList.size() > 0);
		assertTrue(page.strategyList.get(0).datalist.size() > 0);
		// a tap on a guide opens its page
		page.onChildClick(null, null, 0, 0, 0);
		assertPageOpens(shadowOf(page).getNextStartedActivity(), page.strategyList.get(0).datalist.get(0).url);
	}

	/** The game web page is the one the intent resolves to, and it loads url. */
	private static void assertPageOpens(Intent intent, String url) {
		ResolveInfo target = GameWorld.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(GameWorldBbsActivity.class.getName(), target.activityInfo.name);
		GameWorldBbsActivity web = Robolectric.buildActivity(GameWorldBbsActivity.class, intent).setup().get();
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void eventsOfTheGame() throws Exception {
		final GameActivitysActivity page = Robolectric.buildActivity(GameActivitysActivity.class,
				pageIntent(GameActivitysActivity.class)).setup().get();
		await(() -> page.strategies != null && page.strategies.size() > 0);
		assertEquals("Star Blaster weekend event", page.strategies.get(0).title);
	}

	/** A list extra that gives no list: the page asks the server, as without it. */
	@Test
	public void eventsOfTheGameWithAListExtra() throws Exception {
		final GameActivitysActivity page = Robolectric.buildActivity(GameActivitysActivity.class,
				pageIntent(GameActivitysActivity.class).putExtra("key_game_strategys_list", "[{}]")).setup().get();
		await(() -> page.strategies != null && page.strategies.size() > 0);
		assertEquals("Star Blaster weekend event", page.strategies.get(0).title);
	}

	/** Online, a game without events: the page says there is no data, not that the network failed. */
	@Test
	public void eventsPageOfAGameWithoutEvents() throws Exception {
		final GameActivitysActivity page = Robolectric.buildActivity(GameActivitysActivity.class,
				pageIntent(GameActivitysActivity.class).putExtra("key_package_name", "com.standin.jumphero")).setup().get();
		await(() -> page.findViewById(R.id.emptypage_error_msg) != null);
		assertEquals(page.getString(R.string.emptypage_error_data_msg),
				((TextView) page.findViewById(R.id.emptypage_error_msg)).getText().toString());
	}

	@Test
	public void videosOfTheGame() throws Exception {
		final GameVideoActivity page = Robolectric.buildActivity(GameVideoActivity.class,
				pageIntent(GameVideoActivity.class)).setup().get();
		await(() -> page.videos != null && page.videos.size() > 0);
		ListView list = (ListView) page.findViewById(R.id.lv_videos);
		assertEquals("Star Blaster trailer", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		// a tap on a video opens it
		list.performItemClick(null, 0, 0);
		assertPageOpens(shadowOf(page).getNextStartedActivity(), page.videos.get(0).mVideoUrl);
		assertTrue(page.videos.get(0).mVideoUrl.endsWith(".mp4"));
	}

	/** Sharing from a page offers the game's name and link to the apps that send text. */
	@Test
	public void sharingOffersTheGame() throws Exception {
		GameStrategysActivity page = Robolectric.buildActivity(GameStrategysActivity.class,
				pageIntent(GameStrategysActivity.class)).setup().get();
		new StrategysActionListener(page).onShare();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(GAME));
	}
}
