/*
 * The entry type of FeedbackMessage's resultList; it adds nothing to BaseInfo.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class FeedbackMessageInfo extends BaseInfo {

}
