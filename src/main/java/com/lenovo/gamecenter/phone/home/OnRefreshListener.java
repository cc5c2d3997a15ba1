/*
 * Callback with one hook, called to ask for a refresh.
 */
package com.lenovo.gamecenter.phone.home;

public interface OnRefreshListener 
{
    void onRefresh();
}
