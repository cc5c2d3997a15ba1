/*
 * Creates VerticalViewPager$SavedState instances from a Parcel with a class loader, and typed
 * arrays of a given size. The two interface overrides only forward to these typed methods.
 */
package com.lenovo.game.phone.introduce;

import android.os.Parcel;

final class SavedStateCreator implements android.support.v4.b.c {
 		public VerticalViewPager$SavedState createSavedState(Parcel parcel, ClassLoader classloader)
    {
        return new VerticalViewPager$SavedState(parcel, classloader);
    }

    public VerticalViewPager$SavedState[] createSavedStateArray(int size)
    {
        return new VerticalViewPager$SavedState[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return createSavedStateArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classloader)
    {
        return createSavedState(parcel, classloader);
    }


}
