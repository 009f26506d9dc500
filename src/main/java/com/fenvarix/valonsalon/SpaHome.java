/*
 * Sets up the home screen. It stores this device's ANDROID_ID under the "apptid" preference, wires
 * three entries that open the appointment list, the events list and the gallery, and starts
 * LocationTask. LocationTask fetches the salon's location off the main thread and, once it is
 * parsed, writes it into the static lat and lon that other screens read.
 */
package com.fenvarix.valonsalon;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.fenvarix.valonsalon.appointments.AppointmentList;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.events.EventsList;
import com.fenvarix.valonsalon.multigallery.NewGallery;
import com.fenvarix.valonsalon.pojos.Location;

/**
 * The launcher: one entry per screen. It loads the salon's location, which the calendar entries
 * of events carry, and saves this device's id, under which the server keeps the appointments
 * made from it.
 */
public class SpaHome extends Activity {
	/**
	 * Static, and null until a location arrives; EventDesc joins them into "lat,lon" for a
	 * calendar entry, e.g. "40.7128,-74.0060" from the test server.
	 */
	public static String lat, lon;

	/**
	 * Sent as the "module_id" extra; the home test expects 3 for events and 5 for the gallery.
	 */
	static final int EVENTS_MODULE_ID = 3;
	static final int GALLERY_MODULE_ID = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spa_home);

		// Rewritten on every start; the appointments test stores another id under "apptid" to load
		// a device that has no appointments.
		Globals.savePreferences(this, "apptid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

		findViewById(R.id.appointments).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before the list starts so that it opens with its note dialog; the tests tap
				// OK on that note before any rows load.
				AppointmentList.shouldShowAlert = 1;
				startActivity(new Intent(SpaHome.this, AppointmentList.class));
			}
		});

		findViewById(R.id.events).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SpaHome.this, EventsList.class);
				i.putExtra("module_id", EVENTS_MODULE_ID);
				i.putExtra("title", "Events");
				i.putExtra("salon_id", Globals.SALON_ID);
				startActivity(i);
			}
		});

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SpaHome.this, NewGallery.class);
				i.putExtra("module_id", GALLERY_MODULE_ID);
				i.putExtra("galName", "Gallery");
				startActivity(i);
			}
		});

		new LocationTask().execute();
	}

	private class LocationTask extends AsyncTask<Void, Integer, Location> {

		@Override
		protected Location doInBackground(Void... params) {
			// getSourceCode gives "" on failure, which Gson reads as null; malformed JSON throws a
			// RuntimeException, which is caught below and also gives null.
			String result = ServerMethod.getSourceCode(Globals.URL_LOCATION + Globals.SALON_ID + "/");
			try {
				return new Gson().fromJson(result, Location.class);
			} catch (RuntimeException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Location location) {
			// A failed load leaves lat and lon as they were, so a later start can still fill them.
			if (location != null) {
				lat = location.getSalonLatitude();
				lon = location.getSalonLongitude();
				Globals.log(SpaHome.this, "Salon location: " + location);
			}
		}
	}
}
