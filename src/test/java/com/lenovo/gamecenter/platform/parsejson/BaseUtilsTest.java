/*
 * Passes JSON strings to BaseUtils.parajsondata with different numeric ids and checks which model
 * each id yields. Id 13 gives a CategoryItem list page, 74 gives a GameGiftList, 61 an object that
 * is both AlbumItem and CategoryItem, and 2 gives a CategoryCommon. It also covers failure: an
 * unknown id or bad JSON gives null, except that id 2 still returns an empty container.
 */
package com.lenovo.gamecenter.platform.parsejson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lenovo.gamecenter.platform.parsejson.model.AlbumItem;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommon;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameGiftList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parsesAListPageAndAGiftDetailIntoTheModels() {
        // The page maps allcount, and each datalist entry's packageName, name, versioncode, size,
        // snapList array and featuretags objects, onto a GameItem.
        CategoryItem page = (CategoryItem) BaseUtils.parajsondata(context, 13,
                "{\"allcount\":12,\"endpage\":0,\"datalist\":[{\"packageName\":\"com.a.run\","
                + "\"name\":\"Run\",\"versioncode\":7,\"size\":2048,\"snapList\":[\"s1\"],"
                + "\"featuretags\":[{\"tag\":\"new\",\"color\":\"#ff0000\"}]}]}");
        assertEquals(12, page.getAllcount());
        GameItem game = page.getDatalist().get(0);
        assertEquals("com.a.run", game.getPackageName());
        assertEquals("Run", game.mGameName);
        assertEquals(7, game.mVersionCode);
        // The size is read as a long, so the expected value is written as 2048L.
        assertEquals(2048L, game.getSize());
        assertEquals("s1", game.mSnapList[0]);
        assertEquals("#ff0000", game.featuretags.get(0).color);

        // The gift detail nests two objects, basic info and list info. The gift's tend_date is
        // larger than an int can hold, so it must survive as a long.
        GameGiftList gifts = (GameGiftList) BaseUtils.parajsondata(context, 74,
                "{\"gameGiftBasicInfo\":{\"gameName\":\"Run\",\"gameVersionCode\":7},"
                + "\"gameGiftListInfo\":{\"giftCount\":1,\"datalist\":[{\"id\":\"g1\","
                + "\"description\":\"coins\",\"code\":\"\",\"tend_date\":1700000000000,"
                + "\"button_status\":0}]}}");
        assertEquals("Run", gifts.gameGiftBasicInfo.gameName);
        assertEquals(1, gifts.gameGiftListInfo.giftCount);
        assertEquals("g1", gifts.gameGiftListInfo.datalist.get(0).id);
        assertEquals(1700000000000L, gifts.gameGiftListInfo.datalist.get(0).tend_date);
    }

    @Test
    public void unknownIdAndBadBodyGiveNullButAContainerIdGivesItsEmptyContainer() {
        // An id that parajsondata does not handle returns null even when the JSON is valid.
        assertNull(BaseUtils.parajsondata(context, 999, "{\"allcount\":1}"));
        assertNull(BaseUtils.parajsondata(context, 13, "{not json"));
        // For id 2 a parse failure still returns a CategoryCommon, whose inner value is left null,
        // so callers get an object instead of null.
        CategoryCommon common = (CategoryCommon) BaseUtils.parajsondata(context, 2, "{not json");
        assertNotNull(common);
        assertNull(common.getCategoryCommon());
    }

    @Test
    public void anAlbumPageAlsoReadsAsTheCategoryPageLaterPagesAreCastTo() {
        // The one result is cast both ways, so code that treats album pages as category pages can
        // read datalist from it.
        BaseInfo page = BaseUtils.parajsondata(context, 61, "{\"allcount\":3,"
                + "\"category\":{\"name\":\"Best\"},\"datalist\":[{\"packageName\":\"p\"}]}");
        assertEquals("Best", ((AlbumItem) page).getCategory().getName());
        assertEquals("p", ((CategoryItem) page).getDatalist().get(0).getPackageName());
    }
}
