/*
 * Creates an empty "game.apk" and a "game.apk.tmp" in the app's download folder, then opens the
 * package manager screen by class name. The list holds one entry, so only the apk is listed; a tap
 * on that entry deletes the file and empties the list.
 */
package com.lenovo.gamecenter.phone.menu.packagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The "clean them up" prompt opens the list of downloaded packages; a tap deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageManagerActivityTest {

    @Test
    public void tapDeletesTheDownloadedPackage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = AppUtil.getPoneDownloadPath(app);
        dir.mkdirs();
        File apk = new File(dir, "game.apk");
        apk.createNewFile();
        // The ".tmp" file sits beside the apk; the list count of 1 shows that it is not listed.
        new File(dir, "game.apk.tmp").createNewFile();

        Intent intent = new Intent();
        intent.setClassName(app, "com.lenovo.gamecenter.phone.menu.packagemanager.PackageManagerActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManagerActivity activity = Robolectric.buildActivity(PackageManagerActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.package_manager_list);
        assertEquals(1, list.getAdapter().getCount());

        // The shadow performs the tap at position 0 without needing a drawn child view.
        org.robolectric.Shadows.shadowOf(list).performItemClick(0);
        assertFalse(apk.exists());
        assertEquals(0, list.getAdapter().getCount());
    }
}
