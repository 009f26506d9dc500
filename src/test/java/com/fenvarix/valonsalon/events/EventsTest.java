/*
 * Drives the events screens in Robolectric against the sample data that SalonServer answers with.
 * EventsList loads a module's events into its list and a month calendar, a tapped row opens
 * EventDesc, and a notification opens EventsPushDesc by event id. Dates in the data are written
 * relative to the current month, so expectations are built from MONTH0 rather than from fixed
 * dates. The helpers start the list with the three extras these tests vary, count its rows, and
 * click a calendar cell found by its date in CalendarAdapter's static dayString, which a newly
 * built adapter refills.
 */
package com.fenvarix.valonsalon.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.SalonTestBase;
import com.fenvarix.valonsalon.SpaHome;
import com.fenvarix.valonsalon.constants.Globals;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class EventsTest extends SalonTestBase {
    /**
     * Current month as yyyy-MM, the form SalonServer puts in place of ${month0} in the sample
     * data, so date strings built from it match the events' dates.
     */
    private static final String MONTH0 = YearMonth.now().toString();

    private static EventsList open(int moduleId, int salonId) {
        Intent intent = new Intent().putExtra("module_id", moduleId).putExtra("title", "Events").putExtra("salon_id", salonId);
        return Robolectric.buildActivity(EventsList.class, intent).setup().get();
    }

    private static int events(EventsList list) {
        // Row count of the list's adapter, which stays below the module's event count until the
        // download's answer is parsed; tests wait on it before acting.
        return ((ListView) list.findViewById(R.id.list)).getAdapter().getCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tapDay(EventsList list, String date) {
        GridView grid = list.findViewById(R.id.gridview);
        // The date must be one of the cells of the month on show, since indexOf gives -1 for any
        // other.
        int position = CalendarAdapter.dayString.indexOf(date);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String title(EventsList list) {
        return text(list.findViewById(android.R.id.content), R.id.ctitle);
    }

    @Test
    public void calendarMarksEventDaysAndTappingADayNarrowsTheList() throws Exception {
        EventsList list = open(3, Globals.SALON_ID);
        // Sample module 3 holds three events; the one on the 5th and the one from the 20th to the
        // 23rd are checked below.
        waitUntil(() -> events(list) == 3);
        assertEquals("Events", text(list.findViewById(R.id.header), R.id.header_title));
        // The calendar opens on the current month, titled in full, e.g. a month name followed by a
        // four-digit year.
        assertEquals(android.text.format.DateFormat.format("MMMM yyyy", new GregorianCalendar()).toString(), title(list));
        GridView grid = list.findViewById(R.id.gridview);
        int fifth = CalendarAdapter.dayString.indexOf(MONTH0 + "-05");
        // Only days with an event show the date icon: the 5th has one, the 6th has none.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(fifth, null, grid).findViewById(R.id.date_icon).getVisibility());
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(fifth + 1, null, grid).findViewById(R.id.date_icon).getVisibility());

        tapDay(list, MONTH0 + "-20");
        // Tapping the 20th leaves only Bridal Week, which runs from the 20th to the 23rd.
        assertEquals(1, events(list));
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        EventDesc desc = next(list, EventDesc.class);
        String from = Globals.formatDateStr(MONTH0 + "-20", "yyyy-MM-dd", "MMM dd, yyyy");
        String to = Globals.formatDateStr(MONTH0 + "-23", "yyyy-MM-dd", "MMM dd, yyyy");
        // A multi-day event shows both dates as MMM dd, yyyy with their times, then a blank line
        // and the description; the two spaces after "to" are part of the expected text.
        assertEquals(from + ", 10:00 AM to  " + to + ", 05:00 PM\n\nBridal hair and make-up trials", text(desc.findViewById(android.R.id.content), R.id.content));

        desc.findViewById(R.id.add_to_cal).performClick();
        Intent calendar = shadowOf(desc).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Bridal Week", calendar.getStringExtra("title"));
        assertEquals("Bridal hair and make-up trials", calendar.getStringExtra("description"));
        // Begin and end reach the calendar as epoch milliseconds, parsed from yyyy-MM-dd hh:mm a
        // strings by Globals.formatDate.
        assertEquals(Globals.formatDate(MONTH0 + "-20 10:00 AM").getTime(), calendar.getLongExtra("beginTime", 0));
        assertEquals(Globals.formatDate(MONTH0 + "-23 05:00 PM").getTime(), calendar.getLongExtra("endTime", 0));
    }

    @Test
    public void fullListOpensEachEventWithItsTimesAndImage() throws Exception {
        EventsList list = open(3, Globals.SALON_ID);
        waitUntil(() -> events(list) == 3);
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        EventDesc desc = next(list, EventDesc.class);
        // A single-day event gives its end as a time only, without repeating the date.
        assertEquals(Globals.formatDateStr(MONTH0 + "-05", "yyyy-MM-dd", "MMM dd, yyyy") + ", 06:00 PM to  08:00 PM\n\nFree styling tips with our team",
                text(desc.findViewById(android.R.id.content), R.id.content));
        // The image counts as loaded once the ImageView holds Picasso's own drawable class,
        // checked by simple name.
        waitUntil(() -> desc.<android.widget.ImageView>findViewById(R.id.event_image).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // Row 1 is Bridal Week; the list passes its end as a date-and-time string, not as the
        // milliseconds the calendar intent carries.
        assertEquals(MONTH0 + "-23 05:00 PM", shadowOf(list).getNextStartedActivity().getStringExtra("endTime"));
    }

    @Test
    public void turningThePhoneWhileLoadingListsEachEventOnce() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTasks are queued in downloads instead of run, so no download finishes before the
        // recreate.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        Intent intent = new Intent().putExtra("module_id", 3).putExtra("title", "Events").putExtra("salon_id", Globals.SALON_ID);
        // Recreating mid-load, as a rotation does, leaves tasks started by both activity instances
        // in the queue.
        ActivityController<EventsList> controller = Robolectric.buildActivity(EventsList.class, intent).setup().recreate();
        downloads.forEach(Runnable::run);
        // Idling the main looper delivers the queued tasks' results to the activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows, not six: results arriving from more than one task don't list an event twice.
        assertEquals(3, events(controller.get()));
    }

    @Test
    public void monthMovesByButtonsAndByNeighbouringCells() throws Exception {
        EventsList list = open(3, Globals.SALON_ID);
        waitUntil(() -> events(list) == 3);
        // Calendar months count from 0, so 11 is December and the next button has to cross into
        // 2027.
        list.month.set(2026, 11, 1);
        list.refreshCalendar();
        list.findViewById(R.id.next).performClick();
        assertEquals("January 2027", title(list));
        list.findViewById(R.id.previous).performClick();
        assertEquals("December 2026", title(list));

        // Month 3 is April 2026, which starts on a Wednesday, so its grid begins with March 29 and
        // ends with May 2.
        list.month.set(2026, 3, 1);
        list.refreshCalendar();
        // Tapping a leading cell from the previous month moves the calendar to that month.
        tapDay(list, "2026-03-29");
        assertEquals("March 2026", title(list));
        // Reset to April, since the tap above moved the calendar to March.
        list.month.set(2026, 3, 1);
        list.refreshCalendar();
        tapDay(list, "2026-05-02");
        assertEquals("May 2026", title(list));
    }

    @Test
    public void calendarDaysFillWholeWeeks() {
        // February 2026 starts on a Sunday and has 28 days, so four full weeks need no padding
        // cells.
        CalendarAdapter feb = new CalendarAdapter(Robolectric.buildActivity(SpaHome.class).get(), new GregorianCalendar(2026, 1, 1));
        assertEquals(28, feb.getCount());
        assertEquals("2026-02-01", CalendarAdapter.dayString.get(0));
        // August 2026 starts on a Saturday: July 26 to 31 lead, August 1 sits at index 6, and
        // September 1 to 5 finish the sixth week, 42 cells. The adapter is not kept; the static
        // dayString still holds its days.
        new CalendarAdapter(Robolectric.buildActivity(SpaHome.class).get(), new GregorianCalendar(2026, 7, 1));
        assertEquals(42, CalendarAdapter.dayString.size());
        assertEquals("2026-07-26", CalendarAdapter.dayString.get(0));
        assertEquals("2026-08-01", CalendarAdapter.dayString.get(6));
        assertEquals("2026-09-05", CalendarAdapter.dayString.get(41));
    }

    @Test
    public void noEventsGoesBackAndNoAnswerSaysSo() throws Exception {
        // Module 7 has no events in the sample data, so a dialog says so and its OK button closes
        // the screen.
        EventsList empty = open(7, Globals.SALON_ID);
        assertEquals("No events found.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(empty.isFinishing());

        // Cleared so that the latest dialog is the one the second screen opens.
        ShadowDialog.reset();
        // SalonServer knows no salon 99 and answers 404, which the screen reports as a connection
        // error.
        open(3, 99);
        assertEquals("Error connecting to the server. Please try again later.", dialogMessage());
    }

    @Test
    public void anEventWithAMissingKeyEndsTheParse() {
        EventsList list = open(3, Globals.SALON_ID);
        // The inner task is built and called directly to feed it a chosen answer without the
        // server.
        EventsList.DownloadProducts task = list.new DownloadProducts();
        task.onPreExecute();
        String event = "{\"event_name\":\"A\",\"event_description\":\"\",\"event_st_time\":\"\",\"event_end_time\":\"\","
                + "\"event_image\":\"\",\"event_end_date\":\"2026-01-01\",\"event_date\":\"2026-01-01\"}";
        // The middle event lacks event_image, and only the first is kept: the complete third event
        // is dropped as well, so parsing stops at the first bad event instead of skipping it.
        task.onPostExecute("[" + event + "," + event.replace("\"event_image\":\"\",", "") + "," + event + "]");
        assertEquals(1, EventsList.productList.size());
    }

    @Test
    public void dateHelpers() {
        assertEquals(0, Globals.compareDates("2026-12-05", "2026-12-05"));
        assertTrue(Globals.compareDates("2026-12-05", "2026-12-06") < 0);
        assertTrue(Globals.compareDates("2026-12-06", "2026-12-05") > 0);
        // A string that doesn't parse as yyyy-MM-dd compares as -1.
        assertEquals(-1, Globals.compareDates("soon", "2026-12-05"));
        assertEquals("Dec 05, 2026", Globals.formatDateStr("2026-12-05", "yyyy-MM-dd", "MMM dd, yyyy"));
        // Input not in the given pattern is returned unchanged.
        assertEquals("05/12", Globals.formatDateStr("05/12", "yyyy-MM-dd", "MMM dd, yyyy"));
        // hh:mm a with PM gives 18:30; month 11 is December. A date without a time doesn't parse
        // and gives null.
        assertEquals(new GregorianCalendar(2026, 11, 5, 18, 30).getTime(), Globals.formatDate("2026-12-05 06:30 PM"));
        assertNull(Globals.formatDate("2026-12-05"));
    }

    @Test
    public void notificationEventShowsItAndAddsItToTheCalendar() throws Exception {
        // lat is static; clearing it makes the wait pass only once this SpaHome has loaded the
        // salon's location, which the calendar intent's eventLocation is checked against below.
        SpaHome.lat = null;
        Robolectric.buildActivity(SpaHome.class).setup();
        waitUntil(() -> SpaHome.lat != null);
        // item_id 32 selects Bridal Week; this screen loads the event from the server itself,
        // hence the wait on its text.
        Intent intent = new Intent().putExtra("module_id", 3).putExtra("item_id", 32);
        EventsPushDesc push = Robolectric.buildActivity(EventsPushDesc.class, intent).setup().get();
        View content = push.findViewById(android.R.id.content);
        waitUntil(() -> text(content, R.id.content).startsWith(MONTH0));
        // Unlike EventDesc, this screen shows the raw yyyy-MM-dd dates without times and a single
        // newline before the description.
        assertEquals(MONTH0 + "-20 to " + MONTH0 + "-23\nBridal hair and make-up trials", text(content, R.id.content));
        waitUntil(() -> push.<android.widget.ImageView>findViewById(R.id.event_image).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        push.findViewById(R.id.add_to_cal).performClick();
        Intent calendar = shadowOf(push).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals(Globals.formatDate(MONTH0 + "-20 10:00 AM").getTime(), calendar.getLongExtra("beginTime", 0));
        assertEquals(Globals.formatDate(MONTH0 + "-23 05:00 PM").getTime(), calendar.getLongExtra("endTime", 0));
        // The location is the salon's latitude and longitude joined by a comma, and the title is a
        // fixed prefix plus the description, not the event's name.
        assertEquals("40.7128,-74.0060", calendar.getStringExtra("eventLocation"));
        assertEquals("Event of Salon - Bridal hair and make-up trials", calendar.getStringExtra("title"));
    }
}
