/*
 * Supplies the two download pages of a view pager: position 0 is the download list and position 1
 * the magic download page, each built by its newInstance factory. The page count and titles come
 * from the titles array. A titles array longer than two creates positions for which getItem
 * returns null.
 */
package com.lenovo.gamecenter.phone.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lenovo.gamecenter.phone.download.DownloadListFragment;
import com.lenovo.gamecenter.phone.download.MagicDownloadFragment;

/**
 * PagerAdapter for the two download list pages.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public TabPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return DownloadListFragment.newInstance();
        else if (position == 1)
            return MagicDownloadFragment.newInstance();
        else return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
