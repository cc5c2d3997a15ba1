package com.lenovo.gamecenter.platform.parsejson.model;

public class Installeds extends BaseInfo {

}
