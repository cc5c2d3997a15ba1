/*
 * Base adapter for paged views in which each ViewGroup-typed callback casts the container to View
 * and forwards to the View-typed overload, so a subclass may override either form. getCount and
 * isViewFromObject must be implemented. destroyItem and instantiateItem throw
 * UnsupportedOperationException unless overridden, the update, state and primary-item hooks do
 * nothing, and saveState returns null.
 */
package com.lenovo.game.phone.introduce;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractPagerAdapter {
    /**
     * The ViewGroup overload of destroyItem also lands here, so a subclass that overrides neither
     * form throws on the first page removal.
     */
    public void destroyItem(View view, int i, Object obj)
    {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void finishUpdate(View view)
    {
        return;
    }

    public abstract int getCount();

    public Object instantiateItem(View view, int i)
    {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public abstract boolean isViewFromObject(View view, Object obj);

    public void startUpdate(View view)
    {
        return;
    }

    public void finishUpdate(ViewGroup container)
    {
        finishUpdate((View)container);
        return;
    }

    public Parcelable saveState()
    {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader classloader)
    {
        return;
    }

    public void setPrimaryItem(View container, int position, Object object)
    {
        return;
    }

    public void startUpdate(ViewGroup container)
    {
        startUpdate((View)container);
        return;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        setPrimaryItem((View)container, position, object);
        return;
    }

    public Object instantiateItem(ViewGroup container, int position)
    {
        return instantiateItem((View)container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object)
    {
        destroyItem((View)container, position, object);
        return;
    }
}
