package com.lenovo.gamecenter.platform.service.push;

import android.content.Context;

import java.util.List;

/**
 * A message the push channel delivered: a setting the server changes (SettingMsg) or a
 * notification to show (NotificationMsg).
 */
public abstract class Msg {

    /** Applies or shows the message; show says whether the display hours allow showing now. */
    abstract void effect(Context context, boolean show);

    public static void effectMsg(Context context, List<Msg> msgs, boolean show) {
        for (Msg msg : msgs) {
            msg.effect(context, show);
        }
    }
}
