/*
 * Feeds an expandable list whose group rows show each EssentialsItem's headline game and whose
 * child rows show that item's affiliated games. Two HandlerThreads back it: the group thread fills
 * briefGames once after construction and runs group-row jobs and group refreshes, and the child
 * thread does the same for child rows. getGroupView and getChildView bind fields directly from the
 * Game, then post follow-up runnables that carry the row's holder. Group refreshes find rows by
 * package name and send layout changes back through uiHandler. Call releaseThreads when the
 * adapter is discarded, since both loopers otherwise keep running.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.DownloadButtton;
import com.lenovo.gamecenter.phone.home.group.EssentialsItem;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.details.FeatureTagsInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class GameExpandableAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Package-visible because GroupRefreshTask logs under this tag too.
	 */
	String TAG = "GExpandAdapter";

  Context context;
  private final ImageLoader imageLoader = ImageLoader.getInstance();
  OnItemSelectedListener itemListener;
  OnRefreshListener expandListener;
  private ArrayList<EssentialsItem> groups;
  String emptyText = null;
  UiUtils downloadHelper;
  /**
   * Background used when a feature tag's color string cannot be parsed. The constructor replaces
   * the WHITE initial value with R.color.color_default.
   */
  private int defaultColor = Color.WHITE;
  private boolean showGroupBadge = true;
  
  /**
   * Built with the no-argument constructor, so it binds to the looper of the thread that creates
   * the adapter. GroupRefreshTask posts view changes here, which relies on the adapter being
   * constructed on the UI thread.
   */
  Handler uiHandler = new Handler();
  /**
   * Package-visible so GroupRefreshTask, which already runs on this thread, can post
   * GroupProgressUpdateTask back onto it.
   */
  Handler groupHandler = null;
  private Handler childHandler = null;
  private HandlerThread groupThread;
  private HandlerThread childThread;
  
  /**
   * Filled by BriefGameCopyTask on the group thread after the constructor queues it. getBriefGames
   * hands out this same list, not a copy.
   */
  ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();
  /**
   * Shared by every getBriefGamesOfGroup call. It is cleared and refilled each time, so a list
   * returned earlier changes on the next call.
   */
  private ArrayList<BriefGame> briefGameBuffer = new ArrayList<BriefGame>();
  
  String pageName;
  String sourceName;
  String categoryName;
  
  public GameExpandableAdapter(ArrayList<EssentialsItem> groups) {
    // The application context is used so resource lookups do not depend on any Activity.
    Context ctx = GameWorld.getApplication().getApplicationContext();
    this.groups = groups;
    emptyText = ctx.getResources().getString(R.string.unspecified);
    defaultColor = ctx.getResources().getColor(R.color.color_default);
    downloadHelper = UiUtils.getInstance();
    
    // for thread
    groupThread = new HandlerThread("gxadapter");
    // start must come before getLooper. On a thread that has not started, getLooper returns null
    // and the Handler constructor would fail.
    groupThread.start();
    groupHandler = new Handler(groupThread.getLooper());
    
    childThread = new HandlerThread("gxadapter-child");
    childThread.start();
    childHandler = new Handler(childThread.getLooper());
    
    // Queued last, so the task sees the groups field already assigned. Only headline games are
    // copied, never children.
    groupHandler.post(new BriefGameCopyTask(this, groups));
  }
  
  /**
   * Reads the status from the Game that updateGameState returns. A null game counts as not
   * downloading. Example: status 21 gives true, status 0 gives false.
   */
  private boolean isDownloading(Game game) {
      boolean result = false;
      if (game != null) {
          Game updateGame = game.updateGameState();
          Log.d(TAG, "isDownloadingw >>> game.getStatus() :  " + updateGame.getStatus() + " ; name : " + updateGame.mGameName);
	      int status = updateGame.getStatus();
			// statuses treated as downloading
			if (status == 1 || status == 2 || status == 21) {
	          result = true;
	      } 
      }
      return result;
  }
  
  @Override
  public Object getChild(int groupPosition, int childPosition) {
      return getChildGame(groupPosition, childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition,
                           int childPosition,
                           boolean isLastChild,
                           View convertView,
                           ViewGroup parent) {
	// When no game exists at this position, convertView is returned unchanged and may be null.
	Game game = getChildGame(groupPosition, childPosition);
    if (game != null) {
      final GameItemHolder holder;
      // Subviews are looked up once at inflation and cached in a GameItemHolder on the view's tag,
      // so recycled views skip findViewById.
      if (convertView == null) {
        holder = new GameItemHolder();
        convertView = LayoutInflater.from(GameWorld.getApplication().getApplicationContext()).inflate(R.layout.game_expandable_child_item, null);
        holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
        holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
        holder.rankView = (TextView) convertView.findViewById(R.id.rank_view);
        holder.sizeView = (TextView) convertView.findViewById(R.id.size_view);
        holder.priceView = (TextView) convertView.findViewById(R.id.price_view);
        holder.categoryView = (TextView) convertView.findViewById(R.id.category_view);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        holder.downloadButton = (DownloadButtton) convertView.findViewById(R.id.download_button);
        holder.descView = (TextView) convertView.findViewById(R.id.desc_view);
        holder.infoContainer = convertView.findViewById(R.id.info_container_300);
        holder.extraView = convertView.findViewById(R.id.extra_view_301);
        holder.detailContainer = convertView.findViewById(R.id.detail_container);
        holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar_2ff);
        
        convertView.setTag(holder);
      } 
      else {
        holder = (GameItemHolder)convertView.getTag();
      }
      
      game.updateGameState();
      holder.ratingBar.setRating(game.mRating);
      // The isLastChild-dependent work is handed to the child thread together with the holder, so
      // it runs after this method returns.
      childHandler.post(new VisibilityRunnable(this, isLastChild, groupPosition, holder));
      
      int visiable = View.VISIBLE;
      
      // Only a group's first child shows detailContainer. Example: child 0 shows it, child 3 hides
      // it.
      if (0 == childPosition) {
          visiable = View.VISIBLE;
      } else {
          visiable = View.GONE;
      }
      holder.detailContainer.setVisibility(visiable);
      
      List<FeatureTagsInfo> tags = game.featuretags;
      // Text and backgrounds are reset first because a recycled holder still shows the tags of its
      // previous game. Tags past index 2 are ignored.
      holder.sizeView.setText("");
      holder.priceView.setText("");
      holder.categoryView.setText("");
      holder.sizeView.setBackgroundResource(R.drawable.tag_label_empty_bg);
      holder.priceView.setBackgroundResource(R.drawable.tag_label_empty_bg);
      holder.categoryView.setBackgroundResource(R.drawable.tag_label_empty_bg);
       
      if (tags != null && !tags.isEmpty()) {
          final int SIZE = tags.size();
          Log.d(TAG, "tags >> size : " + SIZE);
          Log.d(TAG, "tags >> game : " + game.mGameName);
          for (int i = 0; i < SIZE; i++) {
              FeatureTagsInfo featureTagsInfo = tags.get(i);
              if (featureTagsInfo != null) {
                  Log.d(TAG, "tags >> info >> tag : " + featureTagsInfo.tag + " ; color : " + featureTagsInfo.color);
                  // Tag 0 fills sizeView, tag 1 priceView and tag 2 categoryView. Each is hidden
                  // while isDownloading is true, so a downloading game shows no tags. A null entry
                  // keeps its slot's cleared text.
                  if (i == 0) {
                	  if (!isDownloading(game)) {
                		  holder.sizeView.setVisibility(View.VISIBLE);
                	  } else {
                		  holder.sizeView.setVisibility(View.GONE);
                	  }
                	  holder.sizeView.setText(featureTagsInfo.tag);
                      // A null or unparseable color makes parseColor throw, and the catch falls
                      // back to defaultColor. "#FF0000" parses; "bogus" falls back.
                      try {
                          holder.sizeView.setBackgroundColor(Color.parseColor(featureTagsInfo.color));
                      }
                      catch (Exception e) {
                          e.toString();
                          holder.sizeView.setBackgroundColor(defaultColor);
                      }
                  }
                  else if (i == 1) {
                	  if (!isDownloading(game)) {
                		  holder.priceView.setVisibility(View.VISIBLE);
                	  } else {
                		  holder.priceView.setVisibility(View.GONE);
                	  }
                      holder.priceView.setText(featureTagsInfo.tag);
                      try {
                          holder.priceView.setBackgroundColor(Color.parseColor(featureTagsInfo.color));
                      }
                      catch (Exception e) {
                          e.toString();
                          holder.priceView.setBackgroundColor(defaultColor);
                      }
                  }
                  else if (i == 2) {
                	  if (!isDownloading(game)) {
                		  holder.categoryView.setVisibility(View.VISIBLE);
                	  } else {
                		  holder.categoryView.setVisibility(View.GONE);
                	  }
                      holder.categoryView.setText(featureTagsInfo.tag);
                      try {
                          holder.categoryView.setBackgroundColor(Color.parseColor(featureTagsInfo.color));
                      }
                      catch (Exception e) {
                          e.toString();
                          holder.categoryView.setBackgroundColor(defaultColor);
                      }
                  }
                    
              }
          }
      }
      else {
          // With no tags, all three slots are hidden whatever the download state.
          holder.sizeView.setVisibility(View.GONE);
          holder.priceView.setVisibility(View.GONE);
          holder.categoryView.setVisibility(View.GONE);
      }
      
      imageLoader.displayImage(game.getIconAddr(), holder.iconView);
      holder.nameView.setText(game.mGameName);
      // descView appears only for statuses 1, 2 and 21, the same codes isDownloading tests.
      if (game.getStatus() == 1 || game.getStatus() == 2 || game.getStatus() == 21) {
        holder.descView.setVisibility(View.VISIBLE);
      }
      else {
        holder.descView.setVisibility(View.GONE);
      }
      
      // downloadButton fills both button arguments of updateButtonByStatus.
      downloadHelper.updateButtonByStatus(game.getStatus(), holder.downloadButton, holder.downloadButton, holder.progressBar, holder.ratingBar);
      // Progress falls back to 0 when the game has no download record.
      holder.progressBar.setProgress(game.mDownload != null ? game.mDownload.mPercentage : 0);
      // A new listener is made on every bind, so it captures this binding's game and holder rather
      // than those of the view's earlier use.
      holder.downloadButton.setOnClickListener(new ChildDownloadClickListener(this, game, holder, groupPosition));
      childHandler.post(new ChildRankDescRunnable(this, game, holder));
    }
    return convertView;
  }
  
  public ArrayList<BriefGame> getBriefGames() {
    return this.briefGames;
  }
  
  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }
  
  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }
  
  /**
   * Summarises the group's affiliated games, not its headline game. Returns null when groups is
   * null or empty; a null group entry gives an empty list. The result is the shared buffer, so
   * copy it before calling again.
   */
  public ArrayList<BriefGame> getBriefGamesOfGroup(int groupPosition) {
    ArrayList<BriefGame> result = null;
    if (groups != null && !groups.isEmpty()) {
      if (this.briefGameBuffer != null) {
        this.briefGameBuffer.clear();
      }
      EssentialsItem root = groups.get(groupPosition);
      if (root != null) {
        ArrayList<Game> gameList = root.getAffiliateGames();
        for (Game game : gameList) {
          if (game != null) {
            BriefGame brief = new BriefGame();
            brief.setGameName(game.mGameName);
            brief.setIconAddr(game.mIconAddr);
            brief.setPackageName(game.mPackageName);
            brief.setVersionCode(game.mVersionCode);
            if (this.briefGameBuffer != null) {
              this.briefGameBuffer.add(brief);
            }
          }
        }
      }
      
      result = this.briefGameBuffer;
    }
    
    return result;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    int result = 0;
    if (groupPosition >= 0 && groups != null && groupPosition < groups.size()) {
      EssentialsItem group = groups.get(groupPosition);
      if (group != null) {
          ArrayList<Game> list = group.getAffiliateGames();
          if (list != null) {
              result = list.size();
          }
      }
    }
    return result;
  }

  @Override
  public Object getGroup(int groupPosition) {
      return getGroupGame(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groups != null ? groups.size() : 0;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(final int groupPosition,
                           final boolean isExpanded,
                           View convertView,
                           ViewGroup parent) {
	Game game = getGroupGame(groupPosition);
    if (game != null) {
    final GameListHolder holder;
      // The TouchListener is attached only at inflation, so a recycled view keeps the one it got
      // then.
      if (convertView == null) {
        holder = new GameListHolder();
        convertView = LayoutInflater.from(GameWorld.getApplication().getApplicationContext()).inflate(R.layout.game_expandable_group_item, null);
    	// Holder fields are named differently from what the code puts in them. categoryView
    	// receives the game name, rankDescView, priceView and sizeView carry feature tags 0, 1 and
    	// 2, and rankView shows downloaded/total size.
    	holder.container = convertView.findViewById(R.id.v_divider);
        convertView.setOnTouchListener(new TouchListener(this));
        holder.iconView = (ImageView) convertView.findViewById(R.id.im_icon);
        holder.categoryView = (TextView) convertView.findViewById(R.id.tv_game_name);
    	holder.downloadButton = (Button) convertView.findViewById(R.id.btn_action_download);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_mygame_download);
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_mygame_category_size);
        holder.shortDescView = (TextView) convertView.findViewById(R.id.tv_mygame_subtitle);
        holder.rankDescView = (TextView) convertView.findViewById(R.id.tv_tag1);
        holder.priceView = (TextView) convertView.findViewById(R.id.tv_tag2);
    	 holder.sizeView = (TextView) convertView.findViewById(R.id.tv_tag3);
    	 holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_game);
    	 holder.rankView = (TextView) convertView.findViewById(R.id.tv_mygame_status);
    	 holder.extraView = (TextView) convertView.findViewById(R.id.tv_mygame_hint);
        convertView.setTag(holder);
      } else {
        holder = (GameListHolder)convertView.getTag();
      }
      
      game.updateGameState();
      
      // Footer visibility depends on isExpanded and is settled on the group thread after this
      // method returns.
      groupHandler.post(new FooterVisibilityTask(this, groupPosition, isExpanded, holder));
      
      imageLoader.displayImage(game.getIconAddr(), holder.iconView);
      holder.categoryView.setText(game.getName());
    
      // Rank and short-description text are filled by jobs queued on the group thread, in this
      // order.
      groupHandler.post(new RankDescRunnable(this, game, holder));
      holder.ratingBar.setRating(game.mRating);
      groupHandler.post(new ShortDescRunnable(this, game, holder));
      
      // For statuses 1, 2 and 21 the tags, the nameView line and the rating bar are hidden, and
      // rankView shows offset/size beside the progress bar; otherwise the reverse.
      // GroupProgressTextTask and GroupShowButtonTask apply these same two layouts during
      // refreshes, so a change here needs matching edits there.
      if (game.getStatus() == 1 || game.getStatus() == 2 || game.getStatus() == 21) {
    	String offset = AppUtil.formatSize(game.mDownload.mOffset);
    	String size = AppUtil.formatSize(game.getSize());
    	holder.sizeView.setVisibility(View.GONE);
        holder.priceView.setVisibility(View.GONE);
    	holder.rankDescView.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.GONE);
        holder.ratingBar.setVisibility(View.GONE);
        
    	holder.progressBar.setVisibility(View.VISIBLE);
        holder.rankView.setVisibility(View.VISIBLE);
    	holder.rankView.setText(offset + "/" + size);
      }
      else {
    	holder.progressBar.setVisibility(View.GONE);
        holder.rankView.setVisibility(View.GONE);
        
        holder.ratingBar.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.rankDescView.setVisibility(View.VISIBLE);
        holder.priceView.setVisibility(View.VISIBLE);
        holder.sizeView.setVisibility(View.VISIBLE);
      }
      
      // Runs after the status block. Each present tag is set GONE again while downloading and
      // VISIBLE otherwise. The tag-to-view mapping differs from child rows: tag 0 goes to
      // rankDescView, 1 to priceView and 2 to sizeView.
      List<FeatureTagsInfo> tags = game.featuretags;
      holder.rankDescView.setText("");
      holder.priceView.setText("");
      holder.sizeView.setText("");
      holder.rankDescView.setBackgroundResource(R.drawable.tag_label_empty_bg);
      holder.priceView.setBackgroundResource(R.drawable.tag_label_empty_bg);
      holder.sizeView.setBackgroundResource(R.drawable.tag_label_empty_bg);
      
      if (tags != null && !tags.isEmpty()) {
          final int SIZE = tags.size();
          for (int i = 0; i < SIZE; i++) {
              FeatureTagsInfo featureTagsInfo = tags.get(i);
              if (featureTagsInfo != null) {
                  if (i == 0) {
                      if (!isDownloading(game)) {
                    	  holder.rankDescView.setVisibility(View.VISIBLE);
                      } else {
                    	  holder.rankDescView.setVisibility(View.GONE);
                      }
                      holder.rankDescView.setText(featureTagsInfo.tag);
                      try {
                          holder.rankDescView.setBackgroundColor(Color.parseColor(featureTagsInfo.color));
                      }
                      catch (Exception e) {
                          e.toString();
                          holder.rankDescView.setBackgroundColor(defaultColor);
                      }
                  }
                  else if (i == 1) {
                      if (!isDownloading(game)) {
                    	  holder.priceView.setVisibility(View.VISIBLE);
                      } else {
                    	  holder.priceView.setVisibility(View.GONE);
                      }
                      holder.priceView.setText(featureTagsInfo.tag);
                      try {
                          holder.priceView.setBackgroundColor(Color.parseColor(featureTagsInfo.color));
                      }
                      catch (Exception e) {
                          e.toString();
                          holder.priceView.setBackgroundColor(defaultColor);
                      }
                  }
                  else if (i == 2) {
                      if (!isDownloading(game)) {
                    	  holder.sizeView.setVisibility(View.VISIBLE);
                      } else {
                    	  holder.sizeView.setVisibility(View.GONE);
                      }
                      holder.sizeView.setText(featureTagsInfo.tag);
                      try {
                          holder.sizeView.setBackgroundColor(Color.parseColor(featureTagsInfo.color));
                      }
                      catch (Exception e) {
                          e.toString();
                          holder.sizeView.setBackgroundColor(defaultColor);
                      }
                  }
              }
          }
      }
      else {
    	  // With no tags, all three labels are hidden, even if the status block just showed them.
    	  holder.rankDescView.setVisibility(View.GONE);
          holder.priceView.setVisibility(View.GONE);
          holder.sizeView.setVisibility(View.GONE);
      }
      
      downloadHelper.updateButtonByStatus(game.getStatus(), holder.downloadButton, holder.downloadButton, holder.progressBar, holder.ratingBar);
      holder.progressBar.setProgress(game.mDownload != null ? game.mDownload.mPercentage : 0);
      holder.downloadButton.setOnClickListener(new HomeDownloadClickListener(this, game, groupPosition, holder));
      
      // Applied last, so showGroupBadge alone decides shortDescView's visibility.
      if (!showGroupBadge) {
          holder.shortDescView.setVisibility(View.GONE);
      } 
      else {
          holder.shortDescView.setVisibility(View.VISIBLE);
      }

    }
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
  
  /**
   * Replaces only groups. briefGames still holds summaries of the original groups, and the list is
   * not redrawn until notifyDataSetChanged is called.
   */
  public void setEssentials(ArrayList<EssentialsItem> essentials) {
    groups = essentials;
  }
  
  public void setContext(Context context) {
    this.context = context;
  }
  
  public void setItemListener(OnItemSelectedListener l) {
    itemListener = l;
  }
  
  public void setExpandListener(OnRefreshListener listener) {
    this.expandListener = listener;
  }
  
  public void setPageName(String pageName) {
    this.pageName = pageName;
  }
  
  /**
   * Returns null for a null or empty package name. Otherwise it returns a list, possibly empty, of
   * every matching child across all groups, so a game listed under several groups appears once per
   * group. childPosition is stored one-based: a match at index 0 of group 2 gives groupPosition 2,
   * childPosition 1.
   */
  final ArrayList<GameItemInfo> findChildrenByPackageName(String pkg) {
    ArrayList<GameItemInfo> result = null;
    if (!TextUtils.isEmpty(pkg)) {
      result = new ArrayList<GameItemInfo>();
      if (groups != null && !groups.isEmpty()) {
        for (int index = 0; index < groups.size(); index++) {
          ArrayList<Game> children = groups.get(index).getAffiliateGames();
          if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
              Game game = children.get(i);
              if (game != null) {
                String name = game.mPackageName;
                if (!TextUtils.isEmpty(name) && name.equals(pkg)) {
                  GameItemInfo info = new GameItemInfo();
                  info.game = game;
                  info.groupPosition = index;
                  info.childPosition = i + 1;
                  result.add(info);
                }
              }
            }
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * Returns the first group whose headline game has this package, or null when none matches or pkg
   * is empty. Children are not searched.
   */
  final GameItemInfo findGroupByPackageName(String pkg) {
    GameItemInfo result = null;
    if (!TextUtils.isEmpty(pkg)) {
      if (groups != null && !groups.isEmpty()) {
        for (int index = 0; index < groups.size(); index++) {
          Game game = groups.get(index).getApp();
          if (game != null) {
            String name = game.mPackageName;
            if (!TextUtils.isEmpty(name) && name.equals(pkg)) {
              result = new GameItemInfo();
              result.game = game;
              result.groupPosition = index;
              break;
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Does nothing for a null list view or an empty package name. Otherwise the lookup and row
   * update run later on the child thread, so this returns before any row changes.
   */
  public void refreshChildItemByPackageName(AdapterView<?> listView, String pckName, int currentExpandIndex){
	if (listView != null && !TextUtils.isEmpty(pckName)) {
		Log.d(TAG,"$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		Log.d("h", "refreshChildItemByPackageName >> currentExpandIndex : " + currentExpandIndex + " ; pkName : " + pckName);
		childHandler.post(new PackageRefreshTask(this, pckName, listView, currentExpandIndex));
		Log.d(TAG,"$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
	    }
  }
  
  /**
   * Works like the child variant but on the group thread. currentExpandIndex names the expanded
   * group, whose children shift later group rows down in the list view.
   */
  public void refreshGroupItemByPackageName(AdapterView<?> listView, String pckName, int currentExpandIndex){
		if (listView != null && !TextUtils.isEmpty(pckName)) {
			Log.d(TAG,"#######################################################################");
			Log.d("group", "refreshGroupItemByPackageName >> currentExpandIndex : " + currentExpandIndex + " ; pkName : " + pckName);
			groupHandler.post(new GroupRefreshTask(this, pckName, listView, currentExpandIndex));
			Log.d(TAG,"#######################################################################");
		    }
  }
  
  /**
   * The child at pos minus the first visible position is used only to reach its parent, whose
   * child at pos + parent - 1 is returned. Example: pos 5, parent 2 gives that parent's child 6. A
   * negative offset gives null.
   */
  public View getViewAtPosition(AdapterView<?> view, int pos, int parent) {
	    View result = null;
	    if (view != null) {
	      int visiblePos = view.getFirstVisiblePosition();
	      int offset = pos - visiblePos;
	      if (offset >= 0) {
	        View layout = ((ViewGroup)view.getChildAt(offset).getParent()).getChildAt(pos + parent - 1);
	        result = layout;
	      }
	    }
	    return result;
  }
  
  /**
   * quit drops jobs still queued. The handlers stay assigned, so anything posted after this call
   * never runs.
   */
  public void releaseThreads(){
		if(null != groupThread) {
			groupThread.quit();
		}
		if (null != childThread) {
			childThread.quit();
		}
  }
  
  /**
   * Callers must pass valid positions: an out-of-range group or child index throws from List.get.
   * A null groups list, null group entry or null child list gives null.
   */
  public Game getChildGame(int groupPosition, int childPosition) {
	Game result = null;
	EssentialsItem group = null;
	if(groups != null) {
		group = groups.get(groupPosition);
	}
	if(group != null) {
		List<Game> mIncludedGames = group.getAffiliateGames();
		if(mIncludedGames != null) {
			result = mIncludedGames.get(childPosition);
		}
	}
      return result;
  }
  
  /**
   * Checks the upper bound, so a position past the end gives null; a negative position still
   * reaches groups.get.
   */
  public Game getGroupGame(int groupPosition) {
  	Game result = null;
	  if (groups != null && groups.size() > groupPosition) {
	      EssentialsItem group = groups.get(groupPosition);
		    if(group != null) {
		    	return group.getApp();
		  } 
	  }
      return result;
  }

}
