/*
 * Receives gift row events; GiftAdapter calls onItemReceived for its last row.
 */
package com.lenovo.gamecenter.phone.detail;

public interface GiftListener {
    /**
     * 领取最后一项礼包时调用
     */
    void onItemReceived(int position);

    void onItemUpdated(int position, boolean remainder);
}
