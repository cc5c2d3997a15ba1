package com.lenovo.gamecenter.phone.menu.appmove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.database.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;

/**
 * The side menu's app move screen, with a card, lists the store's installed games that sit on
 * the phone; a ticked game is counted on the move button.
 */
@RunWith(RobolectricTestRunner.class)
public class GWAppsMoveActivityTest {

    @Test
    public void installedGameIsListedOnThePhonePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system's package service, which the screen asks for the default install location (0: auto)
        ShadowServiceManager.addBinderService("package", IPackageManager.class,
                (IPackageManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {IPackageManager.class}, (proxy, method, args) ->
                                method.getReturnType() == int.class ? 0 : null));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.game.one";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = "/data/app/com.game.one.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        ContentValues row = new ContentValues();
        row.put("it_package_name", info.packageName);
        app.getContentResolver().insert(Tables.Installed.CONTENT_URI, row);

        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(app, GWAppsMoveActivity.class);
        GWAppsMoveActivity activity = Robolectric.buildActivity(GWAppsMoveActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (activity.internalList.getAdapter() == null
                || activity.internalList.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.internalList.getAdapter().getCount());
        // the banner stays hidden with a card, so the list gets the screen and shows its row
        assertEquals(View.GONE, activity.findViewById(R.id.inApp_banner).getVisibility());
        assertEquals(1, activity.internalList.getChildCount());

        // ticking the game counts it on the move button
        activity.internalList.getAdapter().getView(0, null, activity.internalList)
                .findViewById(R.id.moveAppCheckbox).performClick();
        assertEquals("Move to SD card(1)",
                ((Button) activity.internalPage.findViewById(R.id.moveBtn)).getText().toString());
    }
}
