package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;

/**
 * What a frame handler message carries: the intent and, when given, the logic class that takes
 * it; without a class the intent goes to the logic mapped to its action.
 */
public class ServiceHandler$MessageInfo {

    final Intent intent;
    final String className;

    ServiceHandler$MessageInfo(Intent intent) {
        this(intent, null);
    }

    ServiceHandler$MessageInfo(Intent intent, String className) {
        this.intent = intent;
        this.className = className;
    }
}
