/*
 * Screen that offers a grid of suggested games for download in one step. onCreate shows a lazily
 * inflated loading view and queues request 44; once the service is ready, afterServiceReady asks
 * the IApiService for the list through a RelatedAppsCallback. The helper objects built with this
 * activity (the grid adapter, the button listener, the callback and the download handler) share
 * its package-private fields: gameList, selectedTasks, selectedCount and totalSize.
 * onSelectionChanged and updateSummary turn those fields into UI. onActivityResult chooses a
 * download mode, runs the first-download prompt, queues selected games through addSelectedTasks,
 * and leaves for the main screen.
 */
package com.lenovo.game.phone.introduce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NotificationBarUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class OneKeyDownloadActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener  {
    ImageLoader imageLoader;
    Button cancelButton;
    Button downloadButton;
    GridView gameGrid;
    ArrayList<GameSelection> gameList;
    
    private  BaseAdapter gridAdapter;
    
    /**
     * Built with this activity. onDestroy clears its activityRef so later handler work no longer
     * reaches a destroyed activity.
     */
    DownloadHandler            taskCache;
    
    /**
     * Total bytes of the selection. It is shown in the summary and passed to the first-download
     * prompt.
     */
    long totalSize = 0;
    int selectedCount = 0;
    
    private TextView summaryText;
    
    ArrayList<GameInfo2> selectedTasks = new ArrayList<GameInfo2>();
    
    /**
     * Stays false, so every finish() also opens the main screen.
     */
    boolean launchMainOnFinish = false;
    /**
     * Request code for the download step. Codes 100 and 200 are told apart in onActivityResult.
     */
    int downloadRequestCode = 100;
    int dialogRequestCode = 200;
    
    private LinearLayout loadingView;
    private ViewStub loadingStub;
    
    /**
     * Passed to UiUtils.startDownloadTask. onActivityResult sets it to 3 after an OK result and to
     * 2 after a cancel; 2 is also the starting value.
     */
    private int downloadMode = 2;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.trackEvent("OneKeyDownload", "OneKeyDownloadShow",null ,(int)AppUtil.getCurrentMills());
        setContentView(R.layout.one_key_download);
        NotificationBarUtil.getInstance().applyIntegration(this, R.drawable.status_bar_bg);
        
        imageLoader = ImageLoader.getInstance();
        
        cancelButton = (Button)findViewById(R.id.onekeydown_cancel);
        downloadButton = (Button)findViewById(R.id.onekeydown_download);
        gameGrid = (GridView)findViewById(R.id.onekeydown_grid);
        gameList = new ArrayList<GameSelection>();
        gridAdapter = new GameListAdapter(this, this, gameList);
        gameGrid.setAdapter(gridAdapter);
        launchMainOnFinish = false;
        
        cancelButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        
        summaryText = (TextView)findViewById(R.id.onekeydown_summary);
        updateSummary();
        
        loadingStub = (ViewStub)findViewById(R.id.loading_stub);
        
        taskCache = new DownloadHandler(this);
        loadDownloadList();
    }
    
    /**
     * A ViewStub can be inflated only once, so the inflated layout is cached in loadingView and
     * reused. Hiding before the first inflation does nothing.
     */
    private void setLoadingVisible(boolean visible){
        if(visible){
            if(loadingView != null){
                if(loadingView.getVisibility() != View.VISIBLE)
                    loadingView.setVisibility(View.VISIBLE);
            }else if(loadingStub != null){
                loadingView = (LinearLayout)loadingStub.inflate();
                loadingView.setVisibility(View.VISIBLE);
            }
        }else{
            if(loadingView != null)
                loadingView.setVisibility(View.GONE);
        }
    }
    
    View.OnClickListener clickListener = new DownloadButtonListener(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
    }
    
    @Override
    protected void onResume() {
      super.onResume();
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      tracker.trackResume(this);
  }

  @Override
  protected void onPause() {
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      tracker.trackPause(this);
      super.onPause();
  }

    
    /**
     * Acts only when at least one game is selected: it enables the button, refreshes the summary
     * and grid, and hides the loading view. At zero nothing changes here, so the loading view
     * stays up.
     */
    final void onSelectionChanged(){
        
        if(selectedCount > 0){
        	downloadButton.setEnabled(true);
            downloadButton.setTextColor(getResources().getColor(android.R.color.white));
        	updateSummary();
            gridAdapter.notifyDataSetChanged();
            setLoadingVisible(false);
        }
    }
    
    final void addSelectedTasks(){
        
        Log.i("OneKeyDownloadActivity", " addSelelctedTask="+ (selectedTasks.size()));
        if(selectedTasks.size() > 0){
        	int index = 0;
        	Game temp;
        	// Each selected GameInfo2 becomes a Game with a DownloadRequest. The source position
        	// is the game's 0-based place in the selection, so three selections get positions 0, 1
        	// and 2.
        	for(GameInfo2 gameInfo:selectedTasks){
        		Log.i("OneKeyDownloadActivity", " add down package="+ gameInfo.packageName);
        		 temp = new Game();
        	     temp.mPackageName = gameInfo.packageName;
        	     temp.mGameName = gameInfo.name;
        	     temp.mVersionCode = gameInfo.versionCode;
        	     temp.mIconAddr = gameInfo.iconUrl;
        	     
        	     DownloadRequest request = new DownloadRequest();
        	     DownloadSource source = new DownloadSource();
        	     source.from = "onekeydown";
        	     source.position = index;
        	     
        	     request.game = temp;
        		 request.source = source;
        		
        		 UiUtils.startDownloadTask(this,
	        	            request, downloadMode);
        		 index++;
        	}
        }
    }
    
    /*
     * 开始游戏首页
     */
    final void startMainActivity(){
    	Intent intent1 = new Intent(Intent.ACTION_VIEW);
		intent1.addCategory(Intent.CATEGORY_DEFAULT);
		intent1.setAction("com.lenovo.gamecenter.phone.action.MAINACTIVITY");
		intent1.putExtra("first", true);
		intent1.setPackage(AppUtil.getOwnPkgname(this));
		startActivity(intent1);
    }
    
    @Override
    public void finish() {
        // Because launchMainOnFinish is false, leaving by any path, including back, opens the main
        // screen first.
        if(! launchMainOnFinish)
            startMainActivity();
        super.finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	Log.i("OneKeyDownloadActivity", " result is return, requestCode="+requestCode+" resultCode="+resultCode);
    	// An OK result uses mode 3 and a cancel uses mode 2. Then checkFirstDownloadPrompt
    	// decides: 1 queues the downloads now, and 2 returns while the activity stays open for a
    	// later result. Any other value falls through without queuing.
    	if(requestCode == downloadRequestCode && resultCode == Activity.RESULT_OK){
    		downloadMode = 3;
    		int procedure = UiUtils.checkFirstDownloadPrompt(this,
    				dialogRequestCode, totalSize);
    		if (procedure == 1) {
    			addSelectedTasks();
    		} else if (procedure == 2) {
    			return;
    		}
    	}else if(requestCode == downloadRequestCode && resultCode == Activity.RESULT_CANCELED){
    		downloadMode = 2;
    		int procedure = UiUtils.checkFirstDownloadPrompt(this,
    				dialogRequestCode, totalSize);
    		if (procedure == 1) {
    			addSelectedTasks();
    		} else if (procedure == 2) {
    			return;
    		}
    	}
    	else if (requestCode == dialogRequestCode && resultCode == Activity.RESULT_OK) {
    		addSelectedTasks();
    	}
    	
    	startMainActivity();
    	finish();
    }

    /*
     * 加载待下载列表 
     */
    private void loadDownloadList(){
        // The loading view stays up until onSelectionChanged runs with a nonzero selection.
        setLoadingVisible(true);
        // 44 is the request number that afterServiceReady answers with the list call.
        callAfterReady(44, false);
    }

    protected void updateSummary() {
        String gameCount = String.format(getResources().getString(R.string.one_key_count), String.valueOf(selectedCount));
        String gameSize = String.format(getResources().getString(R.string.one_key_size), AppUtil.formatSize(totalSize));
        String downloadText = getResources().getString(R.string.one_key_download);

        if (selectedCount > 0) {

            downloadButton.setEnabled(true);
            downloadButton.setTextColor(getResources().getColor(android.R.color.white));

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(gameCount + gameSize + downloadText);

            // The three spans color the count, the size and the download text separately. The
            // first span runs two characters past the count into the size string, and the second
            // span starts from that same point.
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.one_key_text_color)), 0, gameCount.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.one_key_size_color)), gameCount.length() + 2, (gameCount + gameSize).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.one_key_text_color)), (gameCount + gameSize).length(), (gameCount + gameSize + downloadText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            summaryText.setText(stringBuilder);

        } else {
            // With nothing selected the button is disabled and the summary leaves out the size.
            downloadButton.setEnabled(false);
            downloadButton.setTextColor(getResources().getColor(R.color.one_key_button_disabled_text));

            summaryText.setText(gameCount + downloadText);
        }
    }
    
    @Override
    protected void afterServiceReady(ServiceManager sm, int what,Object... param) {
        super.afterServiceReady(sm, what, param);
        switch(what){
            // Only request 44 is handled. If the remote call throws, the stack trace is printed
            // and the loading view stays visible.
            case 44:
                IApiService api = sm.getService(IApiService.class);
                try {
                    api.getOnekeyDown(new RelatedAppsCallback(this));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if(null != taskCache.activityRef){
            taskCache.activityRef.clear();
        }
        super.onDestroy();
    }
}
