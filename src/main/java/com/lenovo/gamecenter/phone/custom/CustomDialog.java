package com.lenovo.gamecenter.phone.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

/**
 * The app's dialog: a title, a body (a layout or a view) and up to two buttons. A button click
 * hands the dialog and its DialogInterface button id to the listener, then closes the dialog.
 */
public class CustomDialog extends Dialog {

	private final TextView titleView;
	private final FrameLayout contentFrame;
	private final Button positiveButton;
	private final Button negativeButton;

	/**
	 * @param cancelable whether back and outside touches close it
	 */
	public CustomDialog(Context context, boolean cancelable) {
		this(context, cancelable, true);
	}

	/**
	 * @param showButtons false for a dialog without a button row (progress and prompt dialogs)
	 */
	public CustomDialog(Context context, boolean cancelable, boolean showButtons) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		setCancelable(cancelable);
		titleView = (TextView) super.findViewById(R.id.custom_dialog_title);
		contentFrame = (FrameLayout) super.findViewById(R.id.custom_dialog_content);
		positiveButton = (Button) super.findViewById(R.id.custom_dialog_positive);
		negativeButton = (Button) super.findViewById(R.id.custom_dialog_negative);
		super.findViewById(R.id.custom_dialog_buttons).setVisibility(showButtons ? View.VISIBLE : View.GONE);
	}

	public void setTitleText(int resId) {
		titleView.setText(resId);
	}

	public void setContentLayout(int layoutId) {
		contentFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, contentFrame, true);
	}

	public void setDialogView(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	private void setButton(Button button, CharSequence text, final DialogInterface.OnClickListener listener,
			final int which) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(CustomDialog.this, which);
				}
				dismiss();
			}
		});
	}
}
