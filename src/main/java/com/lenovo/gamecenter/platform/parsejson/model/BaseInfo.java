/*
 * Empty Serializable base shared by the parsed server models and by Game.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {

}
