/*
 * Drives IApiService end to end against the server GameCenterServer.start() returns: listing,
 * ranking, detail, search, comments, likes and two failure codes. setUp points Settings at that
 * server, then idles the main looper before asking GameWorld's service manager for the service.
 * Each call gets a fresh Outcome callback, and await() polls until one of its two fields is set.
 * Successful results are then cast to the model each API returns. Some tests chain calls, such as
 * post then list, or detail then like then detail, and rely on the server keeping state between
 * them.
 */
package com.lenovo.gamecenter.platform.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.SearchGameItem;
import com.lenovo.gamecenter.platform.parsejson.model.SpecialCategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfoBag;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfos;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentResult;
import com.lenovo.gamecenter.platform.parsejson.model.details.SaveResult;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameCenterServer;

/**
 * Calls through IApiService, the "gamecenter_api" sub-service GameWorld's ServiceManager hands
 * out, against the stand-in server the app's server setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class GCApiServiceTest extends RealServicesTest {

    private IApiService api;

    /**
     * Records whichever of the two callbacks fires; a fresh instance per call keeps one call's
     * result out of the next check.
     */
    static class Outcome extends IApiCallback.Stub {
        Result success;
        Result failure;

        @Override
        public void onSuccess(Result result) {
            success = result;
        }

        @Override
        public void onFailure(Result result) {
            failure = result;
        }
    }

    @Before
    public void setUp() throws Exception {
        String server = GameCenterServer.start();
        // what GuideActivity does with the pref gw_key_server_address
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
        // Runs work already posted to the main looper before the service lookup, so the service
        // manager is ready when asked.
        shadowOf(Looper.getMainLooper()).idle();
        api = GameWorld.getApplication().getServiceManager().getService(IApiService.class);
        assertNotNull(api);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper so callbacks posted there
     * run. On timeout it returns the Outcome unchanged, so a caller's .success dereference then
     * throws NullPointerException.
     */
    private static Outcome await(Outcome outcome) throws InterruptedException {
        for (int i = 0; i < 500 && outcome.success == null && outcome.failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void listPageComesFromTheServer() throws Exception {
        Outcome outcome = new Outcome();
        // With arguments 0, 1 and 2 the page starts at the second of the five games, so its first
        // item is the second game.
        api.getFunAppsByType(0, 1, 2, outcome);
        // List results are read through getSerializableResult, while detail and comment results
        // further down use getResult.
        CategoryItem page = (CategoryItem) await(outcome).success.getSerializableResult();
        // the cracked games of the catalog are five; the second and third of them come back
        assertEquals(5, page.getAllcount());
        assertEquals(2, page.getDatalist().size());
        assertEquals("com.standin.candylines", page.getDatalist().get(0).mPackageName);
    }

    @Test
    public void rankTypesGetTheirOwnModels() throws Exception {
        // one parser serves the three ranks: "most" is a SpecialCategoryItem, "newest" a CategoryItem
        Outcome most = new Outcome();
        // Both rank calls are issued before either is awaited, so they may complete in any order;
        // the separate Outcomes keep their results apart.
        api.getRankAppsByType(0, 0, 3, most);
        Outcome newest = new Outcome();
        api.getRankAppsByType(2, 0, 3, newest);
        assertTrue(await(most).success.getResult() instanceof SpecialCategoryItem);
        assertTrue(await(newest).success.getResult() instanceof CategoryItem);
    }

    @Test
    public void gameIsLookedUpByPackageName() throws Exception {
        Outcome outcome = new Outcome();
        api.getAppDetail("com.standin.roadrush", "", outcome);
        Game game = (Game) await(outcome).success.getResult();
        assertEquals("Road Rush", game.mGameName);
        assertEquals("Racing", game.mCategoryName);
    }

    @Test
    public void searchFindsGamesByKeyword() throws Exception {
        Outcome outcome = new Outcome();
        api.searchAppsByKeyword("star", 0, 20, outcome);
        SearchGameItem found = (SearchGameItem) await(outcome).success.getSerializableResult();
        assertEquals(2, found.getAllcount());
        // Only the first hit is checked for the keyword; the total of 2 comes from getAllcount.
        assertTrue(found.getDatalist().get(0).mGameName.toLowerCase().contains("star"));
    }

    @Test
    public void postedCommentComesBackInTheCommentList() throws Exception {
        Outcome posted = new Outcome();
        // The comment goes to com.standin.wordgarden, the same package the list call below reads
        // back.
        api.addAppComment("", "", "en", "APP", "com.standin.wordgarden", "15", 5, "Lovely words", "", "", "test", 0,
                posted);
        assertTrue(((CommentResult) await(posted).success.getResult()).success);

        Outcome listed = new Outcome();
        api.getAppComment("clientid", "", "en", "0", "10", "com.standin.wordgarden", "", "", listed);
        CommentInfos comments = (CommentInfos) await(listed).success.getResult();
        boolean found = false;
        // The |= scan accepts the posted comment at any position in the returned page.
        for (CommentInfoBag bag : comments.getData().getDatalist()) {
            found |= "Lovely words".equals(bag.getComment().content);
        }
        assertTrue(found);
    }

    @Test
    public void likeIsCountedInTheNextDetail() throws Exception {
        Outcome before = new Outcome();
        api.getAppDetail("com.standin.goalmaster", "", before);
        // The like count is read first, so the check below is relative and holds whatever the
        // catalog's starting count is.
        int likes = ((Game) await(before).success.getResult()).mLikeCount;

        Outcome liked = new Outcome();
        api.saveEnjoy("com.standin.goalmaster", "26", "uid-1", liked);
        assertEquals("success", ((SaveResult) await(liked).success.getResult()).status);

        Outcome after = new Outcome();
        api.getAppDetail("com.standin.goalmaster", "", after);
        // Exactly one more like is expected, so a repeated saveEnjoy or a cached detail would fail
        // here.
        assertEquals(likes + 1, ((Game) await(after).success.getResult()).mLikeCount);
    }

    @Test
    public void unknownPackageReachesOnFailureWithTheStatus() throws Exception {
        Outcome outcome = new Outcome();
        api.getAppDetail("com.standin.nosuchgame", "", outcome);
        // await returns as soon as failure is set, so success stays null and the server's status
        // comes through as the error code.
        assertNull(await(outcome).success);
        assertEquals(404, outcome.failure.getErrorCode());
    }

    @Test
    public void expiredClientIdReachesOnFailureAs308() throws Exception {
        Outcome outcome = new Outcome();
        // The only difference from a normal comment listing is the second argument,
        // "not-registered", which yields error code 308.
        api.getAppComment("clientid", "not-registered", "en", "0", "10", "com.standin.gemswap", "", "", outcome);
        assertEquals(308, await(outcome).failure.getErrorCode());
    }
}
