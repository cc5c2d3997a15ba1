package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;

import com.lenovo.gamecenter.platform.gamemanager.LocalGameManager;
import com.lenovo.gamecenter.platform.service.GCService;

/**
 * Keeps the local game list current: shortly after the service starts ("getGameListVersion") and
 * whenever connectivity changes, the installed games are scanned again, so games the game center
 * has come to know since are listed too.
 */
public class GameListLogic extends LogicBussiness {

    final GCService mContext;

    public GameListLogic(ServiceHandler handler, GCService context) {
        super(handler, context);
        mContext = context;
    }

    @Override
    public Runnable dispatchMessage(Intent intent) {
        return new RescanTask(mContext);
    }

    static class RescanTask implements Runnable {
        final GCService context;

        RescanTask(GCService context) {
            this.context = context;
        }

        @Override
        public void run() {
            LocalGameManager.getInstance(context).init(true);
        }
    }
}
