package com.lenovo.gamecenter.phone.detail.ui;

import java.util.HashMap;

/**
 * Fixed lookup with only keys 4 and 5; any other key returns null.
 */
final class IconResourceMap extends HashMap<Integer, Integer> {
	{
		put(4, 2130837719);
		put(5, 2130837714);
	}
}
