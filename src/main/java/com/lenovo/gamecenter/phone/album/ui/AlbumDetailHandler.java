/*
 * Passes messages to an AlbumDetailActivity on the looper of the thread that built this handler.
 * It holds the activity only through weak references, so a queued message cannot keep the activity
 * alive. Every message first resolves the activity in activityRef and is dropped if that activity
 * is gone. Message 17825793 delivers loaded data, cast by the loadedCount of the activity in
 * ownerRef. Message 17825795 starts a load from a Boolean in obj and an int in arg1. The package
 * codes refresh one item named in the message bundle.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.platform.parsejson.model.AlbumItem;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;

import java.lang.ref.WeakReference;

final class AlbumDetailHandler extends Handler {
	final AlbumDetailActivity activity;
	/**
	 * Receives every dispatched call; once get returns null, handleMessage ignores all messages.
	 */
	final WeakReference<AlbumDetailActivity> activityRef;
	/**
	 * Read only for 17825793, where its loadedCount picks the cast of msg.obj; if it has been
	 * collected, that message is dropped.
	 */
	private final WeakReference<AlbumDetailActivity> ownerRef;
	
	public AlbumDetailHandler(AlbumDetailActivity activity, AlbumDetailActivity instance) {
		super();
		
		this.activity = null;
		ownerRef = new WeakReference<AlbumDetailActivity>(activity);
		activityRef = new WeakReference<AlbumDetailActivity>(instance);
	}
	
	@Override
	public void handleMessage(Message msg) {
		AlbumDetailActivity instance = activityRef.get();
		if (instance != null) {
			switch (msg.what) {
			case 17825793:
				AlbumDetailActivity owner = ownerRef.get();
				if (owner == null) {
					break;
				}
				// A loadedCount of zero casts the payload to AlbumItem and any other count casts
				// it to CategoryItem, so the sender must post the matching type or the cast throws
				// ClassCastException.
				if (owner.loadedCount == 0) {
					instance.onDataLoaded((AlbumItem) msg.obj);
				} else {
					instance.onDataLoaded((CategoryItem) msg.obj);
				}
				break;
			case 17825794:
				instance.updateViewState();
				break;
			case 17825795:
				// obj must be a non-null Boolean, or unboxing it throws.
				instance.loadAlbum(((Boolean) msg.obj).booleanValue(), msg.arg1 );
				break;
			// package state changes
			case 125:
	            // Codes 125, 129 and 156 to 161 all read the package name stored under
	            // "key_package_name" in the message's data bundle, while 128 redraws the whole
	            // view just as 17825794 does.
	            instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
			case 128:
				instance.updateViewState();
				break;
	        case 129:
	        	instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
	        case 156:
	        	instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
	        case 157:
	        	instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
            case 158:
                instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
            case 159:
	            instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
            case 160:
	            instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
            case 161:
	            instance.refreshItemState(msg.getData().getString("key_package_name"));
	            break;
            default:
            	super.handleMessage(msg);
            	break;
			}
		}
	}
}
