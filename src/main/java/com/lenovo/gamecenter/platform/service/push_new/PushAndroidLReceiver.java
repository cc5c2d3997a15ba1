/*
 * Adds nothing: every push callback is inherited unchanged from PushReceiver.
 */
package com.lenovo.gamecenter.platform.service.push_new;

public class PushAndroidLReceiver extends PushReceiver {

}
