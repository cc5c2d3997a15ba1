/*
 * Turns a raw JSON response string into a typed model object chosen by an integer request code. A
 * caller passes the code and the response text as the first of a variable list of strings.
 * parajsondata switches on the code. It either binds the whole text to one bean class through
 * FastJsonUtils.getSingleBean, or builds a container model and fills it with a parsed list, a
 * single bean or, for one code, a raw JSONObject. Results come back typed as BaseInfo, so callers
 * cast them by the code they sent; the method keeps its working values in locals.
 */
package com.lenovo.gamecenter.platform.parsejson;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Strategy;
import com.lenovo.gamecenter.platform.model.Video;
import com.lenovo.gamecenter.platform.model.Videos;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumCategory;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumInfo;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumItem;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommon;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommonInfo;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.CategorySpecial;
import com.lenovo.gamecenter.platform.parsejson.model.CategorySpecialInfo;
import com.lenovo.gamecenter.platform.parsejson.model.CustomTagCategory;
import com.lenovo.gamecenter.platform.parsejson.model.CustomTagCategoryInfo;
import com.lenovo.gamecenter.platform.parsejson.model.FeedbackMessage;
import com.lenovo.gamecenter.platform.parsejson.model.FeedbackMessageInfo;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.HomePage;
import com.lenovo.gamecenter.platform.parsejson.model.Installeds;
import com.lenovo.gamecenter.platform.parsejson.model.MessageRemaind;
import com.lenovo.gamecenter.platform.parsejson.model.SearchGameItem;
import com.lenovo.gamecenter.platform.parsejson.model.SearchHotwordItem;
import com.lenovo.gamecenter.platform.parsejson.model.SearchHotwordItemInfo;
import com.lenovo.gamecenter.platform.parsejson.model.SpecialCategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.UpdateApp;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGif;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfos;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentResult;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameActivityList;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameDetailData;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameGiftList;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyList;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameVideoList;
import com.lenovo.gamecenter.platform.parsejson.model.details.RelatedApps;
import com.lenovo.gamecenter.platform.parsejson.model.details.SaveResult;
import com.lenovo.gamecenter.platform.parsejson.model.details.Strategys;
import com.lenovo.gamecenter.platform.parsejson.model.index5.IndexHome;
import com.lenovo.gamecenter.platform.parsejson.model.platform.DeviceAdaptionInfo;
import com.lenovo.gamecenter.platform.parsejson.model.platform.GameLibVersion;
import com.lenovo.gamecenter.platform.parsejson.model.platform.ServerConfigInfo;
import com.lenovo.gamecenter.platform.parsejson.model.platform.ServerConfigItem;
import com.lenovo.gamecenter.platform.parsejson.model.push.PushMessageInfo;
import com.lenovo.gamecenter.platform.parsejson.model.push.PushReminderData;
import com.lenovo.gamecenter.platform.parsejson.model.search.Assaction;
import com.lenovo.gamecenter.platform.parsejson.model.search.AsscationSpecial;
import com.lenovo.gamecenter.platform.parsejson.model.search.HotWord;
import com.lenovo.gamecenter.platform.parsejson.model.search.SearchHotWordSpecial;

import java.util.List;

/**
 * Holds only static members, and parajsondata keeps everything it builds in method locals rather
 * than in fields.
 */
public class BaseUtils {
    /**
     * Log tag for the debug lines that print each payload and its request code.
     */
    private static final String TAG = "BaseUtils";

    /**
     * Protected rather than private, so this package and subclasses can still construct it, while
     * parajsondata itself is called without an instance.
     */
    protected BaseUtils() {
    }

    // Parses the JSON in object[0] into the model matching the request code;
    // container models are returned even if filling them fails.
    public static BaseInfo parajsondata(Context mContext, int keyCode,
            String... object) {
        // Starts null and is replaced only inside a case, so an empty payload, an unknown code or
        // a parse that throws before assignment all end with null being returned.
        BaseInfo model = null;
        // TextUtils.isEmpty treats both null and "" as empty and skips parsing. This check reads
        // object[0] with no length test, so callers must pass at least one string. With none, the
        // empty varargs array makes this line throw ArrayIndexOutOfBoundsException, and because it
        // sits outside the try, that exception reaches the caller.
        if (!TextUtils.isEmpty(object[0])) {
            // Logs the full response body at debug level on every non-empty call, before any
            // parsing.
            Log.d(TAG, "object[0])=" + object[0]);
            Log.d(TAG, "KeyCode=" + keyCode);
            // Any Exception thrown while binding, including one from a model setter, is caught
            // below; whatever has been stored in model by then is what the method returns.
            try {
                // The switch body is a single scope, so a local declared in one case is visible in
                // later ones. That is why each case uses its own variable names, and a new case
                // must not reuse an existing one.
                switch (keyCode) {
                // Code 1 binds the whole text to a HomePage bean.
                case 1:
                    model = FastJsonUtils.getSingleBean(object[0],
                            HomePage.class);
                    String json = JSON.toJSONString(model);
                    break;
                // Code 4 binds to Installeds; only object[0] is parsed, whatever later strings
                // hold.
                case 4:
                    model = FastJsonUtils.getSingleBean(
                            object[0], Installeds.class);
                    String url = null;
                    if (object.length > 1) {
                        url = object[1];
                    }
                    url = object[0];
                    break;
                // Codes 2, 9 and 71 share one path: the text is read as an array of
                // CategoryCommonInfo and wrapped in a CategoryCommon. The container is stored in
                // model before the list is parsed, so if getBeanList throws, an empty
                // CategoryCommon is returned rather than null.
                case 2:
                case 9:
                case 71:
                    CategoryCommon categoryCommon = new CategoryCommon();
                    model = categoryCommon;
                    List json1 = FastJsonUtils.getBeanList(
                            object[0], CategoryCommonInfo.class);
                    categoryCommon.setCategoryCommon(json1);
                    String jsonstr = object[0];
                    break;
                // Code 3 mirrors the common-category path, with CategorySpecialInfo elements in a
                // CategorySpecial wrapper, again stored in model first.
                case 3:
                    CategorySpecial categorySpecial = new CategorySpecial();
                    model = categorySpecial;
                    List json4 = FastJsonUtils.getBeanList(
                            object[0], CategorySpecialInfo.class);
                    categorySpecial.setCategorySpecial(json4);
                    String jsonstr4 = object[0];
                    break;
                // Code 23 binds to the platform Game model rather than to a parsejson model class.
                case 23:
                    model = FastJsonUtils.getSingleBean(object[0],
                            Game.class);
                    String jsonstr5 = object[0];
                    break;
                // Code 6 binds push payloads to PushMessageInfo.
                case 6:
                    model = FastJsonUtils.getSingleBean(
                            object[0], PushMessageInfo.class);
                    String urls = null;
                    if (object.length > 1) {
                        urls = object[1];
                    }
                    urls = object[0];
                    break;
                // Codes 7 and 8 are handled identically: an array of AlbumInfo is placed in an
                // AlbumCategory, and the wrapper is assigned before parsing.
                case 7:
                    AlbumCategory albumCategory = new AlbumCategory();
                    model = albumCategory;
                    List json7 = FastJsonUtils.getBeanList(
                            object[0], AlbumInfo.class);
                    albumCategory.setAlbums(json7);
                    String jsonstr7 = object[0];
                    break;
                case 8:
                    AlbumCategory albumCategory8 = new AlbumCategory();
                    model = albumCategory8;
                    List json8 = FastJsonUtils.getBeanList(
                            object[0], AlbumInfo.class);
                    albumCategory8.setAlbums(json8);
                    String jsonstr87 = object[0];
                    break;
                // Fifteen codes share the CategoryItem binding, so any of them returns the same
                // type, and callers must tell them apart by the code they sent.
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 17:
                case 20:
                case 22:
                case 37:
                case 40:
                case 45:
                case 46:
                case 79:
                case 82:
                case 91:
                    model = FastJsonUtils.getSingleBean(
                            object[0], CategoryItem.class);
                    String json2 = null;
                    if (object.length > 1) {
                        json2 = object[1];
                    }
                    String jsonstr2 = JSON.toJSONString(model);
                    break;

                // Codes 18 and 19 bind to SpecialCategoryItem.
                case 18:
                case 19:
                    model = FastJsonUtils
                            .getSingleBean(object[0], SpecialCategoryItem.class);
                    String json3 = null;
                    if (object.length > 1) {
                        json3 = object[1];
                    }
                    String jsonstr3 = JSON.toJSONString(model);
                    break;
                // Codes 25, 26, 27, 30 and 85 all parse into SaveResult.
                case 25:
                case 26:
                case 27:
                case 30:
                case 85:
                    model = FastJsonUtils.getSingleBean(
                            object[0], SaveResult.class);
                    String json5 = null;
                    if (object.length > 1) {
                        json5 = object[1];
                    }
                    String jsonstr25 = object[0];
                    break;
                // Code 28 wraps an array of SearchHotwordItemInfo in SearchHotwordItem, assigning
                // the wrapper to model before the list is parsed.
                case 28:
                    SearchHotwordItem hotword = new SearchHotwordItem();
                    model = hotword;
                    List jsonObj28 = FastJsonUtils
                            .getBeanList(object[0], SearchHotwordItemInfo.class);
                    hotword.setDatalist(jsonObj28);
                    String json28 = null;
                    if (object.length > 1) {
                        json28 = object[1];
                    }
                    String jsonstr28 = JSON.toJSONString(hotword);
                    break;
                // Code 29 binds the whole text to one SearchGameItem.
                case 29:
                    model = FastJsonUtils.getSingleBean(
                            object[0], SearchGameItem.class);
                    String json29 = null;
                    if (object.length > 1) {
                        json29 = object[1];
                    }
                    String jsonstr29 = JSON.toJSONString(model);
                    break;
                // Code 34 differs in order from the list cases above. The Video list is parsed
                // before the Videos wrapper is stored in model, so a throw in getBeanList leaves
                // model null instead of returning an empty container.
                case 34:
                    Videos videos = new Videos();
                    List jsonArray = FastJsonUtils
                            .getBeanList(object[0], Video.class);
                    model = videos;
                    videos.setDatalist(jsonArray);
                    String videosjson = object[0];
                    break;
                // Code 61 binds to a single AlbumItem.
                case 61:
                    AlbumItem albumitem = FastJsonUtils
                            .getSingleBean(object[0], AlbumItem.class);
                    model = albumitem;
                    String albumitemjson = null;
                    if (object.length > 1) {
                        albumitemjson = object[1];
                    }
                    String albumitemstr = JSON.toJSONString(albumitem);
                    break;
                // Code 60 binds to GameLibVersion.
                case 60:
                    GameLibVersion gamelibversion = FastJsonUtils
                            .getSingleBean(object[0], GameLibVersion.class);
                    String gamelibversionjson = object[0];
                    model = gamelibversion;
                    break;
                // Code 35 parses a Strategy list before the Strategys wrapper is stored, so, as
                // with code 34, a parse failure yields null.
                case 35:
                    Strategys strategys = new Strategys();
                    List jsonArray3 = FastJsonUtils
                            .getBeanList(object[0], Strategy.class);
                    model = strategys;
                    strategys.setDatalist(jsonArray3);
                    String strategysjson = object[0];
                    break;
                // Code 42 binds to CommentInfos.
                case 42:
                    CommentInfos commentInfo = FastJsonUtils
                            .getSingleBean(object[0], CommentInfos.class);
                    String commentInfojson = object[0];
                    model = commentInfo;
                    break;
                // Codes 10, 21 and 44 read an array of GameItem into RelatedApps. As with code 34,
                // parsing happens before assignment, so a throw there returns null.
                case 10:
                case 21:
                case 44:
                    RelatedApps relatedApp = new RelatedApps();
                    List jsonArray32 = FastJsonUtils
                            .getBeanList(object[0], GameItem.class);
                    model = relatedApp;
                    relatedApp.setDatalist(jsonArray32);
                    String relatedAppjson = null;
                    if (object.length > 1) {
                        relatedAppjson = object[1];
                    }
                    String relatedAppjsonstr = JSON.toJSONString(jsonArray32);
                    break;
                // Code 32 puts AppGifInfo elements into AppGif, also parsing before the wrapper is
                // assigned.
                case 32:
                    AppGif appGif = new AppGif();
                    List jsonArray33 = FastJsonUtils
                            .getBeanList(object[0], AppGifInfo.class);
                    model = appGif;
                    appGif.setDatalist(jsonArray33);
                    String appGifjson = object[0];
                    break;
                // Code 47 fills ServerConfigInfo with ServerConfigItem elements; here the wrapper
                // is assigned first.
                case 47:
                    ServerConfigInfo serverConfigInfo = new ServerConfigInfo();
                    model = serverConfigInfo;
                    List jsonArray35 = FastJsonUtils
                            .getBeanList(object[0], ServerConfigItem.class);
                    serverConfigInfo.setServerConfig(jsonArray35);
                    String serverConfigInfojson = object[0];
                    break;
                // Codes 72 and 73 both bind to IndexHome.
                case 72:
                case 73:
                    IndexHome indexHome = FastJsonUtils
                            .getSingleBean(object[0], IndexHome.class);
                    String jsonO = null;
                    if (object.length > 1) {
                        jsonO = object[1];
                    }
                    String indexHomejson = object[0];
                    model = indexHome;
                    break;
                // Code 48 binds to DeviceAdaptionInfo.
                case 48:
                    DeviceAdaptionInfo deviceAdaptionInfo = FastJsonUtils
                            .getSingleBean(object[0], DeviceAdaptionInfo.class);
                    String deviceAdaptionjson = object[0];
                    model = deviceAdaptionInfo;
                    break;
                // Code 24 expects a JSON array of plain strings, not objects. The list is parsed
                // before the UpdateApp wrapper is assigned.
                case 24:
                    UpdateApp updateApp = new UpdateApp();
                    List jsony = FastJsonUtils.getBeanList(
                            object[0], String.class);
                    model = updateApp;
                    updateApp.setDatalist(jsony);
                    String updateAppjson = object[0];
                    break;

                // Code 62 fills CustomTagCategory with CustomTagCategoryInfo elements, with the
                // wrapper assigned first.
                case 62:
                    CustomTagCategory customTagCategory = new CustomTagCategory();
                    model = customTagCategory;
                    List jsonArray34 = FastJsonUtils
                            .getBeanList(object[0], CustomTagCategoryInfo.class);
                    customTagCategory.setCustomTagCategory(jsonArray34);
                    String customTagCategoryjson = null;
                    if (object.length > 1) {
                        customTagCategoryjson = object[1];
                    }
                    String customTagCategoryjsonstr = object[0];
                    break;
                // Code 84 puts a HotWord list into SearchHotWordSpecial, with the wrapper assigned
                // first.
                case 84:
                    SearchHotWordSpecial searchHotWordSpecial = new SearchHotWordSpecial();
                    model = searchHotWordSpecial;
                    List jsonAy = FastJsonUtils.getBeanList(
                            object[0], HotWord.class);
                    searchHotWordSpecial.setHotWordList(jsonAy);
                    break;
                // Code 89 wraps a single bean rather than a list: the text is read as one
                // Assaction object and stored in AsscationSpecial, which is assigned to model
                // first.
                case 89:
                    AsscationSpecial asscationSpecial = new AsscationSpecial();
                    model = asscationSpecial;
                    Assaction json91 = FastJsonUtils.getSingleBean(
                            object[0], Assaction.class);
                    asscationSpecial.setAssaction(json91);
                    break;
                // Code 88 fills FeedbackMessage with FeedbackMessageInfo elements, with the
                // wrapper assigned first.
                case 88:
                    FeedbackMessage message = new FeedbackMessage();
                    model = message;
                    List json92 = FastJsonUtils.getBeanList(
                            object[0], FeedbackMessageInfo.class);
                    message.setResultList(json92);
                    String msgStr = object[0];
                    break;

                // Code 87 is the only case that hands its wrapper an untyped JSONObject from
                // FastJsonUtils.getJsonObject, leaving field access to MessageRemaind.
                case 87:
                    MessageRemaind remaind = new MessageRemaind();
                    model = remaind;
                    JSONObject jsonObject = FastJsonUtils.getJsonObject(object[0]);
                    remaind.setResultList(jsonObject);
                    // msgStr was declared in case 88's statements above. It is still in scope here
                    // because the switch shares one block, and the assignment is legal because
                    // nothing reads it first. Moving case 88 below this case would stop the code
                    // compiling.
                    msgStr = object[0];
                    break;
                // Codes 74 to 78 each bind one game-detail section to its own bean: gifts, videos,
                // strategies, activities and then the full detail data.
                case 74:
                    GameGiftList gameGiftList = FastJsonUtils
                            .getSingleBean(object[0], GameGiftList.class);
                    String gameGiftListjson = null;
                    if (object.length > 1) {
                        gameGiftListjson = object[1];
                    }
                    gameGiftListjson = object[0];
                    model = gameGiftList;
                    break;
                case 75:
                    GameVideoList gameVideoList = FastJsonUtils
                            .getSingleBean(object[0], GameVideoList.class);
                    String gameVideoListjson = null;
                    if (object.length > 1) {
                        gameVideoListjson = object[1];
                    }
                    gameVideoListjson = object[0];
                    model = gameVideoList;
                    break;
                case 76:
                    GameStrategyList gameStrategyList = FastJsonUtils
                            .getSingleBean(object[0], GameStrategyList.class);
                    String gameStrategyListjson = null;
                    if (object.length > 1) {
                        gameStrategyListjson = object[1];
                    }
                    gameStrategyListjson = object[0];
                    model = gameStrategyList;
                    break;
                case 77:
                    GameActivityList gameActivityList = FastJsonUtils
                            .getSingleBean(object[0], GameActivityList.class);
                    String gameActivityListjson = null;
                    if (object.length > 1) {
                        gameActivityListjson = object[1];
                    }
                    gameActivityListjson = object[0];
                    model = gameActivityList;
                    break;
                case 78:
                    GameDetailData gameDetailData = FastJsonUtils
                            .getSingleBean(object[0], GameDetailData.class);
                    String gameDetailDatajson = null;
                    if (object.length > 1) {
                        gameDetailDatajson = object[1];
                    }
                    gameDetailDatajson = object[0];
                    model = gameDetailData;
                    break;
                // Codes 63 and 90 both bind to CommentResult, so the result type alone does not
                // reveal which request produced it.
                case 63:
                    CommentResult commentResult = FastJsonUtils
                            .getSingleBean(object[0], CommentResult.class);
                    String commentResultjson = null;
                    if (object.length > 1) {
                        commentResultjson = object[1];
                    }
                    commentResultjson = object[0];
                    model = commentResult;
                    break;
                case 90:
                    CommentResult commentResult1 = FastJsonUtils
                            .getSingleBean(object[0], CommentResult.class);
                    String commentResult1json = null;
                    if (object.length > 1) {
                        commentResult1json = object[1];
                    }
                    commentResult1json = object[0];
                    model = commentResult1;
                    break;
                // Code 83 binds to PushReminderData.
                case 83:
                    PushReminderData pushReminder = FastJsonUtils
                            .getSingleBean(object[0], PushReminderData.class);
                    String pushReminderjson = null;
                    if (object.length > 1) {
                        pushReminderjson = object[1];
                    }
                    pushReminderjson = object[0];
                    model = pushReminder;
                    break;
                // Any code not listed above returns null without parsing. For example, 5 and 16
                // fall between handled values and still reach this branch.
                default:
                    model = null;
                    break;
                }
            } catch (Exception e) {
                // The stack trace goes to standard error and nothing is rethrown, so callers see
                // only a null or empty model.
                e.printStackTrace();
            }

        }
        // Returns the bean or container typed as BaseInfo, and callers cast it by the keyCode they
        // passed. For example, code 7 or 8 yields an AlbumCategory.
        return model;
    }
}
