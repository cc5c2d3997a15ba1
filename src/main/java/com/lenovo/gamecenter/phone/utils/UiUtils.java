/*
 * Handles the tap on a game's download button. The game's numeric status picks one action: start,
 * pause, resume, install, open or upgrade. That action goes to the download manager, to an intent
 * or to the package installer, and then the button text and its paired views are updated. Before
 * any task is queued, the download entry points check the connection, the wifi-only preference,
 * mobile or hotspot use and a one-time first-download storage prompt; a check that shows a toast
 * or opens an activity makes them return false, and the UI is then left as it was. Each text
 * change also posts an installed-state check to a new background thread. Smaller helpers convert
 * parsed items, refresh cached state, scan download folders for package archives, fill empty-state
 * views, place tip toasts, release view resources and choose the feature URL.
 */
package com.lenovo.gamecenter.phone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.CustomDialog;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UiUtils 
{
	/**
	 * Tag for this class's log output.
	 */
	String tag = "UiUtils";
	/**
	 * Singleton, created lazily by getInstance under the lock below.
	 */
	private static UiUtils instance;
	private static Object lock = new Object();
	private UiUtils()
	{

	}

	public static UiUtils getInstance()
	{
		// Holding the lock makes the null check and the creation one step, so two threads cannot
		// each build an instance.
		synchronized (lock)
		{
			if(instance == null)
				instance = new UiUtils();
			
			return instance;
		}
	}
	
	
	/**
	 * Copies only listing fields into a fresh Game; status-related fields such as mInstalled,
	 * mDownload and gameType are not set here. The item's mMinSdk goes to the game's minSdk.
	 * gameItem must be non-null because every field is read from it.
	 */
	public static Game toGame(GameItem gameItem)
	{
		Game g = new Game();
		g.mSize= gameItem.mSize;
		g.mVersionCode = gameItem.mVersionCode;
		g.mLcaId = gameItem.mLcaId;
		g.mGameName = gameItem.mGameName;
		g.mPackageName = gameItem.mPackageName;
		g.mVersion = gameItem.mVersion;
		g.mIconAddr = gameItem.mIconAddr;
		g.mRating = gameItem.mRating;
		g.mHot = gameItem.mHot;
		g.mDownloadCount = gameItem.mDownloadCount;
		g.mCategoryName = gameItem.mCategoryName;
		g.mShortDesc = gameItem.mShortDesc;
		g.featuretags = gameItem.featuretags;
		g.minSdk = gameItem.mMinSdk;
		g.mSnapList = gameItem.mSnapList;
		return g;
	}
	
	/**
	 * Dispatches a tap by the game's status and, on success, swaps the sold and op views and sets
	 * the status text. Unlike the DownloadViewState overload, it uses the caller's context for
	 * every call and does not null-check mDownload before writing it.
	 */
	@Deprecated
	public void updateDownloadView(Context context,final int position ,final Game game,
			Button other,final TextView status,final View sold ,final View op,final String siteNum, final String channel,final String from,final String catalog)
	{
		DownloadManager downloadManager = DownloadManager.getInstance(context);
		// Without a download manager instance the tap does nothing.
		if(downloadManager  == null) return;
		
		// Case values handled below: 0 starts a download, 1 pauses, 2 and 21 resume, 3 installs, 5
		// opens the game, and 6 and 7 start an upgrade download; any other value is ignored.
		int statueInt = game.getStatus();
		
		Log.d(tag, "downlaodUpdateView >> status : " + statueInt);
		
		switch(statueInt)
		{
		// The model and views change only when startDownload returns true. It returns false when
		// it showed a network toast or opened a confirmation or sdcard activity instead of
		// queuing.
		case 0:
			
			DownloadRequest requestNoDownload = new DownloadRequest();
			DownloadSource sourceNoDownload = new DownloadSource();
			sourceNoDownload.from = from;
			sourceNoDownload.position = position;
			requestNoDownload.game = game;
			requestNoDownload.source = sourceNoDownload;
			boolean flagNoDownload = startDownload(context, requestNoDownload);
			if(flagNoDownload)
			{
				// The sold/op swap needs both views; if either is null, the swap is skipped and
				// only the text changes.
				if(sold != null && op != null)
				{
					sold.setVisibility(View.VISIBLE);
					op.setVisibility(View.GONE);
				}
				// The in-memory record is set to status 1 at once, without waiting for the cache
				// to be re-read.
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
				
				// Analytics are sent only when siteNum and channel are both non-empty.
				reportDownloadEvent(siteNum, channel, catalog, from, "download", String.valueOf(position),game);
				updateButtonView(other,status, 0, context.getText(R.string.downloading));
			}
			break;	
			
		// The pause is requested without checking the network, and the label is set before
		// pauseTask runs.
		case 1:
			if(sold != null && op != null)
			{
				sold.setVisibility(View.VISIBLE);
				op.setVisibility(View.GONE);
			}
			
			updateButtonView(other,status,1,context.getText(R.string.downloadpause));
			
			downloadManager.pauseTask(game.getPackageName(), game.getVersioncode());
			game.mDownload.mStatus = 2;
			break;	
			
		// The resume version is the installed record's new version when mUpgradable is exactly 1,
		// and the listed version otherwise. Example: listed 12, installed record upgradable to 15,
		// so 15 is resumed. startDownload instead treats any nonzero mUpgradable as an upgrade.
		case 2:
		case 21:
			
			int downloadVerionCodeOfPaused = game.mVersionCode;
			if(game.mInstalled != null && game.mInstalled.mUpgradable == 1)
				downloadVerionCodeOfPaused = game.mInstalled.mNewVersionCode;
			
			// resumeDownload returns true only after it has called resumeTask; a toast or a
			// confirmation activity gives false.
			boolean flagPaused = resumeDownload(context, from, game.mPackageName, downloadVerionCodeOfPaused);
			if(flagPaused)
			{
				if(sold != null && op != null)
				{
					sold.setVisibility(View.VISIBLE);
					op.setVisibility(View.GONE);
				}
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
				updateButtonView(other,status,2, context.getText(R.string.downloading));
			}
			break;
			
		// Status 3 installs the downloaded file. If the file is gone, a dialog offers a redownload
		// through SdcardConfirmListener.
		case 3:
			if(sold != null && op != null)
			{
				sold.setVisibility(View.GONE);
				op.setVisibility(View.VISIBLE);
			}
			// File's constructor throws NullPointerException for a null name, so status 3 needs
			// mDownload and its mApkFileName to be set.
			final File apkFile = new File(game.mDownload.mApkFileName);
			if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setTitle(R.string.tips)
						.setMessage(R.string.image_notfound_redownload)
						.setPositiveButton(R.string.redownload,new SdcardConfirmListener(this,downloadManager, game, other,status,context))
						.setNegativeButton(R.string.cancel, new SdcardCancelListener(this));
				
				Dialog dialog = builder.create();
				dialog.show();
			}
			else 
			{			
				// The install label is set only when installApk reports success.
				boolean installResult = AppUtil.installApk(context,apkFile);
				if(installResult)
				{
					updateButtonView(other, status,3,context.getText(R.string.install));
				}
			}
			break;
			
		// Status 5 launches the installed game and reports an "open" event with the list position.
		case 5:
			if(sold != null && op != null)
			{
				sold.setVisibility(View.GONE);
				op.setVisibility(View.VISIBLE);
			}
			updateButtonView(other, status, 5, context.getText(R.string.start));
		    
		    AppUtil.playGame(context, game.mPackageName);
		    
		    reportDownloadEvent(siteNum, channel, catalog, from, "open", String.valueOf(position),game);
			break;
			
		// Statuses 6 and 7 both go through startDownload, which takes the new version code from
		// mInstalled when mUpgradable is nonzero.
		case 6:
			DownloadRequest requestUpgrade= new DownloadRequest();
			DownloadSource sourceUpgrade = new DownloadSource();
			sourceUpgrade.from = from;
			sourceUpgrade.position = position;
			requestUpgrade.game = game;
			requestUpgrade.source = sourceUpgrade;
			boolean flagUpgrade = UiUtils.startDownload(context, requestUpgrade);
			if(flagUpgrade)
			{
				if(sold != null && op != null)
				{
					sold.setVisibility(View.GONE);
					op.setVisibility(View.VISIBLE);
				}
				
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
				updateButtonView(other, status,6, context.getText(R.string.upgrading));
				
				reportDownloadEvent(siteNum, channel, catalog, from, "upgrade", String.valueOf(position),game);
			}
			break;
			
		// Same as status 6 except that 7 is passed to updateButtonView.
		case 7:
		{
			DownloadRequest requestUpgradeMeta= new DownloadRequest();
			DownloadSource sourceUpgradeMeta = new DownloadSource();
			sourceUpgradeMeta.from = from;
			sourceUpgradeMeta.position = position;
			requestUpgradeMeta.game = game;
			requestUpgradeMeta.source = sourceUpgradeMeta;
			boolean flagUpgradeMeta = UiUtils.startDownload(context, requestUpgradeMeta);
			if(flagUpgradeMeta)
			{
				if(sold != null && op != null)
				{
					sold.setVisibility(View.GONE);
					op.setVisibility(View.VISIBLE);
				}
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
				updateButtonView(other, status, 7, context.getText(R.string.upgrading));
				
				reportDownloadEvent(siteNum, channel, catalog, from, "upgrade", String.valueOf(position),game);
			}
			break;		
		}	
			
		default:
			break;
		}
	}

	/**
	 * Does nothing when status is null. Otherwise it starts the installed check for that view,
	 * passing statueInt through, and then sets the label.
	 */
	private void updateButtonView(Button other,TextView status,final int statueInt,CharSequence name)
	{
		if(status != null)
		{
		    // The check runs on a background thread, so the setText below takes effect first.
		    checkInstalledAsync(status.getContext(), "home",statueInt, status);	
		    status.setText(name);
		}
	}

	/**
	 * Builds a new HandlerThread for each call and posts CheckInstalledTask to it, together with a
	 * Handler bound to the calling thread and the thread itself. new Handler() throws a
	 * RuntimeException on a thread without a Looper, so this must be called from a Looper thread
	 * such as the main thread; any such exception is caught and logged below.
	 */
	public void checkInstalledAsync(Context context,final String fromhome,final int statueInt,final TextView status){
		try{
			// A separate thread is started per call; its handle is passed to the task.
			HandlerThread hd = new HandlerThread("uiutil");
			hd.start();
			Handler h = new Handler(hd.getLooper());
			final Handler ui=new Handler();
			h.post(new CheckInstalledTask(this,fromhome,statueInt,ui,status,context,hd));
		}
		catch(Exception e)
		{
			Log.d(tag, "check installed error.", e);
		}	
	}
		
	
	/**
	 * Sends an event only when siteNum and channel are both non-empty. Params 1 and 2 (package
	 * name and version code) are added only for a non-null game; 3 to 5 are always added. The
	 * timestamp is the current millisecond time cast to int.
	 */
	private void reportDownloadEvent(String siteNum,String channel ,String catalog ,String from ,String state ,String position ,Game game)
	{
		 if(!TextUtils.isEmpty(siteNum) && !TextUtils.isEmpty(channel))
		 {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			com.lenovo.lps.reaper.sdk.params.ParamMap event = new com.lenovo.lps.reaper.sdk.params.ParamMap();
			if(game != null)
			{
				event.put(1, "packagename", game.mPackageName);
				event.put(2, "versioncode", String.valueOf(game.mVersionCode));
			}
			event.put(3, "state", state);
			event.put(4, "position", position);
			event.put(5, "source", from);
			
			tracker.trackEvent(siteNum,channel,catalog, (int)AppUtil.getCurrentMills(), event);
		 }
	}
	
	/**
	 * Returns true only when re-reading the cache and the package manager gives a status different
	 * from the one the adapter held; null games and empty package names give false.
	 */
	public static boolean hasStatusChanged(Context context,Game adapterGame)
	{
		if(adapterGame != null)
		{
			String packageName = adapterGame.getPackageName();
			int currentStatus = adapterGame.getStatus();
			if(!TextUtils.isEmpty(packageName))
			{
				// currentStatus was read first because refreshGameState overwrites fields of this
				// same object and returns it.
				Game game = refreshGameState(context, adapterGame);
				if(game.getStatus() != currentStatus)
				{
					return true;
				}
			}		
		}
		
		return false;
	}
	/**
	 * Overwrites the game's installed and download fields in place. A missing cache entry becomes
	 * an empty Installed or Download object, so later code can dereference mInstalled and
	 * mDownload. mIsDownload is true only when the cache holds a download record.
	 */
	private static Game refreshGameState(Context context,Game game)
	{
		boolean isInstalled = false;
		boolean isDownload = false;
		Installed installed = DataCache.getInstance(context).getInstalled(game.mPackageName);
		// mIsInstalled comes from the package manager, while mInstalled comes from the cache, so
		// the two are read separately and can disagree.
		isInstalled = AppUtil.isPackageInstall(context, game.mPackageName);
		game.mIsInstalled = isInstalled;
		game.mInstalled = installed == null ? new Installed():installed;
		
		Download download = DataCache.getInstance(context).getDownload(game.mPackageName);
		if(download == null)
		{
			isDownload = false;
			download = new Download();
		}
		else
		{
			isDownload = true;
		}
		
		game.mIsDownload = isDownload;
		game.mDownload = download;
		
		return game;
	}

	/**
	 * Searches for files with the given extension in up to four places, in this order: the phone
	 * download dir, the sdcard download dir, an extra sdcard dir (only when SHOW_EXTRA_SCARD is
	 * set) and the cache dir. It returns true at the first path the package manager can parse as
	 * an archive, and false if none is found.
	 */
	public static boolean hasDownloadedPackage(Context context,String extension)
	{
		List<String> pathList = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		File file = null;
		file = AppUtil.getPoneDownloadPath(context);
		if (file != null)
		{
			pathList = AppUtil.listFile(pathList, file,extension);
			if (pathList.size() > 0)
			{
				for (String path : pathList)
				{
					if (!TextUtils.isEmpty(path))
					{
						// A path equal to the string returned by getOwnPkgname is skipped.
						if (path.equals(AppUtil.getOwnPkgname(context)))
						{
							continue;
						}
						// getPackageArchiveInfo returns null for files it cannot parse as a
						// package, so only readable archives count.
						PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
						if (packageInfo != null)
						{
							return true;
						}
					}
				}
			}
		}
		// file now holds the sdcard download dir, and the extra sdcard check below compares
		// against it.
		file = AppUtil.getSdcardDownloadPath(context);
		if (file != null)
		{
			pathList = AppUtil.listFile(pathList, file,extension);
			if (pathList.size() > 0)
			{
				for (String path : pathList)
				{

					if (!TextUtils.isEmpty(path))
					{
						if (path.equals(AppUtil.getOwnPkgname(context)))
						{
							continue;
						}
						if (pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES) != null)
						{
							return true;
						}
					}
				}
			}
		}
		File extraSdcardFileAll = null;
		File extraSdcardDownload = null;
		if (Constants.SHOW_EXTRA_SCARD)
		{
		    // On API 19 and later, the app-specific dir on the extra card is used:
		    // <card>/Android/data/<package>/<GAME_WORLD>/download. Older versions use a download
		    // folder under the extra sdcard path.
		    if (Build.VERSION.SDK_INT >= 19)
			{
			    extraSdcardFileAll = AppUtil.getExtraSdcardFile(context);
			    File dir  = new File(extraSdcardFileAll,"Android/data/" + context.getPackageName() + "/" + Constants.Path.GAME_WORLD + "/download");
			    extraSdcardDownload = dir;
			}  
			else
			{
				extraSdcardDownload = new File(AppUtil.getExtraSdcardPath(context),
						"download");
			}
			// The extra dir is skipped when its absolute path matches the sdcard download dir, so
			// the same folder is not scanned twice; it is also skipped when the sdcard dir is
			// null.
			if (extraSdcardDownload != null && file != null
					&& !extraSdcardDownload.getAbsolutePath()
					.equals((file.getAbsolutePath())))
			{
				pathList = AppUtil.listFile(pathList, extraSdcardDownload,
						extension);
				if (pathList.size() > 0)
				{
					for (String path : pathList)
					{

						if (!TextUtils.isEmpty(path))
						{
							if (path.equals(AppUtil.getOwnPkgname(context)))
							{
								continue;
							}
							if (pm.getPackageArchiveInfo(path,
									PackageManager.GET_ACTIVITIES) != null)
							{
								return true;
							}
						}
					}
				}
			}
		}
		// The app's cache dir is checked last.
		file = context.getCacheDir();
		if (file != null)
		{
			pathList = AppUtil.listFile(pathList, file, extension);
			if (pathList.size() > 0)
			{
				for (String path : pathList)
				{
					if (!TextUtils.isEmpty(path))
					{
						if (path.equals(AppUtil.getOwnPkgname(context)))
						{
							continue;
						}
						if (pm.getPackageArchiveInfo(path,
								PackageManager.GET_ACTIVITIES) != null)
						{
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Inflates the status card without a parent and sets its image. Passing -1 for emptyTip or
	 * emptyDetail leaves that TextView with the layout's own text.
	 */
	public static View inflateStatusView(LayoutInflater inflater,int resId,int emptyTip,int emptyDetail)
	{
		View view = inflater.inflate(R.layout.common_status_infocard, null);
		
		ImageView imgView = (ImageView) view.findViewById(R.id.empty_info_image);
		
		imgView.setImageResource(resId);
		
		if(emptyTip != -1)
		{
			TextView mainInfo = (TextView) view.findViewById(R.id.empty_info_title);
			mainInfo.setText(emptyTip);
		}
		
		if(emptyDetail != -1)
		{
			TextView detailInfo = (TextView) view.findViewById(R.id.empty_info_detail);
			detailInfo.setText(emptyDetail);
		}
		
		return view;
	}
	
	
	/**
	 * With a null view nothing is set. Otherwise emptyMsg -1 selects the state's default message.
	 * Example: NetError with -1 shows emptypage_error_net_msg; NetError with another id shows that
	 * id, with the net-error image either way.
	 */
	public static void setEmptyState(View view ,Constants.EmptySate state,int emptyMsg) 					
	{
		ImageView img = null;
        TextView msg = null;
        TextView des = null;
        if(view != null)
        {
        	img = (ImageView)view.findViewById(R.id.emptypage_error_img);
            msg = (TextView)view.findViewById(R.id.emptypage_error_msg);
            des = (TextView)view.findViewById(R.id.emptypage_error_des);
        }
        
        
        int imgRes = -1;
        int msgRes = -1 ;
        switch(state)
		{
		case NoData:
			imgRes = R.drawable.emptypage_nodata;
			msgRes = R.string.emptypage_error_data_msg;
			// INVISIBLE hides the description but keeps its space in the layout. NetError makes it
			// visible again.
			if(des != null)
				des.setVisibility(View.INVISIBLE);
			break;
		case NetError:
			imgRes = R.drawable.emptypage_neterror;
			msgRes = R.string.emptypage_error_net_msg;
			if(des != null) 
				des.setVisibility(View.VISIBLE);
			break;
		default:
		    imgRes = -1;
		    msgRes = -1;
			break;
		}
        
        if(img != null)        	
        	img.setImageResource(imgRes);
        
        
        if(msg != null)			
        	msg.setText((emptyMsg  == -1)?msgRes:emptyMsg);
	}
	
	/**
	 * Looks up a tip string from the view's id and shows it as a short toast near the view. Ids
	 * not listed leave tips at 0, so no toast appears.
	 */
	public static final void	showTipToast(Context context, View view) 
	{
		int rid = view.getId();
		
		int tips = 0;
		
		switch(rid)
		{
		case R.id.hot_game_grid_item:
			tips = R.string.hot_video_tip;
			break;
		case R.id.hot_game_grid_snapshot:
			tips = R.string.hot_image_tip;
			break;
		case R.id.hot_game_intro:
			tips = R.string.hot_intro_tip;
			break;
		case R.id.hot_game_look_more:
			tips = R.string.hot_list_tip;
			break;
		}
		// A view without a tip shows no toast.
		if (tips == 0) {
			return;
		}
		
		// screen gets the view's on-screen x and y; rect gets the visible window frame, whose
		// height is used as a vertical bound.
		int screen[] = new int[2];
		Rect rect = new Rect();
		view.getLocationOnScreen(screen);
		view.getWindowVisibleDisplayFrame(rect);
		
		int topHeight = rect.height();
		
		int width = view.getWidth();
		int height = view.getHeight();
		
		// Vertical center of the view on screen.
		int viewTopHeight = screen[1] + height / 2;

		// Full screen width in pixels, used below to measure from the right edge.
		int delta = context.getResources().getDisplayMetrics().widthPixels;
		int topHeight2 = screen[0] ;
		
		
		
		Toast toast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
		
		// If the view's center lies above the frame's height, the toast is anchored top-right. Its
		// x offset is the distance from the right edge to the view's center. Example: screen 1080,
		// view at x 200 and 400 wide gives offset 1080-200-200=680, so the toast's right edge sits
		// at x 400. Otherwise the toast sits bottom-center, raised by the view's height.
		if(viewTopHeight < topHeight )
		{
			toast.setGravity(Gravity.TOP | Gravity.RIGHT, delta - topHeight2 - width/2, height);
		}else
		{
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,height);
		}
		
		toast.show();
	}
	
	/**
	 * Runs the gates in order: connection, wifi-only preference, mobile or hotspot confirmation,
	 * then the first-download sdcard prompt, and only then addTask. It returns true only when
	 * addTask succeeds; every gate that shows a toast or starts an activity returns false.
	 */
	public static boolean startDownload(Context context,DownloadRequest request)
	{
		Game g = request.game;
		DownloadSource ds = request.source;
		
		boolean startResult = false;
		
		if(!NetworkUtil.checkNetwork(context))
		{
			Toast.makeText(context, R.string.feedback_network_error, Toast.LENGTH_SHORT).show();
			return startResult;
		}
		
		SharedPreferences sharedPreferences = AppUtil.getDefaultSharedPreferences(context);
		boolean useWifiOnly = sharedPreferences.getBoolean("key_use_wifi_only", false);
		boolean wifi = NetworkUtil.isWifi(context);
		// Both flags come from isWifi; notWifi drives the confirmation check below and wifi drives
		// the wifi-only check.
		boolean notWifi = !NetworkUtil.isWifi(context);
		boolean isWifiHotspot = AppUtil.isWifiHotspot(context);
		
		if(useWifiOnly && !wifi)
		{
			Toast.makeText(context, R.string.disable_mobile_downlaod_tips, Toast.LENGTH_LONG).show();
			return startResult;
		}else
		{
			
			// Task type is 10 for gameType 2 and 1 for anything else.
			int type = 1;
			if(g.gameType == 2)
				type = 10;
			
			// The version is the listed mVersionCode when mInstalled is null or mUpgradable is 0;
			// any nonzero mUpgradable selects mNewVersionCode. Example: listed 8, installed record
			// upgradable to 9, so 9 is requested.
			int versionCodeTemp = g.mVersionCode;
			
			if(g.mInstalled != null)
			{
				if(g.mInstalled.mUpgradable == 0)
				{
					versionCodeTemp = g.mVersionCode;
				}
				else
				{
					versionCodeTemp = g.mInstalled.mNewVersionCode;
				}
			}
			
			// The intent carries the same values that addTask receives, for whichever activity is
			// started below.
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.putExtra("packageName", g.mPackageName);
			intent.putExtra("gameName",g.mGameName);
			intent.putExtra("versionCode",versionCodeTemp);
			intent.putExtra("isSmart",g.mInstalled == null ? 0 : g.mInstalled.mIsSmart);
			intent.putExtra("lmd5",g.mInstalled == null ? null : g.mInstalled.mLmd5);
			intent.putExtra("tmd5",g.mInstalled == null ? null : g.mInstalled.mTmd5);
			intent.putExtra("type",type);
			intent.putExtra("downloadType",0);
			// The source is expChannel when non-empty, otherwise from; a null ds gives null.
			intent.putExtra("source",ds == null ? null : TextUtils.isEmpty(ds.expChannel)? ds.from : ds.expChannel);
			intent.putExtra("position",ds == null ? 0:ds.position);
			intent.putExtra("isUpdate",g.mInstalled == null ? false:(g.mInstalled.mUpgradable != 0));
			intent.putExtra("versionName",g.mVersion);
			intent.putExtra("iconAddress",g.getIconAddr());
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and
			// the DownloadViewState overload passes the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Any non-wifi connection, or a connection through a wifi hotspot, opens the mobile
			// network confirmation action and returns false. On such connections the sdcard prompt
			// below is never reached.
			if(notWifi || isWifiHotspot)
			{
				intent.setAction("com.lenovo.gamecenter.action.DOWNLAODBYMOBILENETWORKNOTIFY");
				context.startActivity(intent);
				return startResult;
			}
			
			// The sdcard selection action opens only on the first download, when external memory
			// reports a size above 0 and is not emulated. The preference is cleared before the
			// activity starts, so this prompt opens at most once.
			boolean isFirstDownload = sharedPreferences.getBoolean("key_first_download_game", true);
			if(isFirstDownload && AppUtil.getTotalExternalMemorySize() > 0 && !AppUtil.IsEmulateExternal(context))
			{
				intent.setAction("com.lenovo.gamecenter.action.SELECTSDCARDACTIVITY");
				intent.putExtra("requestSize", 0);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.putBoolean("key_first_download_game", false);
				edit.commit();
				context.startActivity(intent);
				return startResult;
			}
			
			AppUtil.isCanDownload(context, g.mSize);
			
			DownloadManager downloadManager =  DownloadManager.getInstance(context);
			// A null manager leaves the result false; otherwise addTask's result is returned.
			if(downloadManager != null)
				startResult = downloadManager.addTask(g.mPackageName,g.mGameName,versionCodeTemp,g.mInstalled == null ? 0 : g.mInstalled.mIsSmart ,g.mInstalled == null ? "" : g.mInstalled.mLmd5,g.mInstalled == null ? "" :g.mInstalled.mTmd5,type,0,ds == null ? null:(TextUtils.isEmpty(ds.expChannel) ? ds.from : ds.expChannel),ds.position,g.mInstalled == null ? false:(g.mInstalled.mUpgradable != 0),g.mVersion,g.getIconAddr());
					
			return startResult;
		}
		
	}
	
	/**
	 * Queues directly, with no network, wifi-only, mobile or first-download checks;
	 * checkMobileDownloadForResult and checkFirstDownloadPrompt provide those checks separately.
	 * request.source and the manager must be non-null. The source passed is ds.from, and the given
	 * downloadType is forwarded to addTask.
	 */
	public static boolean startDownloadTask(Context context,DownloadRequest request,int downloadType)
	{
		Game g = request.game;
		DownloadSource ds  = request.source;
		
		boolean startResult = false;
		
		int type = 1;
		if(g.gameType == 2)
			type = 10;
		
		int versionCodeTemp = g.mVersionCode;
		
		if(g.mInstalled != null)
		{
			if(g.mInstalled.mUpgradable == 0)
			{
				versionCodeTemp = g.mVersionCode;
			}
			else
			{
				versionCodeTemp = g.mInstalled.mNewVersionCode;
			}
		}
		

		AppUtil.isCanDownload(context, g.mSize);
		
		
		DownloadManager downloadManager =  DownloadManager.getInstance(context);
		startResult = downloadManager.addTask(g.mPackageName,g.mGameName,versionCodeTemp,g.mInstalled == null ? 0 : g.mInstalled.mIsSmart ,g.mInstalled == null ? "" : g.mInstalled.mLmd5,g.mInstalled == null ? "" :g.mInstalled.mTmd5,type,0,ds.from,ds.position,downloadType,g.mInstalled == null ? false:(g.mInstalled.mUpgradable != 0),g.mVersion,g.getIconAddr());
		return startResult;
	}
	
	/**
	 * Uses the same connection, wifi-only and mobile-confirmation checks as startDownload, but no
	 * sdcard prompt. It returns true once resumeTask has been called with download type 2; the
	 * resume call's own outcome is not checked.
	 */
	public static boolean resumeDownload(Context context,String from,String packageName,int downloadVersionCode)
	{

		boolean resumeResult = false;
			
		if(!NetworkUtil.checkNetwork(context))
		{
			Toast.makeText(context, R.string.feedback_network_error, Toast.LENGTH_SHORT).show();
			return resumeResult;
		}
		
		SharedPreferences sharedPreferences = AppUtil.getDefaultSharedPreferences(context);
		boolean useWifiOnly = sharedPreferences.getBoolean("key_use_wifi_only", false);
		boolean wifi = NetworkUtil.isWifi(context);
		boolean notWifi = !NetworkUtil.isWifi(context);
		boolean isWifiHotspot = AppUtil.isWifiHotspot(context);
		
		// Wifi-only set while not on wifi shows the toast and leaves the result false.
		if(useWifiOnly && !wifi)
		{
			Toast.makeText(context, R.string.disable_mobile_downlaod_tips, Toast.LENGTH_LONG).show();
		}else
		{
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.putExtra("packageName", packageName);
			intent.putExtra("versionCode",downloadVersionCode);
			intent.putExtra("downloadType",2);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// On mobile or a hotspot, the confirmation activity is started with downloadType 2 and
			// the method returns false.
			if(notWifi || isWifiHotspot)
			{
				intent.setAction("com.lenovo.gamecenter.action.DOWNLAODBYMOBILENETWORKNOTIFY");
				context.startActivity(intent);
				return resumeResult;
			}
		
			DownloadManager downloadManager = DownloadManager.getInstance(context);
			
			downloadManager.resumeTask(packageName, downloadVersionCode,2);
			
			resumeResult = true;
		}
		
		return resumeResult;
	}
	
	/**
	 * True for null, empty or the text "null" in any case, such as "NULL".
	 */
	public static boolean isInvalidString(String str)
	{
		return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
	}
	
	
	
	/**
	 * 
	 * Result Code 
	 * 0 no network, or the sdcard selection activity could not be started
	 * 1 no prompt was shown, the download may go on
	 * 2 the sdcard selection activity was started for a result
	 * @param context
	 * @param type request code
	 * @param size requested size
	 * @return
	 */
	public static int checkFirstDownloadPrompt(Context context,int type,long size)
	{
		// Starts at 0, which is returned when there is no connection.
		int result = 0;
		if(!NetworkUtil.checkNetwork(context))
		{
			Toast.makeText(context, R.string.feedback_network_error, Toast.LENGTH_SHORT).show();
			return result;
		}
		
		SharedPreferences sharedPreferences = AppUtil.getDefaultSharedPreferences(context);
		boolean isFirstDownload = sharedPreferences.getBoolean("key_first_download_game", true);
	    // Only the total external memory size is checked here, not whether storage is emulated as
	    // in startDownload.
	    if(isFirstDownload && AppUtil.getTotalExternalMemorySize() > 0)
		{
			Intent intent = new Intent("com.lenovo.gamecenter.action.SELECTSDCARDACTIVITY");
			intent.setPackage(context.getPackageName());
			intent.putExtra("downloadType",1);
			intent.putExtra("requestSize", size);
			intent.putExtra("requestCode", type);
			// The flag is cleared before the launch, so a failed launch or a non-Activity context
			// still uses up the single prompt.
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("key_first_download_game", false);
			edit.commit();
			try
			{
				// startActivityForResult needs an Activity; any other context falls through to
				// result 1.
				if(context instanceof Activity)
				{
					((Activity)context).startActivityForResult(intent, type);
					result = 2;
					return result;
				}
			}catch(Exception e)
			{
				// A launch exception returns 0.
				return result;
			}
		}
		
	    result = 1;
		return result;
	}
	
	/**
	 * 
	 * Result Code 
	 * 0 no network, wifi-only download setting on a mobile network, or the confirmation activity could not be started
	 * 1 no confirmation needed, the download may go on
	 * 2 the mobile network confirmation activity was started for a result
	 * @param context
	 * @param type request code
	 * @param size requested size
	 * @return
	 */
	public static int checkMobileDownloadForResult(Context context,int type,long size)
	{
		// Starts at 0, which is returned for no connection, for the wifi-only block, or when the
		// launch throws.
		int result = 0;
		if(!NetworkUtil.checkNetwork(context))
		{
			Toast.makeText(context, R.string.feedback_network_error, Toast.LENGTH_SHORT).show();	
			return result;
		}else
		{
			SharedPreferences sharedPreferences = AppUtil.getDefaultSharedPreferences(context);
			boolean useWifiOnly = sharedPreferences.getBoolean("key_use_wifi_only", false);
			boolean wifi = NetworkUtil.isWifi(context);
			boolean notWifi = !NetworkUtil.isWifi(context);
			boolean isWifiHotspot = AppUtil.isWifiHotspot(context);
			
			if(useWifiOnly && !wifi)  
			{
				Toast.makeText(context, R.string.disable_mobile_downlaod_tips, Toast.LENGTH_LONG).show();
				return result;
			}
			
			// On a non-wifi or hotspot connection, the confirmation is started for a result, with
			// type as the request code. A non-Activity context skips it and returns 1.
			if(notWifi || isWifiHotspot)
			{

				Intent intent = new Intent();
				intent.setPackage(context.getPackageName());
				intent.setAction("com.lenovo.gamecenter.action.DOWNLAODBYMOBILENETWORKNOTIFY");
				intent.putExtra("downloadType",1);
				intent.putExtra("requestCode", type);
				try
				{
					if(context instanceof Activity)
					{
						((Activity)context).startActivityForResult(intent, type);
						result = 2;
						return result;
					}
				}catch(Exception e)
				{
					return result;
				}
			}
			
			// Plain wifi, or a non-Activity context, reaches this point and returns 1.
			result = 1;
			return result;
		}
	}

	/**
	 * Scans the download folders for apk archives synchronously before the dialog appears. Both
	 * the message and the positive label depend on the result, and DownloadConfirmListener
	 * receives the same flag.
	 */
	public static void showApkFoundDialog(final Context context)
	{
		boolean hasApkFile = UiUtils.hasDownloadedPackage(context, "apk");
		
		// Inflated without attaching to a parent; the dialog takes the view through setDialogView.
		View v = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.apk_found_confirm, null,false);
		TextView message = (TextView) v.findViewById(R.id.message);
		
		if(hasApkFile)
			message.setText(R.string.apk_found);
		else
			message.setText(R.string.no_apk_message);
		
		CustomDialog dialog = new CustomDialog(context,true);

		dialog.setTitleText(R.string.no_apk_title);
		dialog.setDialogView(v);
		
		String ok_text = hasApkFile ? context.getText(R.string.ok).toString():context.getText(R.string.download_setup_file).toString();
		
		dialog.setPositiveButton(ok_text, new DownloadConfirmListener(hasApkFile, context));
		dialog.setNegativeButton(context.getText(R.string.cancel), new DialogCancelListener());

		dialog.show();
		return;

	}
	
	/**
	 * Walks the view tree depth first. For each view it clears the background's callback, the
	 * drawing cache and any ImageView content, then recurses into the children and detaches them.
	 * AdapterView is excluded because it throws UnsupportedOperationException on removeAllViews.
	 */
	public static void recycleView(View v)
	{
		if (v == null)
		{
			return;
		}
		
		if (v.getBackground() != null)
		{
			v.getBackground().setCallback(null);
		}
		
		v.destroyDrawingCache();

		if (v instanceof ImageView)
		{
			((ImageView) v).setImageBitmap(null);
			((ImageView) v).setImageDrawable(null);
		}

		if (v instanceof ViewGroup && !(v instanceof AdapterView<?>))
		{
			// The child count is read before the loop, and every child is recycled before
			// removeAllViews detaches them.
			int childCount = ((ViewGroup) v).getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				recycleView(((ViewGroup) v).getChildAt(i));
			}
			((ViewGroup)v).removeAllViews();
		}
	}
	
	/**
	 * Reads the client config preferences. With the switch on (the default) and a non-empty stored
	 * URL, the trimmed URL is returned; with the switch on and no URL, the built-in constant; with
	 * the switch off, null.
	 */
	public static String getFeatureUrl(){
		String resultUrl = null;
		SharedPreferences sp = AppUtil.getSharedPreferences("key_gameworld_client_config",GameWorld.getApplication().getApplicationContext());
		boolean featureRecommendRec = sp.getBoolean("key_gamecenter_home_feature_rec_switch", true);
		String featureRecUrl = sp.getString("key_gamecenter_home_feature_url", null);
		if(featureRecommendRec && !TextUtils.isEmpty(featureRecUrl)){
			Log.d("", "getFeatureUrl >> featureRecUrl : " + featureRecUrl);
			resultUrl = featureRecUrl.trim();
		}else if(featureRecommendRec){
			resultUrl = Constants.ClientUrl.HOME_FEATURE_RECOMEND;
		}
		return resultUrl;
	}
	
	/**
	 * op is passed as updateButtonByStatus's waitProgress and sold as its op. So op is visible for
	 * statuses 1, 2 and 21, and sold is visible for every other status.
	 */
	public void updateDownloadButton(final int status,final Button otherBtn, final TextView currentBtn, final View op, final View sold)
	{
		int tempStatus = status;
		// status 7 is shown like status 6
		if(status == 7){
			tempStatus = 6;
		}
		updateButtonByStatus(tempStatus, otherBtn, currentBtn, op, sold);
	}
	
	/**
	 * When showHold is true, hold views are visible and sold views gone; when false, the reverse.
	 * Null lists and null entries are skipped, and sold views are set first.
	 */
	private void setViewsVisibility(ArrayList<View> holdList,ArrayList<View> soldList,boolean showHold)
	{
		int holdVisibility = showHold?View.VISIBLE:View.GONE;
		int soldVisibility = showHold?View.GONE:View.VISIBLE;
		
		if(soldList != null && !soldList.isEmpty())
		{
			for(View view : soldList)
			{
				if(view != null)
					view.setVisibility(soldVisibility);
			}
		}
		
		if(holdList != null && !holdList.isEmpty())
		{
			for(View view : holdList)
			{
				if(view != null)
					view.setVisibility(holdVisibility);
			}
		}
		
	}
		
	/**
	 * Newer dispatcher that works on view lists from DownloadViewState and stats from
	 * DownloadStatInfo. Manager, download and install calls use the application context; the
	 * passed context only builds the redownload dialog, which needs a window, so it should be an
	 * Activity.
	 */
	public void startDownload(final Context context,DownloadViewState state,DownloadStatInfo stat)
	{

			if(state == null)
				return;
			
			Context ctx = GameWorld.getApplication().getApplicationContext();
			
			DownloadManager downloadManager = DownloadManager.getInstance(ctx);
			
			if(downloadManager  == null) return;
			
			
			int statueInt = state.game.getStatus();
			
		    // A null stat makes every field empty, so reportDownloadEvent sends nothing and the
		    // download source comes out empty.
		    String from = (stat == null) ? "" : stat.sourceName;
		    String siteNum = (stat == null) ? "" : stat.pageName;
		    String channel = (stat == null) ? "" : stat.extra;
		    String catalog = (stat == null) ? "" : stat.categoryName;
		    String expchn  = (stat == null) ? "" : stat.expChannel;
		    Game game = state.game;
		    int position = state.position;
		    Button other = state.clickView;
		    TextView status = state.stateView;
		    ArrayList<View> hold = state.moveViews;
		    ArrayList<View> sold = state.fadeViews;
			
			switch(statueInt)
			{
			// Setting expChannel here makes startDownload use it as the source instead of from
			// when it is non-empty.
			case 0:
				DownloadRequest requestNoDownload = new DownloadRequest();
				DownloadSource sourceNoDownload = new DownloadSource();
				sourceNoDownload.from = from;
				sourceNoDownload.position = position;
				sourceNoDownload.expChannel = expchn;
				requestNoDownload.game =  game;
				requestNoDownload.source =   sourceNoDownload;
				boolean flagNoDownload = startDownload(ctx, requestNoDownload);
				if(flagNoDownload)
				{

					// While downloading, the hold views are shown and the sold views are hidden.
					setViewsVisibility(hold, sold, true);
					
					game.mIsDownload = true;
					game.mDownload.mStatus = 1;
					
					reportDownloadEvent(siteNum, channel, catalog, from, "download", String.valueOf(position),game);
					updateButtonView(other,status, 0, ctx.getText(R.string.downloading));
				}
				break;	
				
			case 1:

				setViewsVisibility(hold, sold, true);
				
				updateButtonView(other,status,1,ctx.getText(R.string.downloadpause));
				
				downloadManager.pauseTask(game.getPackageName(), game.getVersioncode());
				
				// Unlike the deprecated overload, a null mDownload is tolerated here and in the
				// resume case.
				if(game.mDownload != null)
				    game.mDownload.mStatus = 2;
				
				
				break;	
				
			case 2:
			case 21:
				
				int downloadVerionCodeOfPaused = game.mVersionCode;
				if(game.mInstalled != null && game.mInstalled.mUpgradable == 1)
					downloadVerionCodeOfPaused = game.mInstalled.mNewVersionCode;
				
				boolean flagPaused = resumeDownload(ctx, from, game.mPackageName, downloadVerionCodeOfPaused);
				if(flagPaused)
				{
					setViewsVisibility(hold, sold, true);
					
					game.mIsDownload = true;
					if(game.mDownload != null)
						game.mDownload.mStatus = 1;
					updateButtonView(other,status,2, ctx.getText(R.string.downloading));
				}
				break;
				
			// The views are switched before the download record is checked, so a missing record
			// returns with the views already changed and no dialog shown.
			case 3:
				setViewsVisibility(hold, sold, false);
				
				if(game.mDownload == null)	return;
				final File apkFile = new File(game.mDownload.mApkFileName);	
				if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) 
				{
					// The redownload listener receives from and position so the new request keeps
					// its source, along with the views it will update.
					AlertDialog.Builder builder = new AlertDialog.Builder(context)
							.setTitle(R.string.tips)
							.setMessage(R.string.image_notfound_redownload)
							.setPositiveButton(R.string.redownload,new InstallConfirmListener(this,downloadManager, game,from,position, context,other,status) )
							.setNegativeButton(R.string.cancel, new InstallCancelListener(this));
					
					Dialog dialog = builder.create();
					dialog.show();
				}
				else 
				{			
					boolean installResult = false;
					// gameType 2 is installed through the manager's installTask and counted as
					// success at once; other games go to installApk, whose result decides the
					// label.
					if(game.gameType == 2)
					{
					   downloadManager.installTask(game.getPackageName(), game.getVersioncode());
					   installResult = true;
					}
					
					else
					   installResult = AppUtil.installApk(ctx,apkFile);
					
					if(installResult)
					{
						updateButtonView(other, status,3,ctx.getText(R.string.install));
					}
				}
				break;
				
			// Opening the game shows the sold views, then launches the game and reports an "open"
			// event.
			case 5:
				
				setViewsVisibility(hold, sold, false);
				
				updateButtonView(other, status, 5, ctx.getText(R.string.start));
			    
			    AppUtil.playGame(ctx, game.mPackageName);
			    
			    reportDownloadEvent(siteNum, channel, catalog, from, "open", String.valueOf(position),game);
				break;
				
			// The upgrade request also carries expChannel. On success the sold views are shown,
			// unlike the start case.
			case 6:
				DownloadRequest requestUpgrade= new DownloadRequest();
				DownloadSource sourceUpgrade = new DownloadSource();
				sourceUpgrade.from = from;
				sourceUpgrade.position = position;
				sourceUpgrade.expChannel = expchn;
				requestUpgrade.game = game;
				requestUpgrade.source = sourceUpgrade;
				boolean flagUpgrade = UiUtils.startDownload(ctx, requestUpgrade);
				if(flagUpgrade)
				{
					setViewsVisibility(hold, sold, false);

					game.mIsDownload = true;
					game.mDownload.mStatus = 1;
					updateButtonView(other, status,6, ctx.getText(R.string.upgrading));
					
					reportDownloadEvent(siteNum, channel, catalog, from, "upgrade", String.valueOf(position),game);
				}
				break;
				
			// Same as status 6 except that 7 is passed to updateButtonView.
			case 7:
			{
				DownloadRequest requestUpgradeMeta= new DownloadRequest();
				DownloadSource sourceUpgradeMeta = new DownloadSource();
				sourceUpgradeMeta.from = from;
				sourceUpgradeMeta.position = position;
				sourceUpgradeMeta.expChannel = expchn;
				requestUpgradeMeta.game = game;
				requestUpgradeMeta.source = sourceUpgradeMeta;
				boolean flagUpgradeMeta = UiUtils.startDownload(ctx, requestUpgradeMeta);
				if(flagUpgradeMeta)
				{
					setViewsVisibility(hold, sold, false);
					
					game.mIsDownload = true;
					game.mDownload.mStatus = 1;
					updateButtonView(other, status, 7, ctx.getText(R.string.upgrading));
					
					reportDownloadEvent(siteNum, channel, catalog, from, "upgrade", String.valueOf(position),game);
				}
				break;		
			}	
				
			default:
				break;
			}
		}
	
	/**
	 * Maps a status to a label, an enabled state and which of waitProgress or op is shown. Only 1,
	 * 2 and 21 set show, making waitProgress visible and op gone. Status 4 is the only one that
	 * disables the button. An unlisted status keeps the current text, stays enabled and shows op.
	 */
	public void updateButtonByStatus(int statusInt,Button downBtn,TextView button,View waitProgress,View op)
	{
	    boolean enable = true;
	    
	    int show = 0;
	    
        int textId = -1;
		
		switch(statusInt)
		{
		case 0:
			textId = R.string.install_default;
			show = 0;
			break;
		case 1:
			textId = R.string.downloading;
			show = 1;
			break;
		case 2:
		case 21:
			textId = R.string.downloadpause;
			show = 1;
			break;
		case 3:
			textId = R.string.install;
			show = 0;
		
			break;
		case 5:			
		    textId = R.string.start;
		    show = 0;
			break;
		case 6:
			textId = R.string.upgrading;
			show = 0;
			break;
		case 7:
			textId = R.string.download_open;
			show = 0;
			break;
		
		case 4:
			enable = false;
			textId = R.string.download_waiting;
			show = 0;
			break;
		}
			
		
		
	    if(button != null)
	    {
	        // The installed check starts before the enabled state and text are set, as in
	        // updateButtonView, and uses the raw statusInt.
	        checkInstalledAsync(button.getContext(), "home",statusInt, button);
	        button.setEnabled(enable);
	    }
		
		// textId stays -1 for unlisted statuses, so the existing text is kept.
		if(button != null && textId != -1)
		    button.setText(textId);
		
		if(waitProgress != null)
		    waitProgress.setVisibility((show != 0)?View.VISIBLE:View.GONE);
		
		if(op != null)
		    op.setVisibility((show != 0)?View.GONE:View.VISIBLE);
		
	}
}
