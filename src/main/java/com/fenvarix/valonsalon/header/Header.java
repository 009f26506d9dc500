/*
 * Custom title bar that inflates its layout into itself on a blue background. Each screen calls
 * setActivityAndTitle to set the text and to make the back button finish that screen.
 */
package com.fenvarix.valonsalon.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.valonsalon.R;

/**
 * Title bar of a screen, with a back button that closes it.
 */
public class Header extends LinearLayout {

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color._1375e2);
		inflate(context, R.layout.header, this);
	}

	/**
	 * Until this is called, the back button has no click listener.
	 */
	public void setActivityAndTitle(final Activity activity, String title) {
		((TextView) findViewById(R.id.header_title)).setText(title);
		findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
