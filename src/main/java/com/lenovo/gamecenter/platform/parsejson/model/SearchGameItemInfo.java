/*
 * Adds description, ispay, noAd, isOffical, publishDate and suggest as private bean properties to
 * GameItem's annotated public fields. fastjson binds the added properties through their setters
 * under keys of the same names. Here suggest is a boolean flag for each hit, unlike the suggest
 * string in SearchGameItem.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

/**
 * One search hit: a GameItem with the extra details the result list shows.
 */
public class SearchGameItemInfo extends GameItem {

	private String description;
	private int ispay;
	private int noAd;
	private int isOffical;
	private String publishDate;
	private boolean suggest;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIspay() {
		return ispay;
	}

	public void setIspay(int ispay) {
		this.ispay = ispay;
	}

	public int getNoAd() {
		return noAd;
	}

	public void setNoAd(int noAd) {
		this.noAd = noAd;
	}

	public int getIsOffical() {
		return isOffical;
	}

	public void setIsOffical(int isOffical) {
		this.isOffical = isOffical;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public boolean isSuggest() {
		return suggest;
	}

	public void setSuggest(boolean suggest) {
		this.suggest = suggest;
	}

}
