/*
 * Loads a JSON array of appointments from a server URL built from the stored "apptid" preference,
 * turns each entry into an ApptObj in the shared apptList, and shows them in a ListView whose rows
 * open a detail screen chosen by status. Every load goes through DownloadFilesTask: onPreExecute
 * clears apptList and shows a progress dialog, doInBackground fetches the text, and onPostExecute
 * parses it on the UI thread and then either builds the screen or, when refreshList is set, swaps
 * in a new adapter. Loads are started by the OK button of the first-run notice, a local broadcast,
 * onNewIntent, showAlert and onActivityResult. Static helpers build a title-less, non-cancelable
 * alert dialog with an OK and an optional Cancel button.
 */
package com.fenvarix.valonsalon.appointments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.Reservation;
import com.fenvarix.valonsalon.ServerMethod;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.customviews.CustomDialog;
import com.fenvarix.valonsalon.customviews.CustomProgressDialog;
import com.fenvarix.valonsalon.header.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentList extends Activity {
	private CustomDialog customDialog;
	ListBaseAdapter flb;
	ViewHolder holder;
	JSONObject obj;
	ImageButton b1, b2, b3, b4;
	TextView tvtitle, tvcontent;
	ListView lv;
	/**
	 * Static, so it is shared by every instance in the process; while it is 1, onCreate shows the
	 * notice, and onCreate resets it to 0 after showing it.
	 */
	public static int shouldShowAlert;
	JSONArray array;
	List<String> times;
	/**
	 * Stays null until the notice's OK button is tapped, which is why onDestroy checks it before
	 * unregistering.
	 */
	BroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// No content view is set here; the layout is only inflated by initAfterLoad after the
		// first load finishes.
		times = new ArrayList<String>();
		lv = new ListView(this);
		apptList = new ArrayList<ApptObj>();

		refreshList = false;
		// When the flag is not 1, onCreate starts no load itself, and the list is filled only by
		// later triggers such as onNewIntent.
		if (shouldShowAlert == 1) {
			// A null negative text hides the Cancel button, so OK is the only way out; loading and
			// receiver registration wait for that tap.
			generateIosDialog(this, "", "Please Note: Only appointments that are made through your mobile device will be shown - appointments made directly with the salon will not be listed.",
					"OK", null, new CustomDialogButtonClicksListener() {

						@Override
						public void positiveButtonClick() {
							new DownloadFilesTask().execute();

							// Register broadcast receiver to reload the list
							LocalBroadcastManager.getInstance(AppointmentList.this).registerReceiver(receiver = new BroadcastReceiver() {

								@Override
								public void onReceive(Context context, Intent intent) {
									Globals.log(this, "AppointmentList :: onReceive()");
									new DownloadFilesTask().execute();

								}
							}, new IntentFilter(AppointmentList.class.getCanonicalName()));
						}

						@Override
						public void negativeButtonClick() {

						}
					}, R.color.black).show();
			shouldShowAlert = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		new DownloadFilesTask().execute();
	}

	/**
	 * Set by onActivityResult so that onPostExecute reuses the layout already built instead of
	 * calling initAfterLoad again.
	 */
	boolean refreshList;

	private class DownloadFilesTask extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is shown in onPreExecute, so it exists by the time this runs.
			pd.cancel();
			// Parsed here on the UI thread, which the adapter reads apptList on.
			parseJSON(result);

			if (customDialog != null)
				customDialog.dismiss();
			System.out.println("refreshList : " + refreshList);

			// On a refresh only the adapter is replaced; the click listener from initAfterLoad
			// stays on the same ListView, and an empty result shows no "No Appointments found"
			// dialog.
			if (refreshList) {
				flb = new ListBaseAdapter(AppointmentList.this);

				lv = (ListView) findViewById(R.id.androidlist);
				lv.setAdapter(flb);
			} else {
				initAfterLoad();
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				// Clearing here, before the background work starts, means the adapter sees an
				// empty list until onPostExecute parses the new data.
				apptList.clear();
				pd = new CustomProgressDialog(AppointmentList.this);
				pd.setCancelable(false);
				pd.setMessage("Loading appointments...");
				try {
					pd.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... arg0) {
			ServerMethod sm = new ServerMethod();
			// The URL is the base constant, the saved "apptid" value and a trailing slash, in that
			// order.
			String url = Globals.APPT_LIST_DYN + Globals.loadPreferences(AppointmentList.this, "apptid") + "/";
			String ret = sm.getAppointmentsList(url);

			return ret;
		}

	}

	List<ApptObj> apptList;

	/**
	 * A key missing from any entry makes getString throw; the catch sits outside the loop, so
	 * parsing stops there and entries added before it stay in the list.
	 */
	void parseJSON(String responseString) {
		try {
			apptList.clear();
			JSONArray jsonArray = new JSONArray(responseString);
			for (int i = 0; i < jsonArray.length(); i++) {

				obj = jsonArray.getJSONObject(i);

				ApptObj apptObj = new ApptObj();
				apptObj.setApptId(obj.getString("appointment_id"));
				apptObj.setName(obj.getString("user_name"));
				apptObj.setEmail(obj.getString("user_email"));
				apptObj.setPhone(obj.getString("user_phone"));
				apptObj.setService(obj.getString("user_service"));
				apptObj.setApptDate(obj.getString("user_appoinment_date"));
				apptObj.setApptText(obj.getString("user_appoinment_text"));
				apptObj.setAddlInfo(obj.getString("user_info"));
				apptObj.setDeviceId(obj.getString("user_device_id"));
				apptObj.setStatus(obj.getString("status_reservation"));
				apptObj.setServiceProviders(obj.getString("service_providers"));
				apptObj.setRecommendations(obj.getString("recommendations"));
				apptObj.setRecommendationNotes(obj.getString("appointment_recommended_notes"));
				apptObj.setResponse(obj.getString("response"));
				apptObj.setImage(obj.getString("image"));

				apptObj.setStatusInt(getStatusInt(apptObj.getStatus()));

				// With integration enabled, entries are filtered on the separate "status" key, not
				// "status_reservation": an entry whose "status" is "confirmed" in any case is
				// dropped, while one with "Pending" is kept.
				if (Globals.IS_INTEGRATION_ENABLED == 0) {
					apptList.add(apptObj);
				} else {
					if (!obj.getString("status").equalsIgnoreCase("Confirmed") && !obj.getString("status").equalsIgnoreCase("Cancelled")) {
						apptList.add(apptObj);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the exact, case-sensitive status text to a code: New 2, Cancelled 3, Confirmed 4,
	 * Recommended 5, Responded 6, and anything else, including "new", 1.
	 */
	int getStatusInt(String status) {
		int statusInt = 1;

		if (status.equals("New")) {
			statusInt = 2;
		} else if (status.equals("Confirmed")) {
			statusInt = 4;
		} else if (status.equals("Cancelled")) {
			statusInt = 3;
		} else if (status.equals("Recommended")) {
			statusInt = 5;
		} else if (status.equals("Responded")) {
			statusInt = 6;
		}

		return statusInt;
	}

	void initAfterLoad() {
		setContentView(R.layout.custom_list_view);
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "My Pending Appts");
		flb = new ListBaseAdapter(this);

		// With nothing to show, the dialog's OK closes the activity rather than leaving an empty
		// list.
		if (apptList.size() == 0) {

			customDialog = new CustomDialog(this).message("No Appointments found").positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {

				@Override
				public void positiveButtonClick(CustomDialog customDialog) {
					finish();

				}
			});

			customDialog.show();

		} else {

			lv = (ListView) findViewById(R.id.androidlist);
			lv.setAdapter(flb);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

					// pos indexes apptList directly because the adapter draws row n from
					// apptList.get(n).
					ApptObj apptObj = apptList.get(pos);

					// Only status code 2 ("New") opens Reservation; every other code opens
					// ApptInfo. The chosen object and code are handed over through static fields
					// set before the start.
					if (apptObj.getStatusInt() == 2) {
						Intent i = new Intent(AppointmentList.this, Reservation.class);
						Reservation.apptObj = apptObj;
						Reservation.statusInt = apptObj.getStatusInt();
						i.putExtra("top_title", "Pending Appointments");
						// Request code 1 is what onActivityResult checks to reload the list on
						// return.
						startActivityForResult(i, 1);

					} else {
						Intent i = new Intent(AppointmentList.this, ApptInfo.class);
						ApptInfo.apptObj = apptObj;
						Reservation.statusInt = apptObj.getStatusInt();
						Globals.log(this, "Reservation.statusInt : " + Reservation.statusInt);
						startActivityForResult(i, 1);
					}
				}
			});

		}

	}

	<T> T parseJSON(String response, Class<T> classType) {
		// Overload of parseJSON with a class argument; it maps the whole response to one object of
		// that type through Gson instead of filling apptList.
		return new Gson().fromJson(response, classType);
	}

	void showAlertAndExit(String message, final int shouldExit) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// The dialog cannot be cancelled, so the OK button is the only way to close it,
				// and only a value of 1 finishes the activity.
				if (shouldExit == 1)
					finish();

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	void showAlert(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Tapping OK starts a fresh load of the list.
				new DownloadFilesTask().execute();

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result code counts, so returning from either detail screen, whether or not anything
		// changed, reloads the list.
		if (requestCode == 1) {
			refreshList = true;
			new DownloadFilesTask().execute();
		}

	}

	/******************************** Inner Class *******************************************/

	public class ListBaseAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		int pos;

		public ListBaseAdapter(Context context) {
			super();
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return apptList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position as a boxed Integer, not the ApptObj; callers needing the
			// appointment read apptList themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Overwritten on every getView call, so it holds the last row drawn rather than a
			// fixed row.
			pos = position;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_row, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.make);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the row for this position, also when the view is recycled
			try {
				ApptObj obj = apptList.get(position);

				// Runs of two or more '#' collapse to one, then '#' and '~' become ';' and each
				// ';' becomes a blank line: "Cut##Color~Style" becomes "Cut", "Color" and "Style"
				// separated by blank lines.
				holder.text.setText(obj.getService().replaceAll("(#)\\1{1,}", "$1").replace("#", ";").replace("~", ";").replace(";", "\n\n"));

				holder.date.setText(obj.getApptDate());

				holder.status.setText(obj.getStatus());

				holder.desc.setText(obj.getServiceProviders());

				// The raw status text was just set above, and "New" is then replaced with the
				// label "Pending".
				if (obj.status.equals("New")) {
					holder.status.setText("Pending");
				}

			} catch (Exception e) {

			}
			// Any exception while binding is caught, so the view is returned as it stands.
			return convertView;
		}

	}

	static class ViewHolder {
		TextView text;
		TextView date;
		TextView status;
		TextView desc;

	}

	public static void showIosAlert(Activity activity, String title, String message) {
		showIosAlert(activity, title, message, true, -1);
	}

	public static void showIosAlert(Activity activity, String title, String message, int okTextColor) {
		showIosAlert(activity, title, message, true, okTextColor);
	}

	public static void showIosAlert(Activity activity, String title, String message, boolean isMessageTextGravityCenter) {
		showIosAlert(activity, title, message, isMessageTextGravityCenter, -1);
	}

	public static void showIosAlert(Activity activity, String title, String message, boolean isMessageTextGravityCenter, int okTextColor) {
		// The dialog is skipped when the activity is already finishing, and any exception from
		// showing it is printed rather than thrown.
		if (!activity.isFinishing()) {
			try {
				generateIosDialog(activity, title, message, false, okTextColor).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void showIosAlertAndGoBack(Activity activity, String title, String message) {
		showIosAlertAndGoBack(activity, title, message, true, -1);
	}

	public static void showIosAlertAndGoBack(Activity activity, String title, String message, boolean isMessageTextGravityCenter) {
		showIosAlertAndGoBack(activity, title, message, isMessageTextGravityCenter, -1);
	}

	public static void showIosAlertAndGoBack(Activity activity, String title, String message, boolean isMessageTextGravityCenter, int okTextColor) {
		// Unlike showIosAlert, this does not check isFinishing; tapping OK finishes the given
		// activity.
		generateIosDialog(activity, title, message, true, okTextColor).show();
	}

	private static Dialog generateIosDialog(final Activity activity, String title, String message, final boolean finishActivity, int okTextColor) {
		// Passes a null negative text, so the dialog has only an OK button, whose click finishes
		// the activity only when finishActivity is true.
		return generateIosDialog(activity, title, message, "OK", null, new CustomDialogButtonClicksListener() {

			@Override
			public void positiveButtonClick() {
				if (finishActivity) {
					activity.finish();
				}
			}

			@Override
			public void negativeButtonClick() {

			}
		}, okTextColor);
	}

	public static Dialog generateIosDialog(final Activity activity, String title, String message, String posbuttonText, String negbuttonText,
			final CustomDialogButtonClicksListener customDialogButtonClicksListener, int okTextColor) {

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ios_alert_dialog);
		// Full width with a transparent window background, so the look comes entirely from the
		// ios_alert_dialog layout.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		tv_title.setText(title);
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		}

		final TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
		tv_message.setText(message);
		// Centered for every caller.
		tv_message.setGravity(Gravity.CENTER);

		TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		tv_ok.setText(posbuttonText);
		// -1 means "no colour given" and selects the default colour resource; any other value must
		// be a colour resource id, since it goes through getColor.
		if (okTextColor == -1) {
			okTextColor = R.color._1375e2;
		}
		tv_ok.setTextColor(activity.getResources().getColor(okTextColor));
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so a listener that finishes
				// the activity or opens another dialog does so with this one already closed.
				dialog.dismiss();
				customDialogButtonClicksListener.positiveButtonClick();
			}
		});

		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setText(negbuttonText);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				customDialogButtonClicksListener.negativeButtonClick();
			}
		});

		// if Negative button is null, hide the Cancel button and view divider
		if (negbuttonText == null) {
			tv_cancel.setVisibility(View.GONE);
			dialog.findViewById(R.id.view_divider).setVisibility(View.GONE);
		}

		// make the dialog not cancellable
		dialog.setCancelable(false);

		return dialog;
	}

}
