package com.fenvarix.valonsalon.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.valonsalon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Cells of a month grid, a week a row: the previous month's days that fill the first week, the
 * month's days, then the next month's days that fill the last week. Days in items get a marker.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * "yyyy-MM-dd" of each cell, by position.
     */
    public static ArrayList<String> dayString = new ArrayList<String>();

    private final Context context;
    /**
     * The month shown; EventsList moves it in place and then calls refreshDays.
     */
    private final GregorianCalendar month;
    private ArrayList<String> items = new ArrayList<String>();
    private String selectedDate;

    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    public void setItems(ArrayList<String> items) {
        this.items = new ArrayList<String>(items);
    }

    public void refreshDays() {
        dayString.clear();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        GregorianCalendar day = new GregorianCalendar(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        int leading = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int cells = leading + day.getActualMaximum(Calendar.DAY_OF_MONTH);
        cells += (7 - cells % 7) % 7;
        day.add(Calendar.DATE, -leading);
        for (int i = 0; i < cells; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        }
        String date = dayString.get(position);
        TextView dayView = (TextView) v.findViewById(R.id.date);
        dayView.setText(date.split("-")[2].replaceFirst("^0", ""));
        // days of the neighbouring months are greyed
        boolean inMonth = Integer.parseInt(date.split("-")[1]) == month.get(Calendar.MONTH) + 1;
        dayView.setTextColor(context.getResources().getColor(inMonth ? R.color.black : R.color.grey));
        v.findViewById(R.id.date_icon).setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
        v.setBackgroundResource(date.equals(selectedDate) ? R.color.selected : R.color.white);
        v.setTag(date);
        return v;
    }

    public void setSelected(View view) {
        selectedDate = (String) view.getTag();
        notifyDataSetChanged();
    }
}
