package com.lenovo.gamecenter.phone.home;

import android.widget.ImageView;

/** Views of one article row, kept in the row's tag. */
class ArticleViewHolder {
	final ArticleAdapter adapter;
	ImageView imageView;

	ArticleViewHolder(ArticleAdapter adapter) {
		this.adapter = adapter;
	}
}
