/*
 * Sends the feedback text when the send button is pressed, after checking that there is text and a
 * network. The account name goes along only when logged in. The server's answer either closes the
 * screen with a confirmation or shows a failure toast.
 */
package com.lenovo.gamecenter.phone.setting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.ResultError;
import com.lenovo.gamecenter.platform.api.AsyncResponseHandler;
import com.lenovo.gamecenter.platform.api.GameCenterApi;
import com.lenovo.gamecenter.platform.parsejson.model.details.SaveResult;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lsf.account.PsAuthenServiceL;

/**
 * The feedback form of the side menu: the text and an optional e-mail go to the server (api 85)
 * with the account name when logged in. A "success" answer closes the form.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

	EditText content;
	EditText email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		content = (EditText) findViewById(R.id.feedback_content);
		email = (EditText) findViewById(R.id.feedback_email);
		findViewById(R.id.feedback_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = content.getText().toString().trim();
		// Blank text sends nothing and shows no message.
		if (text.length() == 0) {
			return;
		}
		if (!NetworkUtil.checkNetwork(this)) {
			Toast.makeText(this, R.string.feedback_network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// When not logged in, an empty user name is sent instead of null.
		String user = GameWorld.getApplication().isLogined() ? PsAuthenServiceL.getUserName(this) : "";
		new GameCenterApi(this).feedback(text, email.getText().toString().trim(), user,
				new AsyncResponseHandler() {
					@Override
					public void onSuccess(Object result) {
						if (result instanceof SaveResult && "success".equals(((SaveResult) result).status)) {
							Toast.makeText(FeedbackActivity.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
							finish();
						} else {
							// An answer of another type or status takes the failure path, so the
							// user sees the same failure toast and the form stays open.
							onFailure(null);
						}
					}

					@Override
					public void onFailure(ResultError error) {
						Toast.makeText(FeedbackActivity.this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
