/*
 * Opens SettingsActivity and FeedbackActivity with the intent the side menu uses and checks what
 * they store or send. The settings test clicks the Wi-Fi-only and magic-download rows, reads both
 * back through AppUtil and MagicDownloadHelper, and follows the download-location row into
 * SelectSdcardDialogActivity. The feedback test sets the local server in Settings.GW_SERVER before
 * the activity is built. An empty form must stay open, and a filled one must close once its send
 * completes.
 */
package com.lenovo.gamecenter.phone.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.activity.SelectSdcardDialogActivity;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.download.MagicDownloadHelper;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.GameCenterServer;

/**
 * The settings and feedback screens as the side menu opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuScreensTest {

    private static Intent menuIntent(Class<?> type) {
        // Uses the view action with the default category, with the target fixed by class.
        return new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void settingsAreStoredWhereTheAppReadsThem() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                menuIntent(SettingsActivity.class)).setup().get();
        activity.findViewById(R.id.settings_wifi_only).performClick();
        activity.findViewById(R.id.settings_magic_download).performClick();
        // The values are read back through AppUtil and MagicDownloadHelper rather than from the
        // views, so the test covers where they were stored.
        SharedPreferences prefs = AppUtil.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean("key_use_wifi_only", false));
        assertTrue(MagicDownloadHelper.isMagicDownloadEnabled(activity));

        activity.findViewById(R.id.settings_download_location).performClick();
        // The download-location row starts the storage dialog, and this intent is then used to
        // build it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSdcardDialogActivity.class.getName(), next.getComponent().getClassName());
        // with no card the dialog keeps the phone's storage, where a download has room
        ShadowStatFs.registerStats(activity.getFilesDir(), 100000, 80000, 80000);
        Robolectric.buildActivity(SelectSdcardDialogActivity.class, next).setup();
        // 0 is the stored location; -1 would mean nothing was written.
        assertEquals(0, prefs.getInt("key_download_location", -1));
        // A download of 1000 must fit in the registered space.
        assertTrue(AppUtil.isCanDownload(activity, 1000));
    }

    @Test
    public void feedbackIsSentAndClosesTheForm() throws Exception {
        // The local server's business URL goes into Settings before the form is built.
        Settings.GW_SERVER = GameCenterServer.start() + "/business";
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                menuIntent(FeedbackActivity.class).putExtra("key_view_source1", 0)).setup().get();
        activity.findViewById(R.id.feedback_send).performClick();
        // Sending with empty content leaves the form open.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedback_content)).setText("The list is slow");
        activity.findViewById(R.id.feedback_send).performClick();
        // Polls up to 300 × 10 ms, about 3 s, for the finish that follows a sent message.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
