/*
 * Shows one event opened with module_id and item_id extras. DownloadFilesTask requests that
 * event's JSON in the background and stores its dates, times, description and image URL in the
 * activity's fields. onPostExecute then writes the date range and description to the text view and
 * loads the image with Picasso. The add-to-calendar button builds a calendar insert intent from
 * those same fields, so it relies on the download having completed.
 */
package com.fenvarix.valonsalon.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.ServerMethod;
import com.fenvarix.valonsalon.SpaHome;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.customviews.CustomProgressDialog;
import com.fenvarix.valonsalon.header.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsPushDesc extends Activity {
    Context ctx;
    /**
     * event_id defaults to 0 and is filled from the item_id extra.
     */
    int module_id, event_id = 0;
    String titleStr, imageStr, desc, eventdate, enddate, eventssttime, eventsendtime, endTime, beginTime,
            contentStr;
    TextView tv;
    Button addToCal, email;

    ImageView event_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.description);
        ctx = this;

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Events");

        // Missing extras are caught; the ids then stay 0 and the request goes out with zeros.
        try {
            module_id = getIntent().getExtras().getInt("module_id");
            titleStr = getIntent().getExtras().getString("title");
            event_id = getIntent().getExtras().getInt("item_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Globals.log(ctx, "module_id class  " + module_id);
        Globals.log(ctx, "event_id " + event_id);

        tv = (TextView) findViewById(R.id.content);
        event_image = (ImageView) findViewById(R.id.event_image);

        Globals.log(ctx, " event_image :: " + event_image);

        // The download fills eventdate, enddate, both times, desc and imageStr, which the text
        // view and the button below both read.
        new DownloadFilesTask().execute();

        addToCal = (Button) findViewById(R.id.add_to_cal);
        addToCal.setVisibility(View.VISIBLE);

        addToCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // open the calendar app with the event prefilled
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                // beginTime and endTime are milliseconds taken from the Date that
                // Globals.formatDate returns for the date string, a space and the time string.
                intent.putExtra(
                        "beginTime",
                        Globals.formatDate(eventdate + " " + eventssttime)
                                .getTime());
                intent.putExtra("allDay", false);

                // The location, the salon's coordinates as latitude,longitude from SpaHome, is
                // added only on API 14 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    intent.putExtra("eventLocation",
                            SpaHome.lat + ","
                                    + SpaHome.lon);
                }
                intent.putExtra(
                        "endTime",
                        Globals.formatDate(enddate + " " + eventsendtime)
                                .getTime());
                // The calendar title joins the app name and the description, and the description
                // is also sent as the event body.
                intent.putExtra("title", "Event of "
                        + getResources().getString(R.string.app_name) + " - "
                        + desc);
                intent.putExtra("description", desc);

                startActivity(intent);

                Globals.log(ctx, "eventdate ::" + eventdate + " " + eventssttime);
                Globals.log(ctx, "enddate ::" + enddate + " " + eventsendtime);
                Globals.log(ctx, "desc ::" + desc);
            }
        });

    }

    private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {

        ProgressDialog pd;

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            pd.cancel();

            // Any field the download could not parse is still null and prints as "null" in this
            // text.
            tv.setText(eventdate + " to " + enddate + "\n" + desc);
            // The image view is shown only when a non-empty URL came back; Picasso shows the
            // loading placeholder until the image arrives.
            if (imageStr != null && imageStr.length() > 0) {
                Globals.log(ctx, " imageStr  :: " + imageStr);
                Globals.log(ctx, " imageStrlength  :: " + imageStr.length());
                Picasso.get().load(imageStr).placeholder(R.drawable.loading_icon).into(event_image);
                event_image.setVisibility(View.VISIBLE);

                Globals.log(ctx, " event_image in :: " + event_image);
                Globals.log(ctx, " imageStr in :: " + imageStr);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(EventsPushDesc.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            // Runs on the background thread and writes the activity's fields directly; AsyncTask
            // runs onPostExecute on the main thread after this returns, so the fields are set when
            // it reads them.
            String response = ServerMethod.getSourceCode(Globals.URL_EVENTS_PUSH + module_id + "/" + event_id + "/");

            JSONObject event = null;
            try {
                // The response must be an object holding a data object with the event; a
                // JSONException stops at the first missing key, leaving the later fields null.
                JSONObject obj = new JSONObject(response);

                event = obj.getJSONObject("data");

                eventdate = event.getString("event_date");
                enddate = event.getString("event_end_date");
                desc = event.getString("event_description");
                imageStr = event.getString("event_image");
                eventssttime = event.getString("event_st_time");
                eventsendtime = event.getString("event_end_time");

                Globals.log(ctx, "eventdate::  " + eventdate);
                Globals.log(ctx, "imageStr::  " + imageStr);
                Globals.log(ctx, "response::  " + response);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

}
