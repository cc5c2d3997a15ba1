/*
 * Holds the album list of a server answer, which fastjson fills through the albums setter.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class AlbumCategory extends BaseInfo {

	private List<AlbumInfo> albums;

	public List<AlbumInfo> getAlbums() {
		return albums;
	}

	public void setAlbums(List<AlbumInfo> albums) {
		this.albums = albums;
	}

}
