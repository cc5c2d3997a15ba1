/*
 * Opens the game detail page as the app does and checks it against a local GameCenterServer. It
 * covers intent resolution, cached game data, the screenshot preview, comment loading, the retry
 * limit on comment posting, sign-in before sending, the old detail screen, a gift page request,
 * and a download followed through install and removal. The download test shares state with the
 * search screen. It pauses the search activity, drives the detail page's progress button, and then
 * resumes search to check that its row reflects the same state. Waiting is done by the local
 * await, which pumps the main looper while background work finishes.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.MyProgressBar;
import com.lenovo.gamecenter.phone.mygame.ui.MyGameTabTest;
import com.lenovo.gamecenter.phone.search.ui.SearchActivity;
import com.lenovo.gamecenter.phone.search.ui.SearchActivityTest;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.GameCenterServer;

/** The game detail page, opened the way the app opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest extends RealServicesTest {

	/**
	 * Both server settings point at the local server before each test; GW_SERVER adds the
	 * /business path.
	 */
	@Before
	public void setUp() throws Exception {
		String server = GameCenterServer.start();
		Settings.GW_SERVER_ADDRESS = server;
		Settings.GW_SERVER = server + "/business";
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What MyGuessActivity sends for a recommended game. */
	private static Intent guessIntent(String packageName) {
		// setAction replaces ACTION_VIEW, so the action that resolves is the detail action, and
		// setPackage limits resolution to this app. A version code of -1 is sent.
		Intent request = new Intent(Intent.ACTION_VIEW);
		request.addCategory(Intent.CATEGORY_DEFAULT);
		request.setAction("com.lenovo.gamecenter.phone.action.GAMEDETAILACTIVITY");
		request.setPackage(GameWorld.getApplication().getPackageName());
		request.putExtra("key_view_source1", "Mine_Recommand");
		request.putExtra("key_index", 0);
		request.putExtra("key_package_name", packageName);
		request.putExtra("key_version_code", -1);
		request.putExtra("key_game_name", "Road Rush");
		return request;
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, and returns silently on timeout.
	 */
	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The page shows the game's category and rating (4.6 in the catalog, in half stars). */
	@Test
	public void gameComesFromTheServerAndIsCached() throws Exception {
		Intent intent = guessIntent("com.standin.roadrush");
		// Resolving through the package manager checks that the manifest maps this action to
		// GameDetailActivity.
		ResolveInfo target = GameWorld.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull(target);
		assertEquals(GameDetailActivity.class.getName(), target.activityInfo.name);

		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		// A positive mCheckTime shows that the server's game data was stored, which the cache
		// assert below relies on.
		await(() -> detail.gameInfo != null && detail.gameInfo.game.mCheckTime > 0);
		assertEquals("Racing", detail.categoryView.getText().toString());
		// A zero tolerance means the rating bar must hold exactly 4.5.
		assertEquals(4.5f, detail.scoreView.getRating(), 0f);
		assertTrue(detail.isGameCached(detail, "com.standin.roadrush"));
	}

	@Test
	public void screenshotOpensThePreview() throws Exception {
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
				guessIntent("com.standin.roadrush")).setup().get();
		await(() -> detail.gameInfo != null && detail.gameInfo.game.mCheckTime > 0);
		// The first child of the detail widget's first child is the screenshot strip; child 1 is
		// the second screenshot.
		ViewGroup snaps = (ViewGroup) ((ViewGroup) detail.detailWidget.getChildAt(0)).getChildAt(0);
		snaps.getChildAt(1).performClick();
		Intent shown = shadowOf(detail).getNextStartedActivity();
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shown).setup().get();
		// The preview opens on item 1, the index of the tapped screenshot.
		assertEquals(1, ((ViewPager) preview.findViewById(R.id.preview_pager)).getCurrentItem());
	}

	@Test
	public void expiredClientIsRetriedOnceThenThePostFails() throws Exception {
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
				guessIntent("com.standin.roadrush")).setup().get();
		// A showing dialog, unsent text and a counter of 2 set up the state in which the retry has
		// already been spent.
		detail.progressDialog = android.app.ProgressDialog.show(detail, null, "posting");
		detail.commentInput.setText("Not sent yet");
		detail.postCommentTimes.set(2);
		// 308: the server no longer knows the client id; the retry was already made
		new CommentCallback(detail).onFailure(new Result(null, 308));
		// Idling runs the UI work the failure posts. The dialog must be hidden, and the counter
		// reset to 0 so that a later send starts fresh.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!detail.progressDialog.isShowing());
		assertEquals(0, detail.postCommentTimes.get());
		// the comment stays, to be sent again
		assertEquals("Not sent yet", detail.commentInput.getText().toString());
	}

	@Test
	public void commentsOfTheGameAreShown() throws Exception {
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
				guessIntent("com.standin.starblaster")).setup().get();
		// The comment list fills from the server asynchronously.
		await(() -> !detail.commentList.isEmpty());
		// the catalog's comments, after any that other tests posted to the game
		assertTrue(detail.commentList.stream().anyMatch(c -> c.content.startsWith("Great game")
				&& c.user.startsWith("player")));
	}

	/** Send asks for sign-in; once the player signed in on the system's account screen, it posts. */
	@Test
	public void signingInThenPostingFromThePage() throws Exception {
		Intent intent = guessIntent("com.standin.fistofsteel");
		// Version code 11 is sent in place of the -1 from guessIntent.
		intent.putExtra("key_version_code", 11);
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		await(() -> !detail.commentList.isEmpty());
		ArrayList<View> buttons = new ArrayList<View>();
		// The send button is found by its visible text "Send".
		detail.getWindow().getDecorView().findViewsWithText(buttons, "Send", View.FIND_VIEWS_WITH_TEXT);
		AccountManager accounts = AccountManager.get(detail);
		// Registering the authenticator lets the page's sign-in request be handled by the account
		// manager.
		shadowOf(accounts).addAuthenticator("com.lenovo.lsf");
		detail.commentInput.setText("Posted from the game page");
		// With no account yet, this click asks for sign-in instead of posting.
		buttons.get(0).performClick();
		// Adding the account stands for the player finishing sign-in on the system screen.
		shadowOf(accounts).addAccount(new Account("player", "com.lenovo.lsf"));
		await(() -> GameWorld.getApplication().isLogined());
		assertTrue(GameWorld.getApplication().isLogined());
		// Now signed in, the same click posts; the new comment is expected first in the list.
		buttons.get(0).performClick();
		await(() -> "Posted from the game page".equals(detail.commentList.get(0).content));
		assertEquals("Posted from the game page", detail.commentList.get(0).content);
	}

	/** The older detail screen, which nothing starts, shows its game when started by class. */
	@Test
	public void oldDetailScreenShowsItsGame() throws Exception {
		Intent intent = new Intent(GameWorld.getApplication(), OldGameDetailActivity.class);
		intent.putExtra("key_package_name", "com.standin.starblaster");
		intent.putExtra("key_version_code", 10);
		final OldGameDetailActivity old = Robolectric.buildActivity(OldGameDetailActivity.class, intent).setup().get();
		// The description is filled once the server answers, so the view and its text are awaited
		// together.
		await(() -> old.findViewById(R.id.description_text) != null
				&& "Star Blaster is a action game made by the stand-in catalog.".equals(
						((TextView) old.findViewById(R.id.description_text)).getText().toString()));
		assertEquals("Star Blaster is a action game made by the stand-in catalog.",
				((TextView) old.findViewById(R.id.description_text)).getText().toString());
	}

	@Test
	public void aDownloadFromThePageShowsInstallOnItAndInTheSearchRowOnceTheFileIsCompleteAndAgainOnceItsGameIsTakenOff() throws Exception {
		// The download needs a connected Wi-Fi network and a filesystem with free blocks, both set
		// up in the shadows here; the first-download preference is set to false before starting.
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 80000, 80000);
		AppUtil.getDefaultSharedPreferences(app).edit().putBoolean("key_first_download_game", false).commit();
		ActivityController<SearchActivity> search = SearchActivityTest.searchStar();
		ListView results = (ListView) search.get().findViewById(android.R.id.list);
		// The first result row sits after the list's header views; subtracting the first visible
		// position turns that adapter index into a child index.
		SearchActivityTest.tap(results, results.getChildAt(results.getHeaderViewsCount() - results.getFirstVisiblePosition()));
		Intent open = shadowOf(search.get()).getNextStartedActivity();
		// Search is paused and stopped so that it sits behind the detail page.
		search.pause().stop();

		ActivityController<GameDetailActivity> page = Robolectric.buildActivity(GameDetailActivity.class, open).setup();
		final MyProgressBar button = (MyProgressBar) page.get().downloadButton;
		button.performClick();
		// Polls up to 1000 times at 10 ms until the button reaches status 3, the status at which
		// it draws "Install" below.
		for (int i = 0; i < 1000 && button.getStatus() != 3; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The progress bar draws its label instead of holding text, so it is drawn onto a bitmap
		// canvas and the first drawn text is read back.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));
		button.draw(canvas);
		assertEquals("Install", shadowOf(canvas).getDrawnTextEvent(0).text);
		assertEquals(100, button.getProgress());

		// installed, the page opens the game; taken off after Open, the page offers the file again
		String pkg = open.getStringExtra("key_package_name");
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// After the install and the package-added broadcast, the button is awaited at status 5,
		// the installed state in which a click opens the game.
		MyGameTabTest.install(app, info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		await(() -> button.getStatus() == 5);
		button.performClick();
		page.pause().stop();
		// The package is removed while the page is stopped, so the page must pick up the change
		// when it restarts.
		shadowOf(app.getPackageManager()).removePackage(pkg);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		page.restart().start().resume();
		await(() -> button.getStatus() != 5);
		// With the game gone and the file still complete, the button is back at status 3.
		assertEquals(3, button.getStatus());

		// Resuming search must show the same install state in its row, read from the download
		// button's text.
		search.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		View row = results.getChildAt(results.getHeaderViewsCount() - results.getFirstVisiblePosition());
		assertEquals("Install", ((TextView) row.findViewById(R.id.download_button)).getText().toString());
	}

	@Test
	public void giftPageAskedForOpensTheGifts() throws Exception {
		// what the floating assistant sends for a game's gifts
		Intent intent = guessIntent("com.standin.roadrush");
		// A current-page extra of 5 makes the page start GameGiftsActivity straight from setup,
		// passing the package name on.
		intent.putExtra("key_detail_current_page", 5);
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GameGiftsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.standin.roadrush", next.getStringExtra("key_package_name"));
	}
}
