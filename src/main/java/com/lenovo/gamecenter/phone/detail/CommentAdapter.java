package com.lenovo.gamecenter.phone.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.detail.ui.ReplyCommentActivity;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;

import java.util.ArrayList;

/**
 * The comments of one game, one row each (who wrote it, then the text). The list is shared with the
 * screen, which adds pages to it and calls notifyDataSetChanged. Tapping a row opens the reply screen
 * for that comment, addressed to its writer.
 */
public class CommentAdapter extends BaseAdapter {

	private final Context context;
	private final String packageName;
	private final int versionCode;
	private final ArrayList<CommentInfo> comments;

	public CommentAdapter(Context context, String packageName, int versionCode, ArrayList<CommentInfo> comments) {
		this.context = context;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		final CommentInfo comment = comments.get(position);
		view.setText(comment.user + "\n" + comment.content);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A comment id that is not a number is sent as -1, which the reply screen rejects.
				int commentId = -1;
				try {
					commentId = Integer.parseInt(comment.id);
				} catch (Exception e) {
				}
				Intent intent = new Intent(context, ReplyCommentActivity.class);
				intent.putExtra("key_package_name", packageName);
				intent.putExtra("key_version_code", versionCode);
				intent.putExtra("key_nick_name", comment.user);
				intent.putExtra("key_comment_id", commentId);
				context.startActivity(intent);
			}
		});
		return view;
	}
}
