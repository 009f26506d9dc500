package com.fenvarix.valonsalon.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom bar of the gallery screens, which hide it.
 */
public class Footer extends LinearLayout {

	public Footer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
