/*
 * Shows the assistant's first-float tip as a long toast, through one lazily made instance that
 * keeps only the application context of whichever context first asks for it.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.content.Context;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;

/**
 * The one-line prompt shown when the assistant first floats over a game.
 */
final class DirectPrompt {

    private static DirectPrompt sInstance;

    private final Context mContext;

    private DirectPrompt(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers cannot make two instances.
     */
    static synchronized DirectPrompt getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DirectPrompt(context);
        }
        return sInstance;
    }

    void showAssistantTip() {
        Toast.makeText(mContext, R.string.assistant_direct_tip, Toast.LENGTH_LONG).show();
    }
}
