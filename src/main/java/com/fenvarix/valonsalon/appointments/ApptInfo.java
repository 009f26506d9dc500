/*
 * Displays the details of one appointment as text lines, and its image when it has one. onCreate
 * reads the static apptObj at once, so the list must set it before starting this activity.
 */
package com.fenvarix.valonsalon.appointments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.header.Header;

/**
 * Shows an appointment that can't be changed from the phone. The list hands it over in apptObj.
 */
public class ApptInfo extends Activity {
	public static ApptObj apptObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.description);

		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Appointment");

		((TextView) findViewById(R.id.content)).setText("Service: " + apptObj.getService()
				+ "\nDate: " + apptObj.getApptDate()
				+ "\nStatus: " + apptObj.getStatus()
				+ "\nProviders: " + apptObj.getServiceProviders()
				+ "\nRecommendations: " + apptObj.getRecommendations()
				+ "\nNotes: " + apptObj.getRecommendationNotes()
				+ "\nResponse: " + apptObj.getResponse());

		// A null or empty image address leaves the image view as the layout has it; otherwise
		// Picasso shows the loading icon until the download arrives.
		if (!TextUtils.isEmpty(apptObj.getImage())) {
			ImageView image = (ImageView) findViewById(R.id.event_image);
			Picasso.get().load(apptObj.getImage()).placeholder(R.drawable.loading_icon).into(image);
			image.setVisibility(View.VISIBLE);
		}
	}
}
