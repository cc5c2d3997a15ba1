/*
 * Full-screen screenshot viewer. It reads image URLs and a starting index from the intent, builds
 * one ImageView per URL, and shows them in a ViewPager whose page indicator is kept in step by
 * PreviewPageListener. Without an intent or an image array it finishes at once.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.PreviewPagerAdapter;
import com.lenovo.gamecenter.platform.widgets.CustomIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览预览图
 */
public class PreviewActivity extends Activity implements View.OnClickListener {

    CustomIndicator indicator;

    private ImageButton backButton;

    /**
     * Replaced by the intent's array in onCreate. The one-slot default is never shown, because a
     * missing array finishes the activity.
     */
    String[] imageUrls = new String[1];
    private int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshot_detail_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringArrayExtra returns null when the key is absent, which ends the screen
            // before any view is touched.
            imageUrls = intent.getStringArrayExtra("key_preview_images");
            if (imageUrls == null) {
                finish();
                return;
            }
            currentIndex = intent.getIntExtra("key_index", 0);
        } else {
            finish();
            return;
        }

        backButton = (ImageButton) this.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        List<ImageView> imageViewList = new ArrayList<ImageView>();
        ImageView imageView = null;
        // imageUrls cannot be null here, so len is the array length. An empty array gives an empty
        // pager and an indicator count of 0.
        int len = imageUrls == null ? 0 : imageUrls.length;
        for (int i = 0; i < len; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            // FIT_XY stretches each screenshot to fill the page, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewList.add(i, imageView);
        }

        PreviewPagerAdapter previewAdapter = new PreviewPagerAdapter(this, imageViewList, imageUrls);

        ViewPager viewPager = (ViewPager) findViewById(R.id.preview_pager);
        viewPager.setAdapter(previewAdapter);

        indicator = (CustomIndicator) findViewById(R.id.preview_indicator);
        indicator.setCount(imageUrls.length);

        // A starting index out of range falls back to the first page; e.g. index 7 with 5 images
        // becomes 0.
        if (currentIndex < 0 || currentIndex >= imageUrls.length) {
            currentIndex = 0;
        }
        indicator.setCurrentPosition(currentIndex);
        viewPager.setCurrentItem(currentIndex);
        // The listener is set after the initial setCurrentItem, so that first jump does not reach
        // it.
        viewPager.setOnPageChangeListener(new PreviewPageListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.back_button:
            finish();
            break;
        default:
            // do nothing
        }
    }

}
