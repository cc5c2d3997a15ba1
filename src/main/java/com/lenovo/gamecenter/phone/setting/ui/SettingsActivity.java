/*
 * Shows each setting as a checkbox loaded from its store and writes each toggle straight back. Two
 * flags go to the default preferences, while magic download and the assistant go through their own
 * helpers. The download location row stores nothing here and opens SelectSdcardDialogActivity
 * instead.
 */
package com.lenovo.gamecenter.phone.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.activity.SelectSdcardDialogActivity;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.download.MagicDownloadHelper;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * The settings the side menu opens: Wi-Fi-only downloads ("key_use_wifi_only"), the background
 * service ("key_service_allowed"), magic download, the game assistant, and the download location
 * (chosen in SelectSdcardDialogActivity, stored under "key_download_location").
 */
public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		prefs = AppUtil.getDefaultSharedPreferences(this);
		// Both flags read false until something has been stored.
		bind(R.id.settings_wifi_only, prefs.getBoolean("key_use_wifi_only", false));
		bind(R.id.settings_service_allowed, prefs.getBoolean("key_service_allowed", false));
		bind(R.id.settings_magic_download, MagicDownloadHelper.isMagicDownloadEnabled(this));
		bind(R.id.settings_assistant, GameWorld.isAssistantSettingSwitchOpened());
		findViewById(R.id.settings_download_location).setOnClickListener(this);
	}

	private void bind(int id, boolean checked) {
		CheckBox box = (CheckBox) findViewById(id);
		// The state is set before the listener is attached, so loading the stored value does not
		// fire onCheckedChanged and write it back.
		box.setChecked(checked);
		box.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// An id not listed below falls through and stores nothing.
		switch (button.getId()) {
		case R.id.settings_wifi_only:
			prefs.edit().putBoolean("key_use_wifi_only", checked).commit();
			break;
		case R.id.settings_service_allowed:
			prefs.edit().putBoolean("key_service_allowed", checked).commit();
			break;
		case R.id.settings_magic_download:
			MagicDownloadHelper.setMagicDownEnabled(this, checked);
			break;
		case R.id.settings_assistant:
			GameWorld.setAssistantSettingSwitchStatus(checked);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the download location row uses this activity as its click listener, so the clicked
		// view is not checked.
		Intent intent = new Intent(this, SelectSdcardDialogActivity.class);
		intent.putExtra("downloadType", 1);
		startActivity(intent);
	}
}
