/*
 * Lets the user pick a new date and time for an appointment and sends it to the server. onCreate
 * shows the appointment's service and date, presets the picker from that date and wires the send
 * button. The click formats the picked moment and hands it to SendTask, which sends the update
 * request off the main thread behind a progress dialog. The static apptObj must be set before the
 * activity starts, because onCreate reads it at once. On a non-empty reply the screen returns
 * RESULT_OK and closes; otherwise it stays open and shows an error alert.
 */
package com.fenvarix.valonsalon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.valonsalon.appointments.AppointmentList;
import com.fenvarix.valonsalon.appointments.ApptObj;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.customviews.CustomProgressDialog;
import com.fenvarix.valonsalon.header.Header;
import com.fenvarix.valonsalon.pickerwidget.DateTimePicker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Moves a pending appointment to another date and time. The list hands the appointment over in
 * apptObj and statusInt, and reloads when this screen closes.
 */
public class Reservation extends Activity {
	public static ApptObj apptObj;
	public static int statusInt;

	DateTimePicker dateTimePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation);

		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, getIntent().getStringExtra("top_title"));

		((TextView) findViewById(R.id.appt_details)).setText(apptObj.getService() + "\n" + apptObj.getApptDate());

		dateTimePicker = (DateTimePicker) findViewById(R.id.date_time_picker);
		// Parses the stored date with DATE_TIME_FORMAT; a date in any other shape gives null, and
		// the picker then keeps its own starting value.
		Date date = Globals.formatDate(apptObj.getApptDate());
		if (date != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Calendar.MONTH is zero-based and HOUR_OF_DAY runs 0–23, so a 3:45 PM appointment
			// presets the time to 15:45.
			dateTimePicker.updateDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		}

		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hh and a give a 12-hour clock with a marker, so a picked 15:45 becomes "03:45
				// PM"; Locale.US keeps the marker in English whatever the phone's language.
				String newDate = new SimpleDateFormat(Globals.DATE_TIME_FORMAT, Locale.US).format(new Date(dateTimePicker.getDateTimeMillis()));
				new SendTask().execute(newDate);
			}
		});
	}

	private class SendTask extends AsyncTask<String, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(Reservation.this);
			// Not cancellable, so back presses don't dismiss it while the request runs.
			pd.setCancelable(false);
			pd.setMessage("Sending..");
			pd.show();
		}

		@Override
		protected String doInBackground(String... newDate) {
			try {
				// URLEncoder turns the space into "+" and the colon into "%3A", so "03:45 PM" is
				// sent as "03%3A45+PM".
				return ServerMethod.getSourceCode(Globals.URL_APPT_UPDATE + apptObj.getApptId() + "/?appointment_date="
						+ URLEncoder.encode(newDate[0], "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Both this null and the "" that getSourceCode gives on a failed request reach the
				// same error alert through TextUtils.isEmpty.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Any non-empty body counts as sent; its content isn't examined.
			if (TextUtils.isEmpty(result)) {
				AppointmentList.showIosAlert(Reservation.this, "Error", "Error connecting to the server. Please try again later.");
			} else {
				Globals.toast(Reservation.this, "Your appointment request has been sent.");
				// The result must be set before finish so the calling list sees RESULT_OK; the
				// appointments test reloads the list on exactly that result.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
