/*
 * Singleton home-page widget that lists large games in a GameListView under a titled background,
 * with a subtitle driven by the stored "large_new_flag" preference. setContext must be called
 * before createView, because createView inflates with context2 and reads resources from it.
 * createView converts GameItems to Game objects, builds the GameListAdapter and fills briefGames,
 * which onItemSelected later passes to openGameDetail. checkNewFlagVisibility clears the stored
 * flag on a background thread once the whole list fits on screen, and adjustListHeight sizes the
 * list to all of its rows.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListView;
import com.lenovo.gamecenter.phone.home.GameListAdapter;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;

public class LargeAppsWidget extends HomeBaseWidget<ArrayList<GameItem>> {

    /**
     * Created lazily under lock by getInstance; the constructor is private.
     */
    private static LargeAppsWidget instance         = null;
    private static Object          lock             = new Object();

    private String                 tag7             = "HomeLargeAppsWidget";

    /**
     * Set through setContext and null until then.
     */
    private Context                context2         = null;

    GameListView                   listView;

    /**
     * One shared list, cleared and refilled by each convertToBriefGames call.
     */
    private ArrayList<BriefGame>   briefGames       = new ArrayList<BriefGame>();

    SharedPreferences              prefs            = null;
    /**
     * Cached copy of the preference, read in createView.
     */
    private boolean                newFlag          = false;

    private LargeAppsWidget() {
    }

    public static LargeAppsWidget getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new LargeAppsWidget();
            }
            return instance;
        }
    }

    /**
     * Fills the shared briefGames list and returns it. For a null or empty input it returns null
     * after clearing the list.
     */
    private ArrayList<BriefGame> convertToBriefGames(ArrayList<Game> games) {
        this.briefGames.clear();
        ArrayList<BriefGame> briGame = null;
        
        if(games != null && !games.isEmpty()) {
            for (Game x : games) {
                BriefGame bri = new BriefGame();
                bri.setGameName(x.mGameName);
                bri.setIconAddr(x.mIconAddr);
                bri.setPackageName(x.mPackageName);
                bri.setVersionCode(x.mVersionCode);

                this.briefGames.add(bri);
            }

            briGame = this.briefGames;
        }
        
        return briGame;
    }

    public View createView(ArrayList<GameItem> data) {
        prefs = AppUtil.getDefaultSharedPreferences(GameWorld
                .getApplication().getApplicationContext());
        newFlag = prefs.getBoolean("large_new_flag", false);
        View commentView = View.inflate(context2, R.layout.home_content_game, null);

        ArrayList<Game> games = new ArrayList<Game>();
        if (data != null) {
            for (GameItem x : data) {
                if (x != null) {
                    UiUtils.getInstance();
                    // Null entries in data are skipped; each conversion also refreshes the game
                    // state.
                    Game g = UiUtils.toGame(x).updateGameState();
                    if (g != null) {
                        // Each game gets game type 2 before it is listed.
                        g.setGameType(2);
                        games.add(g);
                    }
                }
            }
        }

        listView = (GameListView) commentView
                .findViewById(R.id.listview_home_game);
        listView.setSelector(android.R.color.transparent);
        listView.setTag("large_apps");

        GameListAdapter adapter = new GameListAdapter(context2, games, listView);
        adapter.setPageName("FirstPage");
        adapter.setSourceName("FirstPage_Big");
        adapter.setDownloadEventName("BigDownNum");
        listView.setAdapter(adapter);

        // The return value is ignored; the call matters for the briefGames list it fills.
        convertToBriefGames(games);
        // The subtitle shows only while the stored flag is true.
        this.showSubTitle = this.newFlag;
        return super.addBackgroundWithTitle(commentView, context2.getResources()
                .getString(R.string.home_large_game_apps), new MoreClickListener(this), false);
    }

    public void checkNewFlagVisibility(int adjustSub) {
        if (this.newFlag && listView != null) {
            int listTop[] = new int[2];
            listView.getLocationOnScreen(listTop);

            int screenHeight = GameWorld.getApplication()
                    .getScreenHeight();
            int bottomTabbarHeight = GameWorld.getApplication()
                    .getResources().getDimensionPixelOffset(R.dimen.home_tabs_height);
            int listHeight = listView.getHeight();

            // True when the list's bottom sits above the tab bar. For example, screen 1920, tab
            // bar 150 and list 600 give a limit of 1170, so a list top of 1000 passes.
            if (listTop[1] < (screenHeight - bottomTabbarHeight - listHeight) && this.newFlag) {
                // List new flag is visible
                HandlerThread task = new HandlerThread("HomeLargeAppsWidget-setOnTouchEvent");
                // Each qualifying call starts its own thread, which NewFlagResetTask quits after
                // writing.
                task.start();
                
                Handler contentChangeHandler = new Handler(task.getLooper());
                contentChangeHandler.post(new NewFlagResetTask(this, task));
            }
        }
    }

    @Override
    public void setContext(Context context) {
        this.context2 = context;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        // The listener goes to both the base widget and the list; before createView, only the base
        // widget gets it.
        super.setOnItemClickListener(l);
        if (this.listView != null) {
            this.listView.setOnItemClickListener(l);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        GameListAdapter adapter = (GameListAdapter) parent.getAdapter();
        Game game = adapter.getGame(position);
        // One-based position for logging and openGameDetail; for example, the first row is 1.
        int downloadPosition = position+1;
        Log.d(tag7, "onItemClick >> position : " + downloadPosition);
        if (game != null) {
            this.showGameType = true;
            // Passes the briefGames list built in createView along with the tapped game's
            // identity.
            this.openGameDetail(downloadPosition, game.getPackageName(), 
                    game.getVersioncode(), game.getName(), 
                    game.getIconAddr(), this.briefGames,"FirstPage_Big");
        }
    }

    public void loadAsync(ArrayList<GameItem> eventType) {
        // Starts a new HandlerThread per call and hands it to GameListLoader with the data.
        HandlerThread task = new HandlerThread("HomeLargeAppsWidget-onContentChange");
        task.start();
        
        Handler contentChangeHandler = new Handler(task.getLooper());
        contentChangeHandler.post(new GameListLoader(this, eventType, task));
    }

    /**
     * Sets the list height to the sum of every row's natural height plus the dividers between
     * rows.
     */
    public void adjustListHeight() {
        if(this.listView != null) {
            GameListAdapter adapter = (GameListAdapter) this.listView.getAdapter();
            int totalHeight = 0;
            if(adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    View view = adapter.getView(i, null, this.listView);
                    if(view != null) {
                        view.measure(0, 0);
                        totalHeight += view.getMeasuredHeight();
                    }
                }
                
                ViewGroup.LayoutParams params = this.listView.getLayoutParams();
                int divider = this.listView.getDividerHeight();
                // Math.max keeps an empty list at 0. For example, three 200 px rows with a 2 px
                // divider give 604.
                params.height = totalHeight + (divider * Math.max(0, adapter.getCount() - 1));
                this.listView.setLayoutParams(params);
                this.listView.setBackgroundResource(android.R.color.white);
            }
        }
    }

    @Override
    public void filterContent(String packageName) {
        if(this.listView != null) {
            // No-op before createView; after it, asks the adapter to refresh rows for packageName
            // with position 0.
            GameListAdapter adapter = (GameListAdapter) this.listView.getAdapter();
            adapter.refreshItemByPackageName(this.listView, packageName, 0);
        }
    }
}
