/*
 * Describes one introduction page: whether it shows the overlay (value 1), plus its image and
 * background resources.
 */
package com.lenovo.game.phone.introduce;

public class PageItem {
    final IntroduceActivtiy activity;
    
    public int showOverlay;
    public int imageRes;
    public int backgroundRes;
    public PageItem(IntroduceActivtiy activity2) {
        this.activity = activity2;
    }
}
