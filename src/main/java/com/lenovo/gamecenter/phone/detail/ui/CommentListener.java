package com.lenovo.gamecenter.phone.detail.ui;

/**
 * onAction receives COMMENT_ACTION_SUCCESS whenever a post finished, whether it succeeded or
 * failed. It receives COMMENT_ACTION_CANCEL when the dialog is closed.
 */
public interface CommentListener {

	/**
	 * Reports the outcome of an action performed by the comment fragment,
	 * e.g. Post or Cancel.
	 * 
	 * @param resultCode
	 *            Result code for the specified action(msg id).
	 */
	public void onAction(int resultCode);
}
