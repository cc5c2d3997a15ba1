/*
 * Receives account status broadcasts, sent under either the generic action or the one prefixed
 * with this app's package name, and passes the sign-in state on. The status extra sets the
 * application's signed-in flag and starts GCService with a login or logout action for its push
 * client.
 */
package com.lenovo.gamecenter.platform.service.push_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/** 监听LenovoID的登录事件，并转发登录登出事件给连接服务器的客户端 */
public class LenovoIDLogMonitor extends BroadcastReceiver {
    public static final String ACTON_PSUH_ID_LOGIN = "com.lenovo.gameworld.push.login";
    public static final String ACTON_PSUH_ID_LOGOUT = "com.lenovo.gameworld.push.logout";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String lenovoIdAction = AppUtil.getOwnPkgname(context)+".android.intent.action.LENOVOUSER_STATUS";
        
        Log.i("sc", "LenovoIDLogMonitor receiver action="+action);
        if(action!=null &&(action.equals("android.intent.action.LENOVOUSER_STATUS")||
                action.equals(lenovoIdAction)
                )){
            // status must be a numeric string: 1 means signed out and any other number means
            // signed in, so for example 0 starts the login action.
            String status = intent.getStringExtra("status");
            Log.i("sc", "LenovoIDLogMonitor receiver status="+status);
            // The app's signed-in flag follows the account's status.
            GameWorld.getApplication().setLogined(Integer.valueOf(status) != 1);
            if(Integer.valueOf(status) == 1) {
                Intent i = new Intent(context, GCService.class);
                i.setAction(ACTON_PSUH_ID_LOGOUT);
                context.startService(i);
            } else {
                Intent i = new Intent(context, GCService.class);
                i.setAction(ACTON_PSUH_ID_LOGIN);
                context.startService(i);
            }
        }
    }
}
