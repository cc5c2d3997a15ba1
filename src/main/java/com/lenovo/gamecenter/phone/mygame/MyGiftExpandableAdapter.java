/*
 * groups and childInfos are parallel lists: childInfos.get(i) holds the gifts of groups.get(i), so
 * childInfos needs an entry for every group position. The constructor starts a HandlerThread. Each
 * group bind posts RankIconUpdater and CategorySizeTask to it, and CategorySizeTask returns its
 * text through mainHandler. For that reason the adapter should be built on the UI thread, and
 * quitWorker stops the thread. Child rows hand all binding to GiftCardHolder. sourceTag and
 * detailCallback are static, so every instance shares the latest value.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.GiftListener;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.widgets.ExpandableTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable adapter showing games as groups and their gift cards as
 * children.
 */
public class MyGiftExpandableAdapter extends BaseExpandableListAdapter {

	private List<List<AppGifInfo>> childInfos = new ArrayList<List<AppGifInfo>>();
	private List<GameItem> groups = new ArrayList<GameItem>();
	final Context context;
	private final int[] rankIcons = new int[] { R.color.rank_color_1, R.color.rank_color_2,
			R.color.rank_color_3, R.color.rank_color_4, R.color.rank_color_5, };
	/**
	 * Static: each constructor call overwrites it for all instances, and GiftCodeCopyListener
	 * reads it when logging.
	 */
	static String sourceTag;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final LayoutInflater inflater;
	/**
	 * new Handler() binds to the looper of the constructing thread, so work posted here runs on
	 * that thread.
	 */
	Handler mainHandler = new Handler();
	private Handler workerHandler = null;
	private HandlerThread workerThread;

	/**
	 * Stores both list arguments by reference and starts one worker thread per instance. Both
	 * lists must be non-null, because their sizes are logged here.
	 */
	public MyGiftExpandableAdapter(Context context,
			ArrayList<GameItem> mTagList,
			ArrayList<List<AppGifInfo>> mGameStrategyInfoList,
			String mMine_GiftsTag) {
		this.context = context;
		this.childInfos = mGameStrategyInfoList;
		this.groups = mTagList;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sourceTag = mMine_GiftsTag;
		workerThread = new HandlerThread("MyGiftAdapter");
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
		Log.i("GameStrategyAdapter",
				"======mGameStrategyInfoList===" + childInfos.size());
		Log.i("GameStrategyAdapter", "======mTagList===" + groups.size());
	}

	/**
	 * Formats a count into format, colors the text from the '+' marker to the end with a fixed
	 * color and deletes the marker. With "Left +12" the '+' is at index 5 and the span covers
	 * "+12"; after the deletion the text is "Left 12" with "12" colored. format must contain '+',
	 * otherwise indexOf returns -1 and setSpan throws.
	 */
	public static SpannableStringBuilder formatCountSpan(String format,
			long dateForMat) {
		String detailCaption = String.format(format, dateForMat);
		int[] colorRange = new int[2];
		colorRange[0] = detailCaption.indexOf("+");

		SpannableStringBuilder appCountText = new SpannableStringBuilder(
				detailCaption);
		appCountText.setSpan(new ForegroundColorSpan(-45056), colorRange[0],
				detailCaption.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		appCountText.delete(colorRange[0], colorRange[0] + 1);
		return appCountText;
	}

	/**
	 * Formats a millisecond timestamp as yyyy/MM/dd in the default time zone and inserts it into
	 * format. It colors the text between the '+' and the first '-' marker and removes both
	 * markers. The '+' is deleted first, which shifts the '-' left by one, hence colorRange[1] -
	 * 1. For "A +X- B": '+' is at 2 and '-' at 4, so the span is 2..4. Deleting the '+' gives "A
	 * X- B", then index 3 goes, leaving "A X B" with X colored. Both markers must be present with
	 * '+' first.
	 */
	public static SpannableStringBuilder formatDateSpan(String format,
			long dateForMat) {
		String detailCaption = String.format(format,
				new SimpleDateFormat("yyyy/MM/dd").format(dateForMat));
		int[] colorRange = new int[2];
		colorRange[0] = detailCaption.indexOf("+");
		colorRange[1] = detailCaption.indexOf("-");

		SpannableStringBuilder appCountText = new SpannableStringBuilder(
				detailCaption);
		appCountText.setSpan(new ForegroundColorSpan(-45056), colorRange[0],
				colorRange[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		appCountText.delete(colorRange[0], colorRange[0] + 1);
		appCountText.delete(colorRange[1] - 1, colorRange[1]);
		return appCountText;
	}

	/**
	 * Ends the worker looper, after which posts from later getGroupView calls are dropped rather
	 * than run.
	 */
	public void quitWorker() {
		if (workerThread != null) {
			workerThread.quit();
		}
	}

	public static GiftListener detailCallback;

	/**
	 * Writes a static field, so the callback set last applies to all instances.
	 */
	public void setDetailCallback(GiftListener callback) {
		detailCallback = callback;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		return childInfos.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, final ViewGroup parent) {
		AppGifInfo gameStrategy = childInfos.get(groupPosition).get(
				childPosition);
		GiftCardHolder childHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_gift_child_item, null);

			childHolder = new GiftCardHolder();
			childHolder.descText = (ExpandableTextView) convertView
					.findViewById(R.id.tv_desc);
			childHolder.remainderText = (TextView) convertView
					.findViewById(R.id.tv_remainder);
			childHolder.actionButton = (Button) convertView
					.findViewById(R.id.btn_action);
			childHolder.copyButton = (Button) convertView
					.findViewById(R.id.btn_copy);
			// The format strings are read once per inflated view and reused by every later bind of
			// that row.
			childHolder.endDateFormat = context.getResources().getString(
					R.string.gift_card_deadline);
			childHolder.remainderFormat = context.getResources().getString(
					R.string.gift_card_remainder);
			childHolder.codeText = (TextView) convertView
					.findViewById(R.id.tv_code);
			childHolder.expanderButton = (Button) convertView
					.findViewById(R.id.btn_desc_expander);
			childHolder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title);
			childHolder.expanderIcon = (ImageView) convertView
					.findViewById(R.id.im_top_line);
			convertView.setTag(childHolder);
		} else {
			childHolder = (GiftCardHolder) convertView.getTag();
		}
		Log.i("000", "=======updateGameCardView==" + gameStrategy.end_date);
		// Passes the child position, not the group position, and supplies no click listener.
		childHolder.bindGift(context, gameStrategy, childPosition, null);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childInfos.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GameItem gameTag = groups.get(groupPosition);
		GroupViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.game_expandable_group_item, null);
			convertView.setEnabled(false);
			holder = new GroupViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.im_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_game_name);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_action_download);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_mygame_download);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.tv_mygame_category_size);

			holder.hintText = (TextView) convertView
					.findViewById(R.id.tv_download_error);

			holder.tagText = (TextView) convertView.findViewById(R.id.tv_tag1);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.tv_mygame_hint);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_mygame_status);

			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.tv_mygame_subtitle);

			holder.divider = convertView.findViewById(R.id.v_divider);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rating_game);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Every optional view is hidden on each bind because a recycled row may keep visibility
		// from another group.
		holder.actionButton.setVisibility(View.GONE);
		holder.divider.setVisibility(View.GONE);
		holder.ratingBar.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.infoText.setVisibility(View.GONE);
		holder.statusText.setVisibility(View.GONE);
		holder.subtitleText.setVisibility(View.GONE);
		imageLoader.displayImage(gameTag.getIconAddr(), holder.iconView);

		holder.nameText.setText(gameTag.getName());

		// Runs before the category task below, since a single HandlerThread executes posts in
		// order.
		workerHandler.post(new RankIconUpdater(this, holder));

		// category and size text is built on the worker thread
		workerHandler.post(new CategorySizeTask(this, gameTag, holder));

		holder.hintText.setVisibility(View.GONE);

		convertView.setClickable(false);
		convertView.setOnClickListener(null);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions within the current lists, so they change whenever the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected, so their clicks reach the list's child-click
		// handling.
		return true;
	}
}
