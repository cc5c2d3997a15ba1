package com.lenovo.gamecenter.phone.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.DownloadButtton;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.download.MagicDownloadInfo;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.service.DownloadManager;

import java.util.ArrayList;

/**
 * The rows of the download table as an expandable list: one group per download, and under each
 * group, shown when the user opens it, one child with the delete action. Mode 1 is the download
 * manager's list, mode 3 the magic download list; the fragments pick the rows through the cursor
 * they set, and the rows follow the table's changes (progress, pause, resume, end) through it.
 */
public class DownloadListAdapter extends BaseExpandableListAdapter {

	final Context context;
	DownloadEventListener listener;
	private final int mode;
	private final LayoutInflater inflater;
	private final ArrayList<MagicDownloadInfo> items = new ArrayList<MagicDownloadInfo>();
	private Cursor cursor;
	private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			if (cursor != null && !cursor.isClosed() && cursor.requery()) {
				readRows();
			}
		}
	};

	public DownloadListAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		this.inflater = LayoutInflater.from(context);
	}

	public void setAdapterListener(DownloadEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads every row of the cursor; the cursor stays open and belongs to the fragment.
	 */
	public void setCursor(Cursor cursor) {
		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.unregisterContentObserver(observer);
		}
		this.cursor = cursor;
		if (cursor != null && !cursor.isClosed()) {
			cursor.registerContentObserver(observer);
		}
		readRows();
	}

	private void readRows() {
		items.clear();
		if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
			do {
				items.add(MagicDownloadInfo.createFromCursor(cursor));
			} while (cursor.moveToNext());
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * The row's state as DownloadItemViewHolder shows it: 0 waiting, 1 running, 2 stopped by a
	 * failure (reason shown), 3 paused by the user, 4 unpacking, 5 downloaded and ready to
	 * install, 21 stopped by a magic download condition.
	 */
	public int getItemState(MagicDownloadInfo info) {
		switch (info.mStatus) {
		case 2:
			return info.mReason != 0 ? 2 : 3;
		case 3:
			return 5;
		default:
			return info.mStatus;
		}
	}

	/**
	 * A tap on a group: the list itself opens its actions, or closes them on a second tap.
	 */
	public boolean toggleGroup(int groupPosition) {
		return false;
	}

	void handleAction(int position) {
		MagicDownloadInfo info = items.get(position);
		DownloadManager manager = DownloadManager.getInstance(context);
		switch (getItemState(info)) {
		case 0:
		case 1:
			manager.pauseTask(info.mPackageName, info.mVersionCode);
			break;
		case 2:
		case 3:
		case 21:
			manager.resumeTask(info.mPackageName, info.mVersionCode, mode == 3 ? 1 : 0);
			break;
		case 5:
			manager.installTask(info.mPackageName, info.mVersionCode);
			break;
		default:
			break;
		}
	}

	void deleteItem(int position) {
		MagicDownloadInfo info = items.get(position);
		DownloadManager.getInstance(context).deleteTask(info.mPackageName, info.mVersionCode);
		items.remove(position);
		notifyDataSetChanged();
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * Name and icon come from the game table; a game it does not hold shows its package name.
	 */
	private String[] gameNameAndIcon(String packageName) {
		String[] result = { packageName, null };
		Cursor c = context.getContentResolver().query(Tables.Game.CONTENT_URI,
				new String[] { "gm_game_name", "gm_icon_addr" }, "gm_package_name=?",
				new String[] { packageName }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				if (c.getString(0) != null) {
					result[0] = c.getString(0);
				}
				result[1] = c.getString(1);
			}
			c.close();
		}
		return result;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		DownloadItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_list_item, parent, false);
			holder = new DownloadItemViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.download_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.download_item_title);
			holder.sizeText = (TextView) convertView.findViewById(R.id.download_item_size);
			holder.speedText = (TextView) convertView.findViewById(R.id.download_item_speed);
			holder.actionButton = (DownloadButtton) convertView.findViewById(R.id.download_item_button);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.download_item_info);
			holder.nameText = (TextView) convertView.findViewById(R.id.download_item_name);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
			holder.statusText = (TextView) convertView.findViewById(R.id.download_item_status);
			convertView.setTag(holder);
		} else {
			holder = (DownloadItemViewHolder) convertView.getTag();
		}
		MagicDownloadInfo info = items.get(groupPosition);
		String[] game = gameNameAndIcon(info.mPackageName);
		holder.titleView.setText(game[0]);
		holder.nameText.setText(info.mPackageName);
		if (game[1] != null) {
			ImageLoader.getInstance().displayImage(game[1], holder.iconView);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.iconView);
		}
		holder.progressBar.setProgress(info.mPercentage);
		holder.updateSizeText(info);
		holder.updateSpeedText(info);
		holder.updateButton(groupPosition, info);
		holder.actionButton.setOnClickListener(new DownloadActionListener(this, groupPosition, false));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_list_child_item, parent, false);
		}
		convertView.findViewById(R.id.download_item_delete)
				.setOnClickListener(new DownloadActionListener(this, groupPosition, true));
		return convertView;
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
