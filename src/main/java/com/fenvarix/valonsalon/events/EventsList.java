/*
 * Shows a salon module's events as a month calendar above a list. onCreate reads the salon and
 * module ids from the intent, sets up the calendar grid and the list, then starts
 * DownloadProducts. That task fetches a JSON array of events, keeps in the static productList each
 * one whose start date parses as yyyy-MM-dd, and refreshes both views. The calendarUpdater
 * runnable hands the event dates to the calendar adapter so days can be marked. Tapping a day
 * filters productList into productList2 and shows it, with the field which recording the list on
 * screen; tapping a row opens EventDesc with that event's details.
 */
package com.fenvarix.valonsalon.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.ServerMethod;
import com.fenvarix.valonsalon.appointments.AppointmentList;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.customviews.CustomProgressDialog;
import com.fenvarix.valonsalon.header.Header;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsList extends Activity {
    public static int EVENT_ID;
    ListView list;
    int salon_id = 0, module_id;
    String titleStr = "";
    /**
     * Static, and read by calendarUpdater as EventsList.productList; onCreate replaces it with a
     * new list, onPreExecute clears it before each download and onPostExecute fills it.
     */
    public static ArrayList<EventObj> productList;
    /**
     * Holds the events of the last tapped calendar day and is rebuilt on each tap.
     */
    ArrayList<EventObj> productList2 = new ArrayList<EventObj>();
    EventsAdapter adapter;
    Context ctx;

    /**
     * month is the calendar page on screen and is moved by setNextMonth and setPreviousMonth;
     * itemmonth starts as a copy of it and only calendarUpdater advances it.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.

    public CalendarAdapter cadapter;// adapter instance
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items
    int item_id;
    String id;
    String[] months = {"Jan", "Feb", "Mar", "Apr",
            "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec",};
    /**
     * 0 while the list shows productList, 1 after a day is tapped and it shows productList2; the
     * row click handler uses it to index the same list the adapter was built from, and a finished
     * download sets it back to 0.
     */
    int which = 0;
    DownloadProducts download;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_list);
        ctx = this;

        try {
            // If the intent has no extras the exception is caught, the ids stay 0 and the title
            // stays empty, and the download still runs with zeros in the URL.
            module_id = getIntent().getExtras().getInt("module_id");
            titleStr = getIntent().getExtras().getString("title");
            salon_id = getIntent().getExtras().getInt("salon_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Changes the default locale for the whole app process, so later formatting that relies on
        // the default locale follows US conventions.
        Locale.setDefault(Locale.US);

        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();

        cadapter = new CalendarAdapter(this, month);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(cadapter);

        handler = new Handler();
        // The posted runnable runs on the main thread only after onCreate returns, by which time
        // productList has been created further down. It is still empty then, so no day is marked
        // until the download finishes and refreshCalendar posts the runnable again.
        handler.post(calendarUpdater);

        TextView title = (TextView) findViewById(R.id.ctitle);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

        previous.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // dayString holds one yyyy-MM-dd string per grid cell, so position maps straight
                // to a date and the third part is the day of month, e.g. 07 becomes 7 once the
                // leading zero is stripped.
                String selectedGridDate = CalendarAdapter.dayString
                        .get(position);
                String day = selectedGridDate.split("-")[2].replaceFirst("^0*", "");
                int pos = Integer.parseInt(day);

                // Whole date strings are compared, ignoring case, so only events whose start date
                // equals the tapped day appear; a multi-day event is not listed on its later days.
                productList2.clear();
                for (int i = 0; i < productList.size(); i++) {

                    if (selectedGridDate.equalsIgnoreCase(productList.get(i)
                            .getDate())) {
                        productList2.add(productList.get(i));
                    }

                }

                refresh(productList2);

                which = 1;
                // a day from a neighbouring month was tapped, so move to that month
                if (pos > 10 && position < 8) {
                    // For example, a 30 tapped at position 3 sits in the first week, so it belongs
                    // to the month before; a 2 tapped at position 33 belongs to the month after.
                    // The list was filtered before the move, so it still shows that day's events.
                    setPreviousMonth();
                    refreshCalendar();
                } else if (pos < 7 && position > 28) {
                    setNextMonth();
                    refreshCalendar();
                }

                ((CalendarAdapter) parent.getAdapter()).setSelected(v);

            }

        });

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, titleStr);
        // Must exist before refresh binds it and before the posted calendarUpdater runs.
        productList = new ArrayList<EventObj>();
        list = (ListView) findViewById(R.id.list);

        refresh(productList);

        download = new DownloadProducts();
        download.execute();

        Button cart = (Button) findViewById(R.id.cart);
        cart.setVisibility(View.GONE);
        cart.setOnClickListener(listener);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                if (which == 1) {

                    // The row index is used against productList2 because the adapter was built on
                    // that list when which was set to 1.
                    EventObj obj = productList2.get(arg2);

                    {
                        Intent intent = new Intent(ctx, EventDesc.class);
                        intent.putExtra("title", obj.getName());

                        // single-day events show one date, others show start and end dates
                        if (Globals.compareDates(obj.getDate(), obj.getEnddate()) == 0) {
                            intent.putExtra(
                                    "desc",
                                    Globals.formatDateStr(obj.getDate(),
                                            "yyyy-MM-dd", "MMM dd, yyyy")
                                            + ", "
                                            + obj.getStartTime()
                                            + " to  "
                                            + obj.getEndTime()
                                            + "\n\n"
                                            + obj.getDesc());

                        } else {

                            intent.putExtra(
                                    "desc",
                                    Globals.formatDateStr(obj.getDate(),
                                            "yyyy-MM-dd", "MMM dd, yyyy")
                                            + ", "
                                            + obj.getStartTime()
                                            + " to  "
                                            + Globals.formatDateStr(
                                            obj.getEnddate(), "yyyy-MM-dd",
                                            "MMM dd, yyyy") + ", "
                                            + obj.getEndTime() + "\n\n"
                                            + obj.getDesc());

                        }
                        // content, beginTime and endTime carry the raw fields; each begin and end
                        // value is the date string, a space and the time string, unformatted.
                        intent.putExtra("content", obj.getDesc());
                        intent.putExtra("beginTime",
                                obj.getDate() + " " + obj.getStartTime());
                        intent.putExtra("endTime",
                                obj.getEnddate() + " " + obj.getEndTime());

                        intent.putExtra("image", obj.getImage());
                        startActivity(intent);
                    }

                }

                else {

                    // Unfiltered case: the adapter is bound to productList, as set by onCreate and
                    // by a finished download.
                    EventObj obj = productList.get(arg2);

                    {
                        Intent intent = new Intent(ctx, EventDesc.class);
                        intent.putExtra("title", obj.getName());

                        if (Globals.compareDates(obj.getDate(), obj.getEnddate()) == 0) {
                            intent.putExtra(
                                    "desc",
                                    Globals.formatDateStr(obj.getDate(),
                                            "yyyy-MM-dd", "MMM dd, yyyy")
                                            + ", "
                                            + obj.getStartTime()
                                            + " to  "
                                            + obj.getEndTime()
                                            + "\n\n"
                                            + obj.getDesc());

                        } else {

                            intent.putExtra(
                                    "desc",
                                    Globals.formatDateStr(obj.getDate(),
                                            "yyyy-MM-dd", "MMM dd, yyyy")
                                            + ", "
                                            + obj.getStartTime()
                                            + " to  "
                                            + Globals.formatDateStr(
                                            obj.getEnddate(), "yyyy-MM-dd",
                                            "MMM dd, yyyy") + ", "
                                            + obj.getEndTime() + "\n\n"
                                            + obj.getDesc());

                        }
                        intent.putExtra("content", obj.getDesc());
                        intent.putExtra("beginTime",
                                obj.getDate() + " " + obj.getStartTime());
                        intent.putExtra("endTime",
                                obj.getEnddate() + " " + obj.getEndTime());

                        intent.putExtra("image", obj.getImage());
                        startActivity(intent);
                    }

                }

            }
        });

    }

    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

        }

    };

    /**
     * Fetches this salon and module's events off the main thread; onPreExecute and onPostExecute
     * run on the main thread and handle the dialog and the list updates.
     */
    class DownloadProducts extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // A null or empty result covers both a failed request and an exception in
            // doInBackground, which returns an empty string in those cases.
            if (result == null || result.length() == 0) {
                AppointmentList.showIosAlert(EventsList.this, "Error",
                        "Error connecting to the server. Please try again later.");
                return;
            } else {
                try {
                    JSONArray ja = new JSONArray(result);
                    // An empty array shows an alert that also leaves this screen.
                    if (ja.length() == 0) {
                        AppointmentList.showIosAlertAndGoBack(EventsList.this, "Events",
                                "No events found.");
                    } else {

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject obj = ja.getJSONObject(i);
                            final EventObj eo = new EventObj();
                            // getString throws JSONException if any of these keys is missing; that
                            // ends the loop and shows the alert below, with the events added so
                            // far left in productList.
                            eo.setName(obj.getString("event_name"));
                            eo.setDesc(obj.getString("event_description"));
                            eo.setStartTime(obj.getString("event_st_time"));
                            eo.setEndTime(obj.getString("event_end_time"));
                            eo.setImage(obj.getString("event_image"));
                            eo.setEnddate(obj.getString("event_end_date"));

                            String eventdate = obj.getString("event_date");
                            eo.setDate(eventdate);

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd", Locale.ENGLISH);

                            // only events with a parseable start date are listed
                            try {
                                sdf.parse(eventdate);

                                // The parse checks only the start date; the end date and the times
                                // are stored unchecked.
                                productList.add(eo);

                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Back to the full list, so row taps index productList; refreshCalendar
                        // then posts calendarUpdater again to mark the new dates.
                        which = 0;
                        refresh(productList);
                        refreshCalendar();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception message becomes the alert title and the raw response its body.
                    AppointmentList.showIosAlert(EventsList.this, e.getMessage(), result);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(EventsList.this);
            pd.setMessage("Loading..please wait...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
            // Cleared on the main thread before the background fetch, so events from an earlier
            // load are not listed twice.
            productList.clear();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {
                // The URL is the base followed by salon_id, a slash, module_id and a trailing
                // slash; any exception is swallowed and leaves the empty result, which
                // onPostExecute reports as a connection error.
                result = ServerMethod.getSourceCode(Globals.URL_EVENTS_DYN + salon_id + "/" + module_id + "/");
                if (result == null) {
                    result = "";
                }
            } catch (Exception e) {
            }
            return result;
        }

    }

    /**
     * Builds a new adapter on the given list each call, so the list view shows whichever list was
     * passed last; despite its name the parameter may be either list.
     */
    private void refresh(ArrayList<EventObj> productList2) {
        adapter = new EventsAdapter(this, productList2);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A download still running would fill the list of the screen that replaces this one.
        download.cancel(true);

    }

    /**
     * At the last month, December, the year goes up by one and the date becomes January 1;
     * otherwise only the month field goes up, e.g. March to April.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set(month.get(GregorianCalendar.YEAR) + 1,
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Mirror of setNextMonth: January goes to December 1 of the previous year, and any other month
     * just has its month field decremented.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set(month.get(GregorianCalendar.YEAR) - 1,
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

    }

    /**
     * Recomputes the grid for month, posts calendarUpdater again to reattach the event dates, and
     * updates the title; callers move month first.
     */
    public void refreshCalendar() {

        TextView title = (TextView) findViewById(R.id.ctitle);
        cadapter.refreshDays();
        cadapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Cleared first so repeated posts don't pile up duplicate dates.
            items.clear();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Log.v("srinu", EventsList.productList.size() + "");

            // collect the event dates so the calendar can mark them
            for (int i = 0; i < EventsList.productList.size(); i++) {
                df.format(itemmonth.getTime());
                // itemmonth moves one day forward per event on each run; the dates added to items
                // come from the events, not from itemmonth.
                itemmonth.add(GregorianCalendar.DATE, 1);
                Log.v("srinu", EventsList.productList.get(i).getDate() + "");
                items.add(EventsList.productList.get(i).getDate());
            }
            // Hands every event start date, from any month, to the calendar adapter and redraws
            // the grid.
            cadapter.setItems(items);
            cadapter.notifyDataSetChanged();

        }
    };



}
