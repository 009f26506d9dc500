/*
 * Adapts a list of events to two-line rows. The name goes on top; below it comes the date,
 * reformatted from "yyyy-MM-dd" to "MMM dd, yyyy", followed by the start and end times.
 */
package com.fenvarix.valonsalon.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.valonsalon.constants.Globals;

import java.util.ArrayList;

/**
 * Rows of the events list: the event's name, then its date and times.
 */
public class EventsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final ArrayList<EventObj> events;

    public EventsAdapter(Context context, ArrayList<EventObj> events) {
        inflater = LayoutInflater.from(context);
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // formatDateStr hands back unchanged any date it can't parse, so a malformed date is still
        // shown instead of failing.
        EventObj obj = events.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(obj.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                Globals.formatDateStr(obj.getDate(), "yyyy-MM-dd", "MMM dd, yyyy") + ", " + obj.getStartTime() + " to " + obj.getEndTime());
        return convertView;
    }
}
