package com.fenvarix.valonsalon.constants;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Globals {

	/**
	 * The salon server's address, a setting: runs and tests point it at this machine with
	 * -Dsalon.server=http://127.0.0.1:PORT/.
	 */
	public static final String SERVER = System.getProperty("salon.server", "https://gallery-service.example/");

	public static final String URL_LOCATION = SERVER + "wslocation/salon_location/";
	public static final String APPT_LIST_DYN = SERVER + "wsappointment/appointment_list/";
	public static final String URL_APPT_UPDATE = SERVER + "wsappointment/appointment_update/";
	public static final String URL_EVENTS_DYN = SERVER + "wsevents/events_list/";
	public static final String URL_EVENTS_PUSH = SERVER + "wsevents/event_detail/";
	public static final String URL_GALLERY = SERVER + "wsgallery/multilevel_gallery_list/";

	public static final int SALON_ID = 12;

	/** Not 0: appointments whose "status" is Confirmed or Cancelled are left out of the list. */
	public static int IS_INTEGRATION_ENABLED = 0;

	/** Shows the date and time switch buttons of DateTimePicker. */
	public static boolean addDayToCal = true;

	/** Format of an appointment's date and of an event's date + " " + time. */
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd hh:mm a";

	private static final String PREFS = "valonsalon";

	public static String loadPreferences(Context ctx, String key) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void savePreferences(Context ctx, String key, String value) {
		ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static void log(Object tag, String message) {
		Log.d(tag.getClass().getName(), message);
	}

	public static void toast(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Compares two "yyyy-MM-dd" days: 0 for the same day, below 0 when the first is earlier, above
	 * 0 when it is later. An unreadable date gives -1.
	 */
	public static int compareDates(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {
			return sdf.parse(date1).compareTo(sdf.parse(date2));
		} catch (ParseException e) {
			return -1;
		}
	}

	/** Reformats a date string; one that doesn't match inFormat is returned as it came. */
	public static String formatDateStr(String date, String inFormat, String outFormat) {
		try {
			Date d = new SimpleDateFormat(inFormat, Locale.US).parse(date);
			return new SimpleDateFormat(outFormat, Locale.US).format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	/** Reads "yyyy-MM-dd hh:mm a" (a date, a space and a time); null when it doesn't match. */
	public static Date formatDate(String dateTime) {
		try {
			return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime);
		} catch (ParseException e) {
			return null;
		}
	}
}
