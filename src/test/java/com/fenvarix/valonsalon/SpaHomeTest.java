/*
 * Checks that starting SpaHome loads the salon location from the test server and stores the device
 * id. It then checks that each entry starts its screen with the expected extras.
 */
package com.fenvarix.valonsalon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvarix.valonsalon.appointments.AppointmentList;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.events.EventsList;
import com.fenvarix.valonsalon.multigallery.NewGallery;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SpaHomeTest extends SalonTestBase {

    @Test
    public void startLoadsTheSalonLocationAndOpensEachScreen() throws Exception {
        // Cleared first, since lat is static and a previous test's value would end the wait at
        // once.
        SpaHome.lat = null;
        // Zeroed so that the later check for 1 proves the click set it.
        AppointmentList.shouldShowAlert = 0;
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        // waitUntil keeps running the main looper so that LocationTask's onPostExecute can fill
        // lat.
        waitUntil(() -> SpaHome.lat != null);
        assertEquals("40.7128,-74.0060", SpaHome.lat + "," + SpaHome.lon);
        assertEquals(DEVICE, Globals.loadPreferences(home, "apptid"));

        // getNextStartedActivity removes the intent it returns, so each click's check sees only
        // its own screen.
        home.findViewById(R.id.appointments).performClick();
        assertEquals(AppointmentList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppointmentList.shouldShowAlert);

        home.findViewById(R.id.events).performClick();
        Intent events = shadowOf(home).getNextStartedActivity();
        assertEquals(EventsList.class.getName(), events.getComponent().getClassName());
        assertEquals(3, events.getIntExtra("module_id", 0));
        assertEquals(Globals.SALON_ID, events.getIntExtra("salon_id", 0));

        home.findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(NewGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals(5, gallery.getIntExtra("module_id", 0));
    }
}
