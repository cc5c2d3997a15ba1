/*
 * Shows the about screen: the app version name, a brand and model line joined from two string
 * resources, and a description text. Tapping one of the three item rows opens AboutSecondeActivity
 * with type 0, 1 or 2 in ABOUT_EXTRA_TYPE, and the back button closes the screen.
 */
package com.lenovo.gamecenter.phone.setting.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * About activity.
 */
public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Resource reference
     */
    private Resources resources;

    /**
     * Back button.
     */
    private ImageButton backButton;

    /**
     * Show software version.
     */
    private TextView versionText;

    /**
     * Show device brand & mode.
     */
    private TextView brandText;

    /**
     * The description text.
     */
    private TextView descText;

    /**
     * First set item. 
     */
    private RelativeLayout typeItemFirst;

    /**
     * Second set item.
     */
    private RelativeLayout typeItemSecond;

    /**
     * Third set item.
     */
    private RelativeLayout typeItemThird;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        resources = getResources();

        backButton = (ImageButton) findViewById(R.id.ib_about_return);
        backButton.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_version_view_8);
        versionText.setText(AppUtil.getVersionName(this));

        brandText = (TextView) findViewById(R.id.tv_device_view);
        brandText.setText(resources.getString(R.string.lanovo_01) + "/"
                + resources.getString(R.string.lanovo_02));

        descText = (TextView) findViewById(R.id.tv_desc_7);
        // Two leading spaces indent the first line of the description.
        descText.setText("  " + resources.getString(R.string.about_desc));

        typeItemFirst = (RelativeLayout) findViewById(R.id.rl_item_first);
        typeItemSecond = (RelativeLayout) findViewById(R.id.rl_item_second);
        typeItemThird = (RelativeLayout) findViewById(R.id.rl_item_third);

        typeItemFirst.setOnClickListener(this);
        typeItemSecond.setOnClickListener(this);
        typeItemThird.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View view) {
        // -1 means no item row was tapped; the back button and any unknown view leave it at -1, so
        // no detail screen is opened.
        int type = -1;
        switch (view.getId()) {
            case R.id.ib_about_return:
                finish();
                break;

            case R.id.rl_item_first:
                type = 0;
                break;

            case R.id.rl_item_second:
                type = 1;
                break;

            case R.id.rl_item_third:
                type = 2;
                break;

            default:
                break;
        }

        if (type != -1) {
            // setClass makes the intent explicit, so it goes to AboutSecondeActivity whatever the
            // action and category are.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // The type is read there as an index: 0 and 1 choose title and content strings from
            // its arrays, 2 shows the device details.
            intent.putExtra(AboutSecondeActivity.ABOUT_EXTRA_TYPE, type);
            intent.setClass(AboutActivity.this, AboutSecondeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
