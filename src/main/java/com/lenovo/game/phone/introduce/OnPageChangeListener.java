/*
 * Callbacks for page scroll progress, scroll state changes and the newly selected page.
 */
package com.lenovo.game.phone.introduce;

public interface OnPageChangeListener
{

    public abstract void onPageScrolled(int i, float f, int j);

    public abstract void onPageScrollStateChanged(int i);

    public abstract void onPageSelected(int i);
}
