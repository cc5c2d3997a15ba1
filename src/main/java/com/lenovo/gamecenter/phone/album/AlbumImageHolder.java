/*
 * Holds the icon and name views of one AlbumImageAdapter cell, plus the adapter that created it.
 */
package com.lenovo.gamecenter.phone.album;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumImageHolder {
    
    final AlbumImageAdapter owner;
    
    ImageView               icon;
    TextView                name;
    
    AlbumImageHolder(final AlbumImageAdapter owner) {
        this.owner = owner;
    }
}
