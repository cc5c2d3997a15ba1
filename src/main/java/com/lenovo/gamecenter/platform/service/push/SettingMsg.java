package com.lenovo.gamecenter.platform.service.push;

import android.content.Context;

import com.lenovo.gamecenter.platform.parsejson.model.push.SettingListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting pushed by the server. SettingListInfo carries no field yet, so a setting message has
 * nothing to apply and none is made; the list is returned for the notifications to be added to.
 */
public class SettingMsg extends Msg {

    @Override
    void effect(Context context, boolean show) {
    }

    public static List<Msg> createFromSettingListInfos(Context context, List<SettingListInfo> infos) {
        return new ArrayList<Msg>();
    }
}
