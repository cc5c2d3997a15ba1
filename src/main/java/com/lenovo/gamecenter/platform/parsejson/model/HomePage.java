/*
 * An empty BaseInfo subclass; a parsed answer of this type keeps no fields.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class HomePage extends BaseInfo {

}
