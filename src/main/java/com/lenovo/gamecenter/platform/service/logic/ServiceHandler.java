/*
 * Wraps an Android Handler on a looper supplied by the caller, so posted runnables and messages
 * run on that looper's thread. Each message carries a ServiceHandler$MessageInfo holding the
 * intent and, optionally, the target class name, and ServiceMessageHandler handles it.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.gamecenter.platform.service.GCService;

public class ServiceHandler {

    private Handler mHandler;

    public ServiceHandler(GCService context,
            Looper looper) {
        super();
        mContext = context;
        mHandler = new ServiceMessageHandler(this, looper);
    }

    public void post(Runnable task) {
        mHandler.post(task);
    }

    public void postDelayed(Runnable task, long delay) {
        mHandler.postDelayed(task, delay);
    }

    GCService mContext;

    public final void sendMessage(String className, Intent intent) {
        Message msg = mHandler.obtainMessage();
        msg.obj = new ServiceHandler$MessageInfo(intent,className);
        mHandler.sendMessage(msg);
    }

    public final void sendMessage(Intent intent) {
        Message msg = mHandler.obtainMessage();
        msg.obj = new ServiceHandler$MessageInfo(intent);
        mHandler.sendMessage(msg);
    }

    /**
     * Only this variant sets msg.what and first removes pending messages with that id, so repeated
     * sends with one id keep just the newest. The other send methods leave what at 0 and never
     * cancel earlier messages.
     */
    public void sendMessageDelayed(Intent intent, int messageId, long delay,
            String className) {
        mHandler.removeMessages(messageId);
        Message msg = mHandler.obtainMessage();
        msg.what = messageId;
        msg.obj = new ServiceHandler$MessageInfo(intent, className);
        mHandler.sendMessageDelayed(msg, delay);
    }
    
    public void sendMessageDelayed(Intent intent, long delay) {
        
        Message msg = mHandler.obtainMessage();
        msg.obj = new ServiceHandler$MessageInfo(intent);
        mHandler.sendMessageDelayed(msg, delay);
        
    }

  public void sendMessageDelayed(Intent intent, long delay, String className) {
      
      Message msg = mHandler.obtainMessage();
      msg.obj = new ServiceHandler$MessageInfo(intent, className);
      mHandler.sendMessageDelayed(msg, delay);
      
  }

}
