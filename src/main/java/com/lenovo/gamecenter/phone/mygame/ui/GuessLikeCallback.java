/*
 * Fills the shared DataCache guess collection from a successful answer and tells the fragment's
 * handler how the request went. The handler then either shows the games or shows an error toast
 * and the guess data.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.Collection;

/**
 * The guess-you-like answer (api 17): its games replace DataCache's guess data, and the handler
 * shows them (2147482627); a failure or an answer that does not parse posts 202.
 */
class GuessLikeCallback extends IApiCallback.Stub {
	final InstalledCenterFragment fragment;

	GuessLikeCallback(InstalledCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Result result) {
		fragment.handler.sendEmptyMessage(202);
	}

	@Override
	public void onSuccess(Result result) {
		try {
			// The result must be a CategoryItem; any other type throws ClassCastException, which
			// the RuntimeException catch below handles.
			CategoryItem item = (CategoryItem) result.getSerializableResult();
			Collection<Game> guessData = DataCache.getInstance(fragment.activity).getGuessData();
			// The collection is cleared so that the new answer replaces the old guesses instead of
			// adding to them.
			guessData.clear();
			for (Object gameItem : item.getDatalist()) {
				guessData.add(UiUtils.toGame((GameItem) gameItem));
			}
			fragment.handler.sendEmptyMessage(2147482627);
		} catch (RuntimeException e) {
			// Any runtime failure here, such as a failed cast or a null data list, is reported as
			// 202, the same as onFailure.
			fragment.handler.sendEmptyMessage(202);
		}
	}
}
