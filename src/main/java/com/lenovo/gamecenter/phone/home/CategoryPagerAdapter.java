/*
 * Fragment pager adapter with one page per category, each page a new category fragment given that
 * category's name, id and games. Before taking a category list, both the constructor and
 * setCategories remove every fragment the manager returns and apply the removal at once. As a
 * result, the base class's instantiateItem finds no old page by tag and calls getItem again.
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager drop
 * and rebuild all pages. Page data is pushed into each fragment in instantiateItem, after the base
 * class has created or found it.
 */
package com.lenovo.gamecenter.phone.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.index5.CategoriesInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter 
{
    private String tag = "GPagerAdapter";

    private FragmentManager fragmentManager;
    private int currentPosition = 0;
    private ArrayList<CategoriesInfo> categories;

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CategoryPagerAdapter(FragmentManager fm,
            ArrayList<CategoriesInfo> categories) {
        this(fm);
        this.fragmentManager = fm;
        // Any failure while clearing fragments is logged and ignored, and the categories are still
        // assigned below.
        try {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                // executePendingTransactions applies the removals immediately, before any new page
                // is instantiated.
                transaction.commit();
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            Log.d(tag, "GPagerAdapter init error", e);
        }

        this.categories = categories;
    }

    public void setCategories(ArrayList<CategoriesInfo> categories) {
        // If clearing throws, both the assignment and the notify are skipped, so the old
        // categories stay in place.
        try {
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : fragments) {
                        transaction.remove(fragment);
                    }
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                }
            }
            this.categories = categories;
            this.notifyDataSetChanged();
        } catch(Exception e) {
            Log.d(tag, "category content change error.", e);
        }
        
    }

    @Override
    public int getCount() {
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(tag, "getItem >> position : " + position);
        // Returns an empty fragment; instantiateItem fills in its content.
        return new CategoryFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        Log.d(tag, "getPageTitle >> position : " + position);
        // Falls back to an empty title when the list is empty or the entry or its category is
        // null; an index outside the list throws.
        if (categories != null && !categories.isEmpty()) {
            CategoriesInfo catInfo = categories.get(position);
            if (catInfo != null && catInfo.category != null) {
                return catInfo.category.name;
            }
        }

        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.d(tag, "instantiateItem >> position : " + position);

        CategoryFragment fragment = (CategoryFragment) super.instantiateItem(container, position);

        if (fragment != null && categories != null && !categories.isEmpty()) {
            CategoriesInfo catInfo = categories.get(position);
            if (catInfo != null) {
                ArrayList<GameItem> apps = catInfo.appList;
                // A null app list still produces an empty list, so setGames never receives null.
                ArrayList<Game> games = new ArrayList<Game>();
                if (apps != null) {
                    for (GameItem item : apps) {
                        // Each item is converted to a Game, and its state is refreshed before it
                        // is shown.
                        games.add(UiUtils.getInstance().toGame(item).updateGameState());
                    }
                }
                if (catInfo.category != null) {
                    fragment.setCategory(catInfo.category.name);
                    fragment.setSubCategory(catInfo.category.id);
                }
                fragment.setGames(games);
            }
        }

        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        currentPosition = getCount();

        super.notifyDataSetChanged();
    }
    
}
