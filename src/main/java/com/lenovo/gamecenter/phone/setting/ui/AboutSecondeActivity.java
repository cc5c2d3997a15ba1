/*
 * Shows the detail text for the item chosen on the about screen, picked by the integer in
 * ABOUT_EXTRA_TYPE. Types 0 and 1 look up a title and content string in two arrays of equal
 * length, type 2 shows brand, model, version and device ID, and any larger value closes the screen
 * at once.
 */
package com.lenovo.gamecenter.phone.setting.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * Shows the details of the selected about item.
 */
public class AboutSecondeActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Same key that AboutActivity writes when it starts this screen.
     */
    public static final String ABOUT_EXTRA_TYPE = "about_extra_type";

    /**
     * titleIds and contentIds are read at the same index, so an entry added to one must be added
     * to the other.
     */
    private static final int[] titleIds = {R.string.category_discount_desc,
        R.string.category_bigpicture_desc};

    private static final int[] contentIds = {R.string.category_discount,
        R.string.category_bigpicture};

    private ImageButton backButton;

    private TextView contentView;
    private TextView titleView;

    private Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_second);
        resources = getResources();

        backButton = (ImageButton) findViewById(R.id.ib_about_second_return);
        backButton.setOnClickListener(this);

        contentView = (TextView) findViewById(R.id.tv_about_content);
        titleView = (TextView) findViewById(R.id.tv_about_title);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, the first item.
            int index = intent.getIntExtra(ABOUT_EXTRA_TYPE, 0);
            if (index < 2) {
                titleView.setText(resources.getString(titleIds[index]));
                contentView.setText(resources.getString(contentIds[index]));
            } else if (index == 2) {
                // For type 2 the content is the brand and model line also shown on the about
                // screen, and the title is the version label and name followed by the device ID on
                // a new line.
                contentView.setText(resources.getString(R.string.lanovo_01)
                        + "/" + resources.getString(R.string.lanovo_02));

                titleView.setText(resources.getString(R.string.system_version)
                        + resources.getString(R.string.version_name) + "\n"
                        + AppUtil.getNormalDeviceId());
            } else {
                // Types above 2 have no content, so the screen closes without showing anything.
                finish();
            }
        } else {
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_about_second_return:
                finish();
                break;

            default:
                break;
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
