/*
 * Shows an event's title, description text and optional image from intent extras, and offers a
 * button that opens the device calendar's new-event editor. The editor is filled from the same
 * extras. Globals.formatDate parses beginTime and endTime into epoch milliseconds, and the
 * location comes from SpaHome's static lat and lon, so it is only set once SpaHome's location load
 * has finished.
 */
package com.fenvarix.valonsalon.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.SpaHome;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.header.Header;

/**
 * Shows one event of EventsList, with a button that opens the calendar app prefilled.
 */
public class EventDesc extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.description);

        // Final so the click listener can read the extras later.
        final Intent extras = getIntent();
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, extras.getStringExtra("title"));

        ((TextView) findViewById(R.id.content)).setText(extras.getStringExtra("desc"));

        String image = extras.getStringExtra("image");
        if (!TextUtils.isEmpty(image)) {
            ImageView eventImage = (ImageView) findViewById(R.id.event_image);
            Picasso.get().load(image).placeholder(R.drawable.loading_icon).into(eventImage);
            eventImage.setVisibility(View.VISIBLE);
        }

        Button addToCal = (Button) findViewById(R.id.add_to_cal);
        addToCal.setVisibility(View.VISIBLE);
        addToCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_EDIT on the calendar event item type opens the calendar app's editor for
                // a new event; the extra keys are the calendar provider's names.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                // The "beginTime" and "endTime" extras must be DATE_TIME_FORMAT strings, a date, a
                // space and a time such as 03:45 PM, for formatDate to turn them into
                // milliseconds.
                intent.putExtra("beginTime", Globals.formatDate(extras.getStringExtra("beginTime")).getTime());
                intent.putExtra("endTime", Globals.formatDate(extras.getStringExtra("endTime")).getTime());
                intent.putExtra("allDay", false);
                intent.putExtra("eventLocation", SpaHome.lat + "," + SpaHome.lon);
                intent.putExtra("title", extras.getStringExtra("title"));
                intent.putExtra("description", extras.getStringExtra("content"));
                startActivity(intent);
            }
        });
    }
}
