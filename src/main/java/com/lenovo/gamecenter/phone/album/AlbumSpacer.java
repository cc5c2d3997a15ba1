/*
 * Declares an empty package-private class that has no members.
 */
package com.lenovo.gamecenter.phone.album;

class AlbumSpacer {
}
