/*
 * Map from action index to its done-state drawable, filled in advance for keys 4 (like) and 5
 * (dislike).
 */
package com.lenovo.gamecenter.phone.detail.ui;

import com.lenovo.gamecenter.phone.R;
import java.util.HashMap;

final class IconResourceMap extends HashMap<Integer, Integer> {
	{
		put(4, R.drawable.detail_action_like_done);
		put(5, R.drawable.detail_action_dislike_done);
	}
}
