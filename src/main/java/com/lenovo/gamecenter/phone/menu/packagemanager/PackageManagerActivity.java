package com.lenovo.gamecenter.phone.menu.packagemanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded package files (.apk in the phone and SD card download folders), each shown with
 * its size; a tap deletes the file. The side menu and the "clean them up" prompt open it.
 */
public class PackageManagerActivity extends Activity implements AdapterView.OnItemClickListener {

	List<String> paths = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.package_manager);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.package_manager_list);
		list.setAdapter(adapter);
		list.setEmptyView(findViewById(R.id.package_manager_empty));
		list.setOnItemClickListener(this);
		load();
	}

	void load() {
		paths.clear();
		AppUtil.listFile(paths, AppUtil.getPoneDownloadPath(this), "apk");
		File card = AppUtil.getSdcardDownloadPath(this);
		if (card != null) {
			AppUtil.listFile(paths, card, "apk");
		}
		adapter.clear();
		for (String path : paths) {
			File file = new File(path);
			adapter.add(file.getName() + "  " + AppUtil.formatSize(file.length()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new File(paths.get(position)).delete();
		load();
	}
}
