package com.lenovo.gamecenter.platform.parsejson.model;

/**
 * A page of an album's games (api 61) with the album's header. AlbumDetailActivity reads the
 * first page as AlbumItem and later pages of the same call as CategoryItem, so it is one.
 */
public class AlbumItem extends CategoryItem {

	private AlbumItemInfo category;

	public AlbumItemInfo getCategory() {
		return category;
	}

	public void setCategory(AlbumItemInfo category) {
		this.category = category;
	}

}
