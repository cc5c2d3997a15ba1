/*
 * Backs an expandable list of games in which each game is a group row with exactly one child row
 * of actions. getGroupView and getChildView fill recycled views through GameViewHolder and
 * ChildViewHolder, and they tag each clickable view with its group position. onClick reads that
 * tag back, looks the game up in mGames, and acts on the view id and the game's status code:
 * pause, resume, install, launch, start a download or upgrade, open the detail page, uninstall, or
 * drop the favorite flag. State changes made in onClick are written straight onto the Game objects
 * before notifyDataSetChanged, so the next redraw shows them at once.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.CustomDialog;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.details.FeatureTagsInfo;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class GameListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to it appear
     * on the next notifyDataSetChanged. The label strings and the color are read from resources
     * once, here.
     */
    public GameListAdapter(Context context, ArrayList<Game> data) {
        mContext = context;
        mDownloadManager = DownloadManager.getInstance(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGames = data;
        mLabelOne = context.getResources().getString(R.string.label_one);
        mLabelTwo = context.getResources().getString(R.string.label_two);
        mLabelThree = context.getResources().getString(R.string.label_three);
        mColorBuyHuiJiaLoc = context.getResources().getColor(
                R.color.color_buy_huijia_location);
    }

    /**
     * Asks whether to download the game again. The source and index travel into
     * DownloadConfirmListener, which starts the download only when OK is pressed. Cancel goes to
     * CancelButtonListener and backing out goes to DialogCancelListener.
     */
    private void showConfirmDialog(Context context, final String source, final int index, final Game game) {
        CustomDialog dialog = new CustomDialog(context, true);
        dialog.setTitleText(R.string.dialog_title_downloading_gm);
        dialog.setContentLayout(R.layout.dialog_conte);
        dialog.setPositiveButton(context.getText(R.string.button_ok),
                new DownloadConfirmListener(this,source,index,game));

        dialog.setNegativeButton(context.getText(R.string.button_cancel), new CancelButtonListener(this));
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.show();
    }

    /**
     * Fills the three tag views from game.featuretags. While a download is active or paused, all
     * three are hidden. Otherwise each gets its tag text and a background parsed from the tag's
     * color string. Entries past the third are ignored, and a null entry leaves its view's
     * visibility as it was. When featuretags is null or empty, the texts are cleared and the
     * backgrounds reset, but visibility is not touched.
     */
    private void bindTags(Game game, GameViewHolder viewHolder, boolean isdownloading) {
        if (isdownloading) {
            viewHolder.tagOne.setVisibility(View.GONE);
            viewHolder.tagTwo.setVisibility(View.GONE);
            viewHolder.tagThree.setVisibility(View.GONE);
        } else {
            viewHolder.tagOne.setText("");
            viewHolder.tagTwo.setText("");
            viewHolder.tagThree.setText("");

            viewHolder.tagOne.setBackgroundResource(R.drawable.detail_comm_label_bg);
            viewHolder.tagTwo.setBackgroundResource(R.drawable.detail_comm_label_bg);
            viewHolder.tagThree.setBackgroundResource(R.drawable.detail_comm_label_bg);

            List<FeatureTagsInfo> featuretags = game.featuretags;
            if (null != featuretags && !featuretags.isEmpty()) {
                // Example: two tags give size 2, so tagOne and tagTwo are filled and made visible;
                // the hiding loop below then starts at 2 and hides only tagThree. Three or more
                // tags skip that loop entirely.
                int size = featuretags.size();
                for (int i = 0; i < size; i++) {
                    FeatureTagsInfo info = featuretags.get(i);
                    if (null != info) {
                        if (0 == i) {
                            viewHolder.tagOne.setVisibility(View.VISIBLE);
                            viewHolder.tagOne.setText(info.tag);
                            try {
                                // Color.parseColor throws on a null or unrecognised color string.
                                // The catch falls back to color_default, so one bad tag color does
                                // not break the row; the same pattern repeats for the other two
                                // tags.
                                viewHolder.tagOne.setBackgroundColor(Color.parseColor(info.color));
                            } catch (Exception e) {
                                e.toString();
                                viewHolder.tagOne.setBackgroundColor(mContext.getResources().getColor(R.color.color_default));
                            }
                        } else if (1 == i) {
                            viewHolder.tagTwo.setVisibility(View.VISIBLE);
                            viewHolder.tagTwo.setText(info.tag);
                            try {
                                viewHolder.tagTwo.setBackgroundColor(Color.parseColor(info.color));
                            } catch (Exception e) {
                                e.toString();
                                viewHolder.tagTwo.setBackgroundColor(mContext.getResources().getColor(R.color.color_default));
                            }
                        } else if (2 == i) {
                            viewHolder.tagThree.setVisibility(View.VISIBLE);
                            viewHolder.tagThree.setText(info.tag);
                            try {
                                viewHolder.tagThree.setBackgroundColor(Color.parseColor(info.color));
                            } catch (Exception e) {
                                e.toString();
                                viewHolder.tagThree.setBackgroundColor(mContext.getResources().getColor(R.color.color_default));
                            }
                        }

                    }
                }
                // Hide the tag views that have no tag.
                for (; size < 3; size++) {
                    if (0 == size) {
                        viewHolder.tagOne.setVisibility(View.GONE);
                    } else if (1 == size) {
                        viewHolder.tagTwo.setVisibility(View.GONE);
                    } else if (2 == size) {
                        viewHolder.tagThree.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // Group list item.
    @Override
    public int getGroupCount() {
        // One group per game. Every position used in this adapter indexes straight into mGames.
        return mGames.size();
    }

    @Override
    public Object getGroup(int i) {
        return mGames.get(i);
    }

    @Override
    public long getGroupId(int i) {
        // The ids come from the package name, so an id follows the game, not the position, if
        // mGames changes order.
        return mGames.get(i).mPackageName.hashCode();
    }

    @Override
    public boolean hasStableIds() {
        // Declares the package-name ids from getGroupId stable, so the list may match rows across
        // data changes by id instead of by position.
        return true;
    }

    @Override
    public View getGroupView(int i, boolean flag, View view, ViewGroup parent) {
        // Only a freshly inflated row creates a holder. A recycled row carries its holder in its
        // tag, so the findViewById lookups run once per row view.
        GameViewHolder viewHolder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_mygame, parent, false);
            viewHolder = new GameViewHolder(mLabelThree);
            viewHolder.icon = (ImageView) view.findViewById(R.id.game_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.game_name);
            viewHolder.rating = (RatingBar) view.findViewById(R.id.game_rating);
            viewHolder.actionButton = (Button) view.findViewById(R.id.game_download_button);
            viewHolder.shortDesc = (TextView) view.findViewById(R.id.game_short_desc);

            viewHolder.progress = (ProgressBar) view.findViewById(R.id.game_download_progress);

            viewHolder.categoryAndSize = (TextView) view.findViewById(R.id.category_size);
            viewHolder.tagOne = (TextView) view.findViewById(R.id.tag_one);
            viewHolder.tagTwo = (TextView) view.findViewById(R.id.tag_two);
            viewHolder.tagThree = (TextView) view.findViewById(R.id.tag_three);
            viewHolder.sizeProgress = (TextView) view.findViewById(R.id.size_progress);
            viewHolder.speedText = (TextView) view.findViewById(R.id.download_speed);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GameViewHolder) view.getTag();
        }

        Game game = mGames.get(i);
        mImageLoader.displayImage(game.mIconAddr, viewHolder.icon);
        viewHolder.name.setText(game.mGameName);
        viewHolder.rating.setRating(game.mRating);
        if (null != game.mShortDesc && game.mShortDesc.length() > 0) {
            viewHolder.shortDesc.setText(game.mShortDesc);
        } else {
            viewHolder.shortDesc.setText("");
        }

        // An installed game shows the installed app's size only when an upgrade is available;
        // otherwise the size comes from game.mSize. The button text set here is overwritten by
        // applyStatus below for every status it handles (0 to 7 and 21), so this text remains only
        // for other status values.
        String sizeStr = null;
        String category = game.mCategoryName;
        if (game.mIsInstalled) {
            sizeStr = AppUtil.formatSize(game.mInstalled.getAppSize());
            if (game.mInstalled.mUpgradable == 1) {
                if (game.mInstalled.mIsSmart == 0) {
                    viewHolder.actionButton.setText(R.string.mygame_operation_upgrade);
                } else {
                    viewHolder.actionButton.setText(R.string.smart_update);
                }
            } else {
                sizeStr = AppUtil.formatSize(game.mSize);
                viewHolder.actionButton.setText(R.string.mygame_operation_launch);
            }
        } else {
            sizeStr = AppUtil.formatSize(game.mSize);
            viewHolder.actionButton.setText(R.string.operation_download);
        }

        // When the category is null, only the size is shown.
        if (null != category && null != sizeStr) {
            viewHolder.categoryAndSize.setText(category + " | " + sizeStr);
        } else if (null != sizeStr) {
            viewHolder.categoryAndSize.setText(sizeStr);
        }

        // The speed text stays blank unless the download reports a positive speed. For example,
        // 1024 bytes per second becomes formatSize(1024) followed by "/s".
        if (null != game.mDownload) {
            String speedValue = "";
            if (game.mDownload.mSpeed > 0) {
                speedValue = AppUtil.formatSize(game.mDownload.mSpeed) + "/s";
            }
            viewHolder.speedText.setText(speedValue);
        }

        // Statuses 1, 2 and 21 are the downloading and paused states. For them the row swaps the
        // category line and the tags for a finished/total size line. That line reads
        // game.mDownload, so these statuses expect a non-null download record.
        if (game.getStatus() == 1
                || game.getStatus() == 2
                || game.getStatus() == 21) {
            viewHolder.applyDownloadState(true, game.getStatus());
            bindTags(game,viewHolder, true);
            String finishedSize = AppUtil.formatSize(game.mDownload.mOffset);
            String totalDownload = AppUtil.formatSize(game.getSize());

            String progressText = finishedSize + "/" + totalDownload;
            viewHolder.sizeProgress.setText(progressText);
        } else {
            viewHolder.applyDownloadState(false, game.getStatus());
            bindTags(game,viewHolder, false);
        }

        // The group position is stored as the button's tag, and the adapter itself is the click
        // listener. onClick reads the tag back to find the game.
        viewHolder.actionButton.setTag(i);
        viewHolder.actionButton.setOnClickListener(this);

        // Progress stays 0 unless the game is flagged as downloading. applyStatus shows the bar
        // only for statuses 1, 2 and 21.
        int percent = 0;
        if (game.mIsDownload) {
            percent = game.mDownload.mPercentage;
        }
        viewHolder.applyStatus(mContext, game.getStatus(), percent);

        return view;
    }

    // Child list item. (only single item).
    @Override
    public int getChildrenCount(int i) {
        // Every game has exactly one child row holding its action layouts. getChild returns null
        // because getChildView reads the game from mGames by group position instead.
        return 1;
    }

    @Override
    public Object getChild(int i, int j) {
        return null;
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        // Child rows are not selectable as a whole. Their four inner layouts take the clicks
        // through onClick.
        return false;
    }

    @Override
    public View getChildView(int i, int k, boolean flag, View view, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_mygame_children, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.upgradeLayout = (LinearLayout) view.findViewById(R.id.upgrade);
            childViewHolder.detailLayout = (LinearLayout) view.findViewById(R.id.detail);
            childViewHolder.cancelLayout = (LinearLayout) view.findViewById(R.id.cancel);
            childViewHolder.uninstallLayout = (LinearLayout) view.findViewById(R.id.uninstall);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        Game game = mGames.get(i);
        // Each action layout is tagged with the group position, as the group's action button is,
        // so onClick resolves every click the same way.
        childViewHolder.upgradeLayout.setTag(i);
        childViewHolder.upgradeLayout.setOnClickListener(this);

        childViewHolder.detailLayout.setTag(i);
        childViewHolder.detailLayout.setOnClickListener(this);

        childViewHolder.cancelLayout.setTag(i);
        childViewHolder.cancelLayout.setOnClickListener(this);

        childViewHolder.uninstallLayout.setTag(i);
        childViewHolder.uninstallLayout.setOnClickListener(this);

        // Upgrade shows only for an installed game flagged upgradable, and uninstall only for an
        // installed game. The detail and cancel layouts keep whatever visibility the layout gives
        // them.
        if (game.mIsInstalled) {
            if (game.mInstalled.mUpgradable == 1) {
                childViewHolder.upgradeLayout.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.upgradeLayout.setVisibility(View.GONE);
            }
            childViewHolder.uninstallLayout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.upgradeLayout.setVisibility(View.GONE);
            childViewHolder.uninstallLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Every view routed here must carry an Integer position tag set in getGroupView or
        // getChildView. The view id then picks the action, and for the group button the game's
        // status code picks it.
        int position = (Integer) view.getTag();
        Game game = mGames.get(position);
        switch (view.getId()) {
            case R.id.game_download_button:
                switch (game.getStatus()) {
                    // Downloading: pause it.
                    case 1:
                        // After the download manager is asked to pause, the local status is set to
                        // 2. The redraw then shows the resume button at once, without waiting for
                        // the manager to report back.
                        mDownloadManager.pauseTask(game.mPackageName, game.mVersionCode);
                        game.mDownload.mStatus = 2;
                        notifyDataSetChanged();
                        break;

                    // Paused: resume it.
                    case 2:
                    case 21:
                        // Statuses 2 and 21 both resume. The game is marked downloading only when
                        // resumeDownload returns true; otherwise the row stays as it was.
                        if (GameActionHelper.resumeDownload(game, mContext)) {
                            game.mIsDownload = true;
                            game.mDownload.mStatus = 1;
                            notifyDataSetChanged();
                        }
                        break;

                    // Downloaded: install it, or ask to download it again
                    // when the apk file is missing.
                    case 3:
                        // If the downloaded apk path no longer names an existing regular file, the
                        // user is asked to download again with source "favorite". Otherwise the
                        // file is resolved through getDownloadFile and installed.
                        File file = new File(game.mDownload.mApkFileName);
                        if (null != file && (!file.exists() || !file.isFile()) ) {
                            showConfirmDialog(mContext, "favorite", position, game);
                        } else {
                            // Installing game..
                            AppUtil.installApk(mContext, AppUtil.getDownloadFile(mContext, game.mDownload.mApkFileName));
                        }
                        break;

                    case 5:
                        // Status 5 launches the installed game and logs a play event. Status 4 has
                        // no case here because applyStatus disables the button for it.
                        AppUtil.playGame(mContext, game.mPackageName);
                        // Event: Play game.
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        tracker.trackEvent("Event_Play", "Favorite", game.mPackageName,
                                (int)AppUtil.getCurrentMills());
                        break;

                    case 6:
                        // Statuses 6 and 7 run the same steps. When access$6100 returns true, the
                        // game is marked downloading with status 1, the list redraws, and
                        // access$6000 gets the "upgrade" tag. Status 0 below does the same with
                        // the "download" tag.
                        if (GameActionHelper.access$6100(game, position,mContext)) {
                            game.mIsDownload = true;
                            game.mDownload.mStatus = 1;
                            notifyDataSetChanged();

                            GameActionHelper.access$6000(game, position, "upgrade");
                        }
                        break;

                    case 7:
                        if (GameActionHelper.access$6100(game, position, mContext)) {
                            game.mIsDownload = true;
                            game.mDownload.mStatus = 1;
                            notifyDataSetChanged();

                            GameActionHelper.access$6000(game, position, "upgrade");
                        }
                        break;

                    case 0:
                        if (GameActionHelper.access$6100(game, position,mContext)) {
                            game.mIsDownload = true;
                            game.mDownload.mStatus = 1;
                            notifyDataSetChanged();

                            GameActionHelper.access$6000(game, position, "download");
                        }
                        break;
                }
                break;

            // Open the game detail page.
            case R.id.detail:
                // The intent names its action string and is limited to this app's own package, so
                // only an activity in this app can receive it. The extras carry the package name,
                // version code, name and icon that the detail screen is given for this game.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setAction("com.lenovo.gamecenter.phone.action.GAMEDETAILACTIVITY");

                String pkgName = AppUtil.getOwnPkgname(mContext);
                intent.setPackage(pkgName);

                int gameType = game.gameType;
                // Only a game type of 2 is passed on; other types send no key_game_type extra.
                if (gameType == 2) {
                    intent.putExtra("key_game_type", gameType);
                }

                intent.putExtra("key_view_source1", "favorite");
                intent.putExtra("key_index", position);
                intent.putExtra("key_package_name", game.mPackageName);
                intent.putExtra("key_version_code", game.mVersionCode);
                intent.putExtra("key_game_name", game.mGameName);
                intent.putExtra("key_icon_addr", game.mIconAddr);
                mContext.startActivity(intent);

                // Event: View Game Detail.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.trackEvent("Event_View_Game", "Favorite", game.mPackageName,
                        (int)AppUtil.getCurrentMills());
                break;

            // Uninstall package.
            case R.id.uninstall:
                // ACTION_DELETE with a package: URI asks the system to uninstall this game. The
                // event is logged as soon as the request is sent, before the user answers the
                // system's prompt.
                Uri packageUri = Uri.parse("package:" + game.mPackageName);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                mContext.startActivity(uninstallIntent);

                AnalyticsTracker tracker1 = AnalyticsTracker.getInstance();
                tracker1.trackEvent("Event_Uninstall", "Favorite", game.mPackageName,
                        (int)AppUtil.getCurrentMills());
                break;

            // Remove the game from favorites. Update db.
            case R.id.cancel:
                // Clears gm_favorite for every Game row with this package name. mGames itself is
                // not changed here, so the row stays in this list until the data is reloaded.
                ContentResolver resolver = mContext.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("gm_favorite", 0);
                resolver.update(Tables.Game.CONTENT_URI, values, "gm_package_name=?",
                        new String[] { game.mPackageName });

                AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
                tracker2.setParameter(1, "packagename", game.mPackageName);
                tracker2.trackEvent("Mine", "CancelFavorite", null,
                        (int)AppUtil.getCurrentMills());

                break;

            // Open the package.
            case R.id.upgrade:
                // The layout with id upgrade launches the game and logs a play event, the same as
                // the group button does in status 5.
                AppUtil.playGame(mContext, game.mPackageName);

                // Event: Play game.
                AnalyticsTracker tracker3 = AnalyticsTracker.getInstance();
                tracker3.trackEvent("Event_Play", "Favorite", game.mPackageName,
                        (int)AppUtil.getCurrentMills());
                break;
        }
    }

    private Context mContext = null;

    private LayoutInflater mInflater;

    /**
     * Positions stored in view tags index into this list, so they hold only until the list changes
     * and the rows are redrawn.
     */
    private ArrayList<Game> mGames;

    /**
     * The shared DownloadManager instance; this adapter uses it only to pause tasks.
     */
    private DownloadManager mDownloadManager;

    private final ImageLoader mImageLoader = ImageLoader.getInstance();

    private final String mLabelOne;

    private final String mLabelTwo;

    private final String mLabelThree;

    private final int mColorBuyHuiJiaLoc;

}
