/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lenovo.gamecenter.phone.album.ui;

class AlbumEmptyMarker {
}
