/*
 * Exercises the appointment screens against the local SalonServer, whose data gives the test
 * device four appointments. Most tests start from SpaHome or build AppointmentList directly,
 * dismiss its note dialog and poll until rows appear. The reschedule test then goes through
 * Reservation and back, capturing the reload's background work and running it by hand. Others send
 * the reload broadcast to a live list and to a destroyed one, call the status mapping and the
 * parser on a bare instance, and drive DateTimePicker's pages and hour bounds. Static settings
 * such as shouldShowAlert and IS_INTEGRATION_ENABLED carry across tests, so each test sets what it
 * needs.
 */
package com.fenvarix.valonsalon.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.Reservation;
import com.fenvarix.valonsalon.SalonTestBase;
import com.fenvarix.valonsalon.SpaHome;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.pickerwidget.DateTimePicker;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class AppointmentsTest extends SalonTestBase {

    @After
    public void resetSettings() {
        // IS_INTEGRATION_ENABLED is static; left at 1, it would drop the Confirmed and Cancelled
        // rows from every later test.
        Globals.IS_INTEGRATION_ENABLED = 0;
    }

    /** SpaHome's entry, the note, OK: the list of this device's appointments. */
    private AppointmentList openList() throws Exception {
        // Going through SpaHome stores the device id and sets shouldShowAlert, so the list opens
        // with its note.
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        home.findViewById(R.id.appointments).performClick();
        AppointmentList list = next(home, AppointmentList.class);
        assertTrue(dialogMessage().startsWith("Please Note"));
        // The wait for rows starts only after this OK; the rows then arrive from a background
        // load.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> rows(list) > 0);
        return list;
    }

    private static int rows(AppointmentList list) {
        ListView lv = list.findViewById(R.id.androidlist);
        // Gives 0 while the list view or its adapter doesn't exist yet, so it can be polled during
        // loading.
        return lv == null || lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static String row(AppointmentList list, int position) {
        ListView lv = list.findViewById(R.id.androidlist);
        // Builds a fresh row view from a null convertView, so no recycled view's text carries
        // over.
        View row = lv.getAdapter().getView(position, null, lv);
        // Joins the four texts with "|", which the checks below match on.
        return text(row, R.id.make) + "|" + text(row, R.id.date) + "|" + text(row, R.id.status) + "|" + text(row, R.id.desc);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsThisDevicesAppointments() throws Exception {
        AppointmentList list = openList();
        assertEquals(4, rows(list));
        // The first row lists its services separated by blank lines, then a DATE_TIME_FORMAT date
        // ending in a time such as "03:45 PM", status Pending and provider Mia; the pipes are
        // escaped in the pattern.
        assertTrue(row(list, 0).matches("Cut\n\nColor\n\nTrim\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d [AP]M\\|Pending\\|Mia"));
        assertTrue(row(list, 1).endsWith("|Confirmed|Noor"));
    }

    @Test
    public void noAppointmentsSaysSoAndOkCloses() throws Exception {
        // An id for which the test server has no appointments.
        Globals.savePreferences(Robolectric.buildActivity(SpaHome.class).get(), "apptid", "unknown-device");
        AppointmentList.shouldShowAlert = 1;
        AppointmentList list = Robolectric.buildActivity(AppointmentList.class).setup().get();
        // The first OK dismisses the note; the next dialog is the empty-list message, and its OK
        // finishes the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("No Appointments found", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void pendingAppointmentGetsANewDateAndTheListReloads() throws Exception {
        AppointmentList list = openList();
        ((ListView) list.findViewById(R.id.androidlist)).performItemClick(null, 0, 0);
        // Peeking leaves the intent queued so that next can still start Reservation; the request
        // is kept for delivering the result back later.
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Reservation reservation = next(list, Reservation.class);
        assertEquals("Pending Appointments", text(reservation.findViewById(R.id.header), R.id.header_title));
        DateTimePicker picker = reservation.findViewById(R.id.date_time_picker);
        Calendar was = Calendar.getInstance();
        was.setTime(Globals.formatDate(Reservation.apptObj.getApptDate()));
        // The picker is preset from the appointment's own date, so day and hour match it.
        assertEquals(was.get(Calendar.DAY_OF_MONTH), picker.get(Calendar.DAY_OF_MONTH));
        assertEquals(was.get(Calendar.HOUR_OF_DAY), picker.get(Calendar.HOUR_OF_DAY));

        // Each page is shown before its picker is set, as a user would do it.
        picker.findViewById(R.id.SwitchToTime).performClick();
        picker.getTimePicker().setHour(15);
        picker.getTimePicker().setMinute(45);
        picker.findViewById(R.id.SwitchToDate).performClick();
        // Month 0 is January, so the new date is the seventh of January of the following year.
        picker.getDatePicker().updateDate(was.get(Calendar.YEAR) + 1, 0, 7);
        reservation.findViewById(R.id.send).performClick();
        // Finishing shows that the server's reply was non-empty.
        waitUntil(reservation::isFinishing);

        List<Runnable> downloads = new ArrayList<>();
        // AsyncTasks started from here on are only queued into downloads, so their background work
        // runs on the test thread when forEach runs it.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        // Delivers RESULT_OK to the list as Reservation's close would, which starts the list's
        // reload.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        downloads.forEach(Runnable::run);
        // The download's own thread leaves the shown list alone; the main thread refills it.
        assertEquals(0, rows(list));
        // Hour 15 with minute 45 prints as "03:45 PM", so the first row now carries the new date.
        waitUntil(() -> row(list, 0).contains((was.get(Calendar.YEAR) + 1) + "-01-07 03:45 PM"));
    }

    @Test
    public void otherAppointmentOpensItsDetails() throws Exception {
        AppointmentList list = openList();
        ((ListView) list.findViewById(R.id.androidlist)).performItemClick(null, 2, 2);
        // Row 2 is a Recommended appointment, and tapping it opens ApptInfo rather than
        // Reservation.
        ApptInfo info = next(list, ApptInfo.class);
        // android.R.id.content is the activity's content root; R.id.content is the text view found
        // inside it.
        String shown = text(info.findViewById(android.R.id.content), R.id.content);
        assertTrue(shown, shown.contains("Service: Facial") && shown.contains("Status: Recommended")
                && shown.contains("Providers: Mia, Noor") && shown.contains("Recommendations: Hydrating facial")
                && shown.contains("Notes: Gentler on sensitive skin") && shown.contains("Response: Recommended a gentler treatment"));
        // The image becomes visible because this appointment comes with an image address.
        waitUntil(() -> info.findViewById(R.id.event_image).getVisibility() == View.VISIBLE);
    }

    @Test
    public void broadcastReloadsAndIntegrationLeavesOutConfirmedAndCancelled() throws Exception {
        AppointmentList list = openList();
        // Turned on only after the first load, so that load showed all four rows.
        Globals.IS_INTEGRATION_ENABLED = 1;
        // The broadcast action is AppointmentList's canonical class name, and receiving it reloads
        // the list.
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent(AppointmentList.class.getCanonicalName()));
        // Four rows minus the Confirmed one and the Cancelled one leave two: Pending and
        // Recommended.
        waitUntil(() -> rows(list) == 2);
        assertTrue(row(list, 0).contains("|Pending|"));
        assertTrue(row(list, 1).contains("|Recommended|"));
    }

    @Test
    public void aClosedListNoLongerReloadsOnTheBroadcast() throws Exception {
        AppointmentList.shouldShowAlert = 1;
        Globals.savePreferences(Robolectric.buildActivity(SpaHome.class).get(), "apptid", DEVICE);
        ActivityController<AppointmentList> controller = Robolectric.buildActivity(AppointmentList.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> rows(controller.get()) == 4);
        // Takes the list through the lifecycle until it is destroyed, as closing it would.
        controller.pause().stop().destroy();
        // Forgets earlier dialogs, so only those shown after the broadcast are checked.
        ShadowDialog.reset();
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent(AppointmentList.class.getCanonicalName()));
        // Runs any work the broadcast posted before the dialogs are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialog contexts are wrapped, so the base context identifies the owning activity;
            // none may be the destroyed list.
            assertNotSame(controller.get(), ((ContextWrapper) dialog.getContext()).getBaseContext());
        }
    }

    @Test
    public void newIntentLoadsTheList() throws Exception {
        // With zero, no note dialog appears, so nothing waits for an OK before the new intent.
        AppointmentList.shouldShowAlert = 0;
        Globals.savePreferences(Robolectric.buildActivity(SpaHome.class).get(), "apptid", DEVICE);
        ActivityController<AppointmentList> controller = Robolectric.buildActivity(AppointmentList.class).setup();
        controller.newIntent(new Intent());
        waitUntil(() -> rows(controller.get()) == 4);
    }

    @Test
    public void statusMapping() {
        // Built without a lifecycle, since only plain methods are called on it.
        AppointmentList list = new AppointmentList();
        assertEquals(2, list.getStatusInt("New"));
        assertEquals(4, list.getStatusInt("Confirmed"));
        assertEquals(3, list.getStatusInt("Cancelled"));
        assertEquals(5, list.getStatusInt("Recommended"));
        assertEquals(6, list.getStatusInt("Responded"));
        // Matching is case-sensitive: lowercase "new" misses "New" and gets 1.
        assertEquals(1, list.getStatusInt("new"));
    }

    @Test
    public void aRowWithAMissingKeyEndsTheParse() {
        AppointmentList list = new AppointmentList();
        list.apptList = new java.util.ArrayList<>();
        // A row with every key the parser reads, spelled as the server spells them; %s takes the
        // id.
        String row = "{\"appointment_id\":\"%s\",\"user_name\":\"\",\"user_email\":\"\",\"user_phone\":\"\",\"user_service\":\"Cut\","
                + "\"user_appoinment_date\":\"\",\"user_appoinment_text\":\"\",\"user_info\":\"\",\"user_device_id\":\"\","
                + "\"status_reservation\":\"New\",\"service_providers\":\"\",\"recommendations\":\"\","
                + "\"appointment_recommended_notes\":\"\",\"response\":\"\",\"image\":\"\"}";
        // Row 2 loses its "image" key; the second replace removes it, because it is the last key
        // and is preceded by a comma.
        list.parseJSON("[" + String.format(row, "1") + "," + String.format(row, "2").replace("\"image\":\"\",", "").replace(",\"image\":\"\"", "")
                + "," + String.format(row, "3") + "]");
        // Parsing stops at row 2: row 1 is kept, and neither row 2 nor the valid row 3 after it is
        // added.
        assertEquals(1, list.apptList.size());
        assertEquals("1", list.apptList.get(0).getApptId());
    }

    @Test
    public void pickerSwitchesPagesAndTurnsATimeOutsideTheBoundsBack() {
        DateTimePicker picker = new DateTimePicker(Robolectric.buildActivity(SpaHome.class).get());
        ViewSwitcher pages = picker.findViewById(R.id.DateTimePickerVS);
        picker.findViewById(R.id.SwitchToTime).performClick();
        assertEquals(1, pages.getDisplayedChild());
        assertTrue(picker.findViewById(R.id.SwitchToDate).isEnabled());
        picker.findViewById(R.id.SwitchToDate).performClick();
        assertEquals(0, pages.getDisplayedChild());
        // The date page's minimum is the start of today in the phone's zone, so past days can't be
        // chosen.
        assertEquals(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), picker.getDatePicker().getMinDate());

        // The bounds are 9:30 to 18:00, and the start time of 10:30 lies inside them.
        picker.setMinHour(9, 30);
        picker.setMaxHour(18, 0);
        picker.updateTime(10, 30);
        picker.getTimePicker().setHour(9);
        picker.getTimePicker().setMinute(29);
        // 9:29 is one minute below the minimum, so the minute is moved up to 30.
        assertEquals(30, (int) picker.getTimePicker().getMinute());
        // Hour 18 with minute 30 gives 18:30, past the 18:00 maximum, so the hour is turned back
        // to the minimum's 9 and the picker reads 9:30.
        picker.getTimePicker().setHour(18);
        assertEquals(9, (int) picker.getTimePicker().getHour());
        assertEquals(9, picker.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, picker.get(Calendar.MINUTE));

        Calendar preset = Calendar.getInstance();
        preset.set(Calendar.HOUR_OF_DAY, 10);
        preset.set(Calendar.MINUTE, 0);
        picker.updateDateTime(preset);
        picker.getTimePicker().setHour(11);
        // 11:00 after the preset lies inside the bounds and is kept as set.
        assertEquals(11, picker.get(Calendar.HOUR_OF_DAY));
    }
}
