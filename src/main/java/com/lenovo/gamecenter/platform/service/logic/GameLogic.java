package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;

import com.lenovo.gamecenter.platform.service.GCService;

/**
 * Opens the screen a push notification's broadcast names: each page action
 * (com.lenovo.gamecenter.action.GAMEDETAILACTIVITY, ...) starts the activity of this package
 * declared for that action, with the broadcast's extras; a pushed game
 * (com.lenovo.gameworld.pushgame.action) opens its game detail.
 */
public class GameLogic extends LogicBussiness {

    static final String ACTION_PUSH_GAME = "com.lenovo.gameworld.pushgame.action";
    static final String ACTION_GAME_DETAIL = "com.lenovo.gamecenter.action.GAMEDETAILACTIVITY";

    final GCService mContext;

    public GameLogic(ServiceHandler handler, GCService context) {
        super(handler, context);
        mContext = context;
    }

    @Override
    public Runnable dispatchMessage(Intent intent) {
        String action = ACTION_PUSH_GAME.equals(intent.getAction())
                ? ACTION_GAME_DETAIL : intent.getAction();
        Intent page = new Intent(action);
        if (intent.getExtras() != null) {
            page.putExtras(intent.getExtras());
        }
        page.setPackage(mContext.getPackageName());
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new StartPageTask(mContext, page);
    }

    static class StartPageTask implements Runnable {
        final GCService context;
        final Intent page;

        StartPageTask(GCService context, Intent page) {
            this.context = context;
            this.page = page;
        }

        @Override
        public void run() {
            if (context.getPackageManager().resolveActivity(page, 0) != null) {
                context.startActivity(page);
            }
        }
    }
}
