/*
 * Serializable value holder for one banner entry, with a type code, icon, detail, display name, id
 * and lcaid, plus a separate newType/newDetail pair, all read and written through plain getters
 * and setters.
 */
package com.lenovo.gamecenter.platform.model;

import java.io.Serializable;

public class Banner implements Serializable {
	
     /**
      * Public as well as reachable through getType/setType; stays -1 until set, including after
      * the no-argument constructor.
      */
     public  int type = -1;
	
	/**
	 * Starts at -1, and newDetail starts at "", unlike the other strings, which stay null until
	 * set.
	 */
	private  int newType = -1;
	
	private String newDetail = "";
	
	
	private String lcaid;
	
	private String  icon;
	
	private String  detail; 
	
	private String  displayName;
	
	private String  id;

	public Banner() {
		super();
	}

	/**
	 * Leaves newType, newDetail, lcaid, displayName and id at their defaults.
	 */
	public Banner(int type, String icon, String detail) {
		super();
		this.type = type;
		this.icon = icon;
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	public String getDisplayName() {
		return displayName;
	}

	 
	public String getIcon() {
		return icon;
	}

	 
	public String getId() {
		return id;
	}

	 
	public String getLcaid() {
		return lcaid;
	}

	 
	public String getNewDetail() {
		return newDetail;
	}

	 
	public int getNewType() {
		return newType;
	}

	 
	public int getType() {
		return type;
	}

	
	public void setDetail(String detail) {
		this.detail = detail;
	}

	 
	public void setDisplayName(String display_name) {
		this.displayName = display_name;
	}

	 
	public void setIcon(String icon) {
		this.icon = icon;
	}

	 
	public void setId(String id) {
		this.id = id;
	}

	 
	public void setLcaid(String lcaid) {
		this.lcaid = lcaid;
	}

	 
	public void setNewDetail(String newDetail) {
		this.newDetail = newDetail;
	}

	 
	public void setNewType(int newType) {
		this.newType = newType;
	}

	 
	public void setType(int type) {
		this.type = type;
	}

}
