/*
 * Holds the four views of one AlbumDateAdapter row so they are looked up only once.
 */
package com.lenovo.gamecenter.phone.album;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumItemHolder {
    ImageView icon;
    TextView  date;
    TextView  name;
    TextView  count;
}
