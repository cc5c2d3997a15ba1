/*
 * Shows the favorites screen: a pager filled by FavoritePagerAdapter under a fixed title, with a
 * back button that closes the activity and a search button that opens the search screen. onCreate
 * wires the views in order, and the click callbacks react only to those two buttons.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.search.ui.SearchActivity;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.widgets.GameWorldViewPager;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;

public class MyGameFavoriteActivity extends BaseFragmentActivity implements
        View.OnClickListener, View.OnLongClickListener {

    // 上一个页
    private ImageButton backButton;
    private ImageButton searchButton;

    private final String[] tabTitles = new String[3];

    /**
     * 创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置内容
        setContentView(R.layout.game_manage);

        // 标题
        TextView titleTextView = (TextView) findViewById(R.id.top_title);
        if (titleTextView != null) {
            titleTextView.setText(R.string.title_favorites);
        }

        // back
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // 搜索
        searchButton = (ImageButton) findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        searchButton.setOnLongClickListener(this);

        // 适配器
        FavoritePagerAdapter adapter = new FavoritePagerAdapter(this,
                getSupportFragmentManager());

        // 设置Adapter
        GameWorldViewPager viewPager = (GameWorldViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The strip is bound to the pager before it is hidden, so it still follows page changes
        // while taking no space on screen.
        tabs.setViewPager(viewPager);
        tabs.setVisibility(View.GONE);
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 重新显示
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 单击响应
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            finish();
            break;

        // The target class is named explicitly, so the action and category only matter to the
        // receiving activity. The reorder flag brings an existing search activity to the front
        // instead of stacking a new one.
        case R.id.search:
            Intent searchRequest = new Intent(Intent.ACTION_VIEW);
            searchRequest.addCategory(Intent.CATEGORY_DEFAULT);
            searchRequest.setClass(this, SearchActivity.class);
            searchRequest.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(searchRequest);
            break;
            default:
                break;
        }
    }

    // 长单击响应
    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press on the search button unconsumed, so the framework
        // goes on with its default handling.
        return false;
    }
}
