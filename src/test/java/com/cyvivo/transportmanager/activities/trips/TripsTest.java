/*
 * Robolectric tests for the trips tab overview and the scheduled trip list. Before each test an
 * admin account signs in. Each test rewrites trip records held by FleetServer, then hosts the
 * Trips fragment or opens the ScheduledTrips activity and waits for the data to load. It then
 * checks counts, row text, the activities that get started, toasts, and the stored records. The
 * helpers wait for a list to fill and lay it out, search a row for text, and poll for the next
 * started intent.
 */
package com.cyvivo.transportmanager.activities.trips;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.dispatch_trip.DispatchTrips;
import com.cyvivo.transportmanager.activities.edit_trip.EditTrip;
import com.cyvivo.transportmanager.activities.scheduled_trip.ScheduledTrips;
import com.cyvivo.transportmanager.fragments.trips.Trips;
import com.cyvivo.transportmanager.models.ViewTripResponse;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import fleet.FleetServer;

/** The trips tab overview and the scheduled trip list (view, delete), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest
{
    /**
     * The Robolectric application context. It is used to sign in, to write settings through
     * CommonInfo, and to look up system services and strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        // Each test starts signed in. The last test later replaces the stored key with "expired"
        // to get the invalid-key reply.
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    /** Makes a stored trip run on that date (every day of the week) between the two times. */
    private static void runs(String tripId, LocalDate date, String start, String end)
    {
        // The test edits the record that find returns, and relies on the screens reading those
        // edits on their next request.
        JsonObject trip = FleetServer.find("trips", "trip_id", tripId);
        trip.remove("week_days");
        // The start and end dates are the same day, so the trip falls only on that date and its
        // status depends on the two times.
        trip.addProperty("trip_start_date", date.toString());
        trip.addProperty("trip_end_date", date.toString());
        trip.addProperty("trip_start_time", start);
        trip.addProperty("trip_end_time", end);
    }

    private static AppCompatActivity showTab()
    {
        // setup() moves the bare host to the resumed state. commitNow() attaches Trips at once, so
        // its views can be found as soon as this returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Trips()).commitNow();
        return host;
    }

    public static RecyclerView shown(Activity screen, int id)
    {
        RecyclerView list = screen.findViewById(id);
        // Waits until the adapter has at least one row. An empty list would keep this from
        // returning.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out views by itself. Without the fixed 1080x1920 measure and
        // layout, getChildAt and findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static boolean shows(View row, String text)
    {
        ArrayList<View> found = new ArrayList<>();
        // Collects the row and any descendant whose text contains the string. An empty result
        // means the text is not shown.
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static Intent awaitStarted(Activity screen)
    {
        AtomicReference<Intent> started = new AtomicReference<>();
        TestServer.await(() ->
        {
            // getNextStartedActivity removes the intent it returns, so a later poll could return
            // null. compareAndSet keeps the first intent found and never overwrites it.
            started.compareAndSet(null, shadowOf(screen).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    @Test
    public void overviewCountsTripsListsTodaysTripsAndOpensTheTripLists()
    {
        LocalDate today = LocalDate.now();
        // Trip 1 runs all day today, so it is expected to count as ongoing. Trip 2 starts at
        // 23:59:59, so it is upcoming. Trip 3 ran yesterday and is in neither list.
        runs("1", today, "00:00:00", "23:59:59");
        runs("2", today, "23:59:59", "23:59:59");
        runs("3", today.minusDays(1), "10:00:00", "11:30:00");
        AppCompatActivity host = showTab();
        // The scheduled count reaching "2" is the signal that the overview has loaded. Only after
        // that are the other counts read.
        TestServer.await(() -> "2".equals(text(host, R.id.scheduled_trip_count_tv)));

        assertEquals("1", text(host, R.id.dispatch_trip_count_tv));
        assertEquals("1", text(host, R.id.upcoming_trips_count_tv));
        assertEquals("1", text(host, R.id.ongoing_trips_count_tv));
        assertTrue(shows(shown(host, R.id.upcoming_trips_rv).getChildAt(0), "Afternoon drop-off"));
        assertTrue(shows(shown(host, R.id.ongoing_trips_rv).getChildAt(0), "Morning school run"));

        host.findViewById(R.id.scheduled_trip_cv).performClick();
        // Each getNextStartedActivity call removes the intent it checks. This is why the later
        // assertNull sees only the result of the third click.
        assertEquals(ScheduledTrips.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.dispatch_trip_cv).performClick();
        assertEquals(DispatchTrips.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // With the dispatch status set to "0", the same card shows a toast and starts nothing.
        CommonInfo.Companion.setDispatchTripsStatus(context, "0");
        host.findViewById(R.id.dispatch_trip_cv).performClick();
        awaitToast("Please activate dispatch trip addons to continue");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void overviewWithoutTripsTodayShowsItsEmptyLabels()
    {
        // All three trips are moved off today, one to tomorrow and two to yesterday. Both the
        // upcoming and ongoing counts should therefore be "0", and the empty labels should replace
        // the lists.
        runs("1", LocalDate.now().minusDays(1), "00:00:00", "23:59:59");
        runs("2", LocalDate.now().plusDays(1), "00:00:00", "23:59:59");
        runs("3", LocalDate.now().minusDays(1), "10:00:00", "11:30:00");
        AppCompatActivity host = showTab();
        TestServer.await(() -> "0".equals(text(host, R.id.upcoming_trips_count_tv)));

        assertEquals("0", text(host, R.id.ongoing_trips_count_tv));
        assertEquals(View.VISIBLE, host.findViewById(R.id.upcoming_trips_error_tv).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.ongoing_trips_error_tv).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ongoing_trips_rv).getVisibility());
    }

    @Test
    public void listedTripIsViewedAndOpenedForEditing()
    {
        ScheduledTrips screen = Robolectric.buildActivity(ScheduledTrips.class).setup().get();
        RecyclerView list = shown(screen, R.id.rv_tripList);
        // The list is expected to hold two scheduled trips. The first row shows the trip name, the
        // vehicle number with its type, and the driver.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(first, "Morning school run") && shows(first, "BUS-101 - Bus") && shows(first, "Ravi Menon"));

        first.performClick();
        // Polls instead of reading once, because the screen may start EditTrip only after the trip
        // details arrive.
        Intent edit = awaitStarted(screen);
        assertEquals(EditTrip.class.getName(), edit.getComponent().getClassName());
        ViewTripResponse trip = (ViewTripResponse) edit.getSerializableExtra(Constants.TRIP_DETAILS);
        assertEquals("1", trip.getList().get(0).getTrip_id());
        assertEquals(3, trip.getBus_stops().size());
        // The extra carries seven week-day entries. The one at index 1 has repeat status "1".
        assertEquals(7, trip.getWeek_days().size());
        assertEquals("1", trip.getWeek_days().get(1).getTrip_repeat_status());
    }

    @Test
    public void swipedTripIsDeletedAndTheListLoadedAgain()
    {
        ScheduledTrips screen = Robolectric.buildActivity(ScheduledTrips.class).setup().get();
        RecyclerView list = shown(screen, R.id.rv_tripList);
        // Swiping position 0 deletes the first trip. The list then reloads to one row, and the
        // record is gone from the server.
        screen.onSwipe(0);
        awaitToast("Trip deleted successfully");
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertNull(FleetServer.find("trips", "trip_id", "1"));
    }

    @Test
    public void unknownTripsRefusedKeysAndOfflineAreReported()
    {
        ScheduledTrips screen = Robolectric.buildActivity(ScheduledTrips.class).setup().get();
        shown(screen, R.id.rv_tripList);
        screen.onSelectedTrip("99");
        awaitToast("Trip not found");
        // Clears the recorded toasts, so the second wait can only pass on a new toast for trip
        // "3".
        ShadowToast.reset();
        screen.onSelectedTrip("3");
        awaitToast("Trip not found");
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A fresh tab loaded with an expired key has to report it.
        CommonInfo.Companion.setApiKey(context, "expired");
        showTab();
        awaitToast("Invalid API key, please sign in again");

        // With no active network, the swipe on the second row reports no internet. Trip 2 stays
        // stored.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.onSwipe(1);
        awaitToast(context.getString(R.string.no_internet));
        assertTrue(FleetServer.find("trips", "trip_id", "2") != null);
    }
}
