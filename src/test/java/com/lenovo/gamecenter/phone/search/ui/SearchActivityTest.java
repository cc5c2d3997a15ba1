/*
 * Drives SearchActivity with the intents HomeActivity sends and checks the results fragment, hot
 * words, suggestions, taps and pulls against the local server. Work finishes off the main thread,
 * so each check comes after a polling loop that sleeps and idles the main looper until the
 * expected state appears or about 5 s pass. The static helpers tap, pull and searchStar are public
 * so other screen tests can reuse them. pull only dispatches events and leaves the idle to its
 * caller.
 */
package com.lenovo.gamecenter.phone.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.model.Game;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SearchActivity as HomeActivity starts it: by action, with or without a keyword. */
public class SearchActivityTest extends HomeScreenTest {

    static Intent searchIntent() {
        // The action and default category match the launch, and setClass pins the target to
        // SearchActivity.
        return new Intent("com.lenovo.gamecenter.phone.action.SEARCHACTIVITY").addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
    }

    private static void waitFor(java.util.Collection<?> list) throws InterruptedException {
        // Waits up to 500 × 10 ms for the collection to fill. On timeout it returns quietly, and
        // the caller's assertion fails instead.
        for (int i = 0; i < 500 && list.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeSearchWordListsTheGamesFound() throws Exception {
        // the search bar's word, in the quote marks the bar shows it in
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent()
                .putExtra("key_search_word", "\"Star\"").putExtra("key_search_source", "HomeSearch")).setup().get();
        // The results fragment is looked up by the tag it was added under, its canonicalName.
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.canonicalName);
        waitFor(results.games);
        List<String> found = new ArrayList<String>();
        for (Game game : results.games) {
            found.add(game.mPackageName);
        }
        // containsAll lets the results hold other games, in any order.
        assertTrue(found.containsAll(Arrays.asList("com.standin.starblaster", "com.standin.starcolony")));
        // The keyword is kept with its quote marks, not stripped.
        assertEquals("\"Star\"", activity.getSearchKeyword());
    }

    /** A finger's tap on the left of the row (off its button), as the list gets it. */
    public static void tap(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        // The point is two pixels in from the row's left edge and halfway down it: a row with top
        // 100 and height 80 gives y = 140.
        float x = row.getLeft() + 2, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up land at one point, 50 ms apart, with no move between, so the list sees a tap
        // rather than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idleFor moves the looper clock 500 ms forward and runs the tasks due by then, so delayed
        // click handling finishes before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger's pull down a pull-to-refresh view, released at once. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to y 300 within 50 ms and lifts there, a 290-pixel
        // drag. No idle follows, so callers must idle themselves.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    /** The search for "Star" as the home search box sends it; returns its results once shown. */
    public static ActivityController<SearchActivity> searchStar() throws InterruptedException {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, searchIntent()
                .putExtra("key_search_word", "Star").putExtra("key_search_source", "HomeSearch")).setup();
        ListView list = (ListView) search.get().findViewById(android.R.id.list);
        // Waits until the list has at least one child past its header rows, that is, until a
        // result row has been laid out.
        for (int i = 0; i < 500 && list.getChildCount() <= list.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return search;
    }

    @Test
    public void aTapOnTheFirstRowOpensItsGameAndOnePullRefreshesOnce() throws Exception {
        SearchActivity activity = searchStar().get();
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.canonicalName);
        ListView list = results.listView;
        // Child indices count only visible rows, so the first result is at header count minus
        // first visible position: one header with position 0 visible gives child 1.
        tap(list, list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        // The shadow records started intents, so the detail intent can be read without launching
        // that screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY", detail.getAction());
        assertEquals("com.standin.starblaster", detail.getStringExtra("key_package_name"));
        assertEquals("Star Blaster", detail.getStringExtra("key_game_name"));

        // a pull down the results, the finger moving on: one refresh, on release
        long t = SystemClock.uptimeMillis();
        results.pullToRefreshList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves every 20 pixels from 20 to 280; the drag alone must not start a refresh.
        for (int y = 20; y < 300; y += 20) {
            results.pullToRefreshList.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        assertFalse(results.pullToRefreshList.isRefreshing());
        results.pullToRefreshList.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 300, 0));
        assertTrue(results.pullToRefreshList.isRefreshing());
    }

    @Test
    public void aSearchThatFailedIsAskedAgainFromItsFirstPage() throws Exception {
        // The working address is saved so it can be restored once the failure has been seen.
        String server = Settings.GW_SERVER_ADDRESS;
        // The socket binds a free port and is closed at the end of the block, leaving an address
        // where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + closed.getLocalPort());
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent()
                .putExtra("key_search_word", "Star").putExtra("key_search_source", "HomeSearch")).setup().get();
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.canonicalName);
        // Waits until the loading view exists and is GONE, which marks the end of the failed first
        // load.
        for (int i = 0; i < 500 && (results.loadingView == null || results.loadingView.getVisibility() != View.GONE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // with the server back, a pull gets the first page
        pointAt(server);
        pull(results.pullToRefreshList);
        waitFor(results.games);
        assertFalse(results.games.isEmpty());
        // The first game being starblaster shows that the refresh loaded the first page of
        // results.
        assertEquals("com.standin.starblaster", results.games.get(0).mPackageName);
    }

    @Test
    public void emptyBoxShowsHotWordsAndTypingShowsSuggestions() throws Exception {
        // Without a keyword the box starts empty, and the hot words fill shownWords.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent()).setup().get();
        waitFor(activity.shownWords);
        // Order matters: the six hot words must appear exactly as listed.
        assertEquals(Arrays.asList("Star", "Racing", "Puzzle", "Football", "Dragon", "Tennis"), activity.shownWords);
        android.widget.EditText box = activity.searchEdit;
        box.setText("ten");
        // Typing "ten" replaces the hot words with suggestions; the loop polls until the expected
        // one arrives.
        for (int i = 0; i < 500 && !activity.shownWords.contains("Ace Tennis"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Ace Tennis"), activity.shownWords);
        // choosing a suggestion searches it
        activity.onItemClick(null, null, 0, 0);
        assertEquals("Ace Tennis", activity.getSearchKeyword());
    }
}
