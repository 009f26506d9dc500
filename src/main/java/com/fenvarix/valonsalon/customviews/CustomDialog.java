/*
 * Builds a title-less, non-cancellable alert from the shared iOS-style layout, with only its
 * message and OK button visible. The constructor prepares the window and hides the unused views;
 * message and positiveButton fill it in and return the dialog for chaining, and show comes last.
 * Because it can't be cancelled, positiveButton must be called, or only code can close it.
 */
package com.fenvarix.valonsalon.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvarix.valonsalon.R;

/**
 * A message with one button, in the same look as AppointmentList.generateIosDialog.
 */
public class CustomDialog extends Dialog {

	public interface OnPositiveButtonClick {
		void positiveButtonClick(CustomDialog customDialog);
	}

	public CustomDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ios_alert_dialog);
		// Transparent, so only the layout's own shape shows and not the default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		findViewById(R.id.tv_title).setVisibility(View.GONE);
		findViewById(R.id.tv_cancel).setVisibility(View.GONE);
		findViewById(R.id.view_divider).setVisibility(View.GONE);
	}

	public CustomDialog message(String message) {
		((TextView) findViewById(R.id.tv_message)).setText(message);
		return this;
	}

	public CustomDialog positiveButton(String text, final OnPositiveButtonClick onPositiveButtonClick) {
		TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setText(text);
		tv_ok.setTextColor(getContext().getResources().getColor(R.color._1375e2));
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed before the callback runs, so the callback can open another dialog
				// straight away.
				dismiss();
				onPositiveButtonClick.positiveButtonClick(CustomDialog.this);
			}
		});
		return this;
	}
}
