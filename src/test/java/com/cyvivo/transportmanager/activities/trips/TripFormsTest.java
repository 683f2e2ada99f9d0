/*
 * Tests the two-step scheduled trip flow under Robolectric: trip details with a map of start and
 * end, then pick-up points on a second map. Both AddScheduledScheduledTrip and EditTrip, opened
 * from the ScheduledTrips list, are covered. Geocoder is shadowed by PlacesGeocoder, so picked
 * addresses resolve to coordinates held in FleetServer's places collection. Helpers pick the first
 * suggestion, set times through TripTimePickerDialog and fetch the GoogleMap of whichever step
 * fragment sits in add_trip_fl. Each test then compares the screens with the trips the server
 * stored, including saves that stay put because they were refused or made offline.
 */
package com.cyvivo.transportmanager.activities.trips;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.awaitStarted;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.add_scheduled_trip.AddScheduledScheduledTrip;
import com.cyvivo.transportmanager.activities.edit_trip.EditTrip;
import com.cyvivo.transportmanager.activities.scheduled_trip.ScheduledTrips;
import com.cyvivo.transportmanager.dialogs.TripTimePickerDialog;
import com.cyvivo.transportmanager.fragments.edit_pickup_points.EditPickUpPoints;
import com.cyvivo.transportmanager.models.PickUpPoints;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import fleet.FleetServer;

/** Adding and editing a scheduled trip (details, then pick-up points), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TripFormsTest.PlacesGeocoder.class)
public class TripFormsTest
{
    /**
     * Addresses of stored places, used both to pick or seed stops and to compare the saved bus
     * stop order.
     */
    private static final String START = "Unit 12, Abbey Road Industrial Estate, London NW10 7XF";
    private static final String END = "Horizon Academy, Wembley, London";
    private static final String EALING = "Ealing Road, Alperton, Wembley HA0 4LL";
    private static final String PRESTON = "Preston Road, Wembley, London HA9 8PL";

    private final Context context = RuntimeEnvironment.getApplication();

    /** The host's Geocoder, given the coordinates of the replacement server's places by their address. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder
    {
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults)
        {
            List<Address> found = new ArrayList<>();
            for (JsonElement item : FleetServer.collection("places"))
            {
                JsonObject place = item.getAsJsonObject();
                // Whole-string, case-sensitive equality, so a partial name such as "abbey road"
                // finds nothing here.
                if (FleetServer.str(place, "formatted_address").equals(locationName))
                {
                    Address address = new Address(Locale.UK);
                    // Stored coordinates are strings and are parsed to doubles for the Address.
                    address.setLatitude(Double.parseDouble(FleetServer.str(place, "lat")));
                    address.setLongitude(Double.parseDouble(FleetServer.str(place, "lng")));
                    found.add(address);
                }
            }
            return found;
        }
    }

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    private static GoogleMap map(Fragment step)
    {
        // getMapAsync hands the map to a callback, so it is caught in an AtomicReference and the
        // test waits until that is set.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) step.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        TestServer.await(() -> map.get() != null);
        return map.get();
    }

    private static Fragment step(FragmentActivity screen)
    {
        // Returns whichever step fragment currently fills add_trip_fl; after a successful Next it
        // changes from details to pick-up points.
        return screen.getSupportFragmentManager().findFragmentById(R.id.add_trip_fl);
    }

    private static PickUpPoints point(Marker marker)
    {
        // Each marker's tag holds the PickUpPoints it stands for, which is how the tests read a
        // marker's address.
        return (PickUpPoints) marker.getTag();
    }

    /** Types into a place field and picks the first suggestion, as a user taps it. */
    private static void pick(Activity screen, int id, String typed)
    {
        pick((AutoCompleteTextView) screen.findViewById(id), typed);
    }

    static void pick(AutoCompleteTextView field, String typed)
    {
        // Typing starts the suggestion lookup. The helper waits until the field's adapter has at
        // least one entry before choosing.
        field.setText(typed);
        TestServer.await(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // Calls the field's item click listener for position 0 with a throwaway ListView holding
        // the same adapter, as a tap on the first dropdown row would.
        ListView suggestions = new ListView(field.getContext());
        suggestions.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
    }

    private static void chooseTime(FragmentActivity screen, int id, int hour, int minute)
    {
        // The tap shows the picker as a fragment tagged TIME_PICKER once the looper runs.
        // onTimeSet gets 24-hour values with no view, so 16 and 0 show as 04:00 PM.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TripTimePickerDialog picker = (TripTimePickerDialog) screen.getSupportFragmentManager().findFragmentByTag(Constants.TIME_PICKER);
        picker.onTimeSet(null, hour, minute);
        // Dismisses the picker and idles again so the chosen time is written to the field before
        // the next step.
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AddScheduledScheduledTrip openAdd()
    {
        AddScheduledScheduledTrip screen = Robolectric.buildActivity(AddScheduledScheduledTrip.class).setup().get();
        Spinner drivers = screen.findViewById(R.id.drivers_list_sp);
        // The driver spinner reaches three entries only when its list has loaded, so the form is
        // not used earlier.
        TestServer.await(() -> drivers.getAdapter() != null && drivers.getAdapter().getCount() == 3);
        return screen;
    }

    private static void fillTrip(AddScheduledScheduledTrip screen, String name, String endDate)
    {
        type(screen, R.id.trip_name_et, name);
        pick(screen, R.id.trip_start_point_actv, "abbey road");
        pick(screen, R.id.trip_end_point_actv, "horizon");
        // Start 16:00 and end 17:15 are later stored as 16:00:00 and 17:15:00. The end date is
        // typed day-month-year and stored year-month-day.
        chooseTime(screen, R.id.trip_start_time_tv, 16, 0);
        chooseTime(screen, R.id.trip_end_time_tv, 17, 15);
        type(screen, R.id.trip_end_date_tv, endDate);
    }

    /** The first listed trip (trip 1) opened from the scheduled trip list, as a row tap does. */
    private static EditTrip openEdit()
    {
        return editor().get();
    }

    private static ActivityController<EditTrip> editor()
    {
        ScheduledTrips list = Robolectric.buildActivity(ScheduledTrips.class).setup().get();
        // Tapping row 0 starts EditTrip. The editor is then built from that started intent, so it
        // gets the trip the list chose, trip 1.
        shown(list, R.id.rv_tripList).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(EditTrip.class, awaitStarted(list)).setup();
    }

    /** Saves the shown trip details and waits for the pick-up points step. */
    private static EditPickUpPoints toPickUpPoints(EditTrip screen)
    {
        screen.findViewById(R.id.next_rl).performClick();
        // Both the swapped fragment and its view must exist before the points map or the small
        // list can be used.
        TestServer.await(() -> step(screen) instanceof EditPickUpPoints && step(screen).getView() != null);
        return (EditPickUpPoints) step(screen);
    }

    private static String stops(JsonObject trip)
    {
        List<String> stops = new ArrayList<>();
        // Joins bus_stops addresses in stored order with " | ", so tests check order as well as
        // content.
        for (JsonElement stop : trip.getAsJsonArray("bus_stops"))
            stops.add(FleetServer.str(stop.getAsJsonObject(), "pickup_point_address"));
        return String.join(" | ", stops);
    }

    @Test
    public void tripIsAddedWithItsDetailsThenItsPickUpPointsAndListed()
    {
        ScheduledTrips list = Robolectric.buildActivity(ScheduledTrips.class).setup().get();
        shown(list, R.id.rv_tripList);
        list.findViewById(R.id.add_trip_iv).performClick();
        // Only the started component is checked; the add screen is then built through openAdd.
        assertEquals(AddScheduledScheduledTrip.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        AddScheduledScheduledTrip screen = openAdd();
        // New trips start with Monday ticked and Saturday unticked.
        assertFalse(((CheckBox) screen.findViewById(R.id.saturday_cb)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.monday_cb)).isChecked());

        fillTrip(screen, "Evening club run", "31-12-2027");
        GoogleMap detailsMap = map(step(screen));
        // The picked start and end each add a marker, joined by one polyline, once both have
        // resolved.
        TestServer.await(() -> detailsMap.getMarkers().size() == 2 && detailsMap.getPolylines().size() == 1);
        screen.findViewById(R.id.monday_tv).performClick();
        // Monday's dialog starts with the trip start time, 04:00 PM. Setting 04:30 PM gives Monday
        // its own time while other days keep the trip's.
        Dialog monday = ShadowDialog.getLatestDialog();
        assertEquals("04:00 PM", ((TextView) monday.findViewById(R.id.start_time_tv)).getText().toString());
        ((TextView) monday.findViewById(R.id.start_time_tv)).setText("04:30 PM");
        monday.findViewById(R.id.ok_cv).performClick();
        ((Spinner) screen.findViewById(R.id.drivers_list_sp)).setSelection(1);
        screen.findViewById(R.id.next_rl).performClick();
        // The label turning from Next to Finish marks the saved details and the move to the
        // pick-up step.
        TestServer.await(() -> "Finish".equals(text(screen, R.id.next_tv)));

        JsonObject trip = FleetServer.find("trips", "trip_name", "Evening club run");
        assertEquals(START, FleetServer.str(trip, "trip_start_point_address"));
        assertEquals("51.556", FleetServer.str(trip, "trip_end_point_lattitude"));
        // Expected values joined with spaces: start and end times with seconds, end date
        // year-month-day, driver 6 and trip type pickup.
        assertEquals("16:00:00 17:15:00 2027-12-31 6 pickup", FleetServer.str(trip, "trip_start_time") + " "
                + FleetServer.str(trip, "trip_end_time") + " " + FleetServer.str(trip, "trip_end_date") + " "
                + FleetServer.str(trip, "driver_id") + " " + FleetServer.str(trip, "trip_type"));
        // week_days is read by index from Sunday at 0. Monday, index 1, keeps its own 16:30:00,
        // Tuesday, index 2, has the trip start 16:00:00, and Saturday, index 6, is off with status
        // 0.
        JsonArray days = trip.getAsJsonArray("week_days");
        assertEquals("16:30:00", FleetServer.str(days.get(1).getAsJsonObject(), "trip_repeat_starttime"));
        assertEquals("16:00:00", FleetServer.str(days.get(2).getAsJsonObject(), "trip_repeat_starttime"));
        assertEquals("0", FleetServer.str(days.get(6).getAsJsonObject(), "trip_repeat_status"));

        // step() now gives the points fragment, whose map starts with just the two end markers.
        GoogleMap pointsMap = map(step(screen));
        TestServer.await(() -> pointsMap.getMarkers().size() == 2);
        // A map tap adds a stop whose address is filled in later, so the test waits on the third
        // marker's tag showing the Ealing Road address.
        pointsMap.performMapClick(new LatLng(51.5431, -0.2984));
        TestServer.await(() -> EALING.equals(point(pointsMap.getMarkers().get(2)).getPickup_point_address()));
        // Picking a searched place adds a second stop and a fourth marker.
        pick(screen, R.id.search_pickup_point_actv, "preston");
        TestServer.await(() -> pointsMap.getMarkers().size() == 4);
        screen.findViewById(R.id.next_rl).performClick();
        awaitToast("Pick-up points added successfully");
        assertTrue(screen.isFinishing());
        // trip is the same stored object found earlier, so its bus_stops now show the two stops in
        // the order they were added.
        assertEquals(EALING + " | " + PRESTON, stops(trip));

        ScheduledTrips again = Robolectric.buildActivity(ScheduledTrips.class).setup().get();
        // The list is rebuilt and must reach three trips, this new one included.
        TestServer.await(() -> ((RecyclerView) again.findViewById(R.id.rv_tripList)).getAdapter() != null
                && ((RecyclerView) again.findViewById(R.id.rv_tripList)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void tripIsEditedWithItsDetailsThenItsPickUpPoints()
    {
        EditTrip screen = openEdit();
        // Trip 1's stored details fill the form, with its start time shown in 12-hour form.
        assertEquals("Morning school run", text(screen, R.id.trip_name_et));
        assertEquals("07:30 AM", text(screen, R.id.trip_start_time_tv));
        GoogleMap detailsMap = map(step(screen));
        TestServer.await(() -> detailsMap.getMarkers().size() == 2 && detailsMap.getPolylines().size() == 1);
        type(screen, R.id.trip_name_et, "Morning school run via Wembley Park");
        EditPickUpPoints points = toPickUpPoints(screen);
        // Moving to the points step has already saved the renamed trip on the server.
        assertEquals("Morning school run via Wembley Park", FleetServer.str(FleetServer.find("trips", "trip_id", "1"), "trip_name"));

        GoogleMap pointsMap = map(points);
        // Five markers: start, end and three stops.
        TestServer.await(() -> pointsMap.getMarkers().size() == 5);
        // Deleting list row 2 removes its marker at once, before any save, leaving four.
        shown(screen, R.id.pickup_points_small_rv).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_rl).performClick();
        assertEquals(4, pointsMap.getMarkers().size());
        // The marker at index 1 is the first stop. Dragging it near Wembley Park replaces its
        // address after a lookup, so the test waits for the new text.
        Marker highRoad = pointsMap.getMarkers().get(1);
        assertEquals("High Road, Wembley, London HA9 7AJ", point(highRoad).getPickup_point_address());
        pointsMap.performMarkerDrag(highRoad, new LatLng(51.5636, -0.2796));
        TestServer.await(() -> point(highRoad).getPickup_point_address().startsWith("Wembley Park Station"));
        screen.findViewById(R.id.next_rl).performClick();
        awaitToast("Pick-up points updated successfully");
        assertTrue(screen.isFinishing());
        JsonObject trip = FleetServer.find("trips", "trip_id", "1");
        // The saved stops are the dragged stop under its new address and latitude, followed by
        // Empire Way; the deleted stop is gone.
        assertEquals("Wembley Park Station, Bridge Road, Wembley HA9 9AA | Empire Way, Wembley, London HA9 0RJ", stops(trip));
        assertEquals("51.5636", FleetServer.str(trip.getAsJsonArray("bus_stops").get(0).getAsJsonObject(), "pickup_point_latitude"));
    }

    @Test
    public void recreatedEditorStartsAgainFromTheTripDetails()
    {
        // Recreating the editor while it shows pick-up points brings it back on the details step
        // with Next. Back there finishes the screen rather than stepping back.
        ActivityController<EditTrip> editor = editor();
        toPickUpPoints(editor.get());
        editor.recreate();
        EditTrip screen = editor.get();
        assertEquals("Next", text(screen, R.id.next_tv));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void optimiseOrdersTheStopsFromTheStartAndNeedsAStop()
    {
        // Seeds trip 1 with two stops, Preston before Ealing, copying their coordinates from
        // places, so there is an order for optimise to change.
        JsonArray stops = new JsonArray();
        for (String name : new String[] {PRESTON, EALING})
        {
            JsonObject place = FleetServer.find("places", "formatted_address", name);
            JsonObject stop = new JsonObject();
            stop.addProperty("pickup_point_address", name);
            stop.addProperty("pickup_point_latitude", FleetServer.str(place, "lat"));
            stop.addProperty("pickup_point_longitude", FleetServer.str(place, "lng"));
            stops.add(stop);
        }
        FleetServer.find("trips", "trip_id", "1").add("bus_stops", stops);
        EditTrip screen = openEdit();
        EditPickUpPoints points = toPickUpPoints(screen);
        GoogleMap pointsMap = map(points);
        // Four markers: the two ends and the two seeded stops.
        TestServer.await(() -> pointsMap.getMarkers().size() == 4);

        // Optimise reorders the stops starting from the trip start: Ealing moves ahead of Preston.
        // The end stays last at index 3 and no marker is added or removed.
        screen.findViewById(R.id.optimise_rl).performClick();
        awaitToast(context.getString(R.string.trip_stop_points_optimised_txt));
        assertEquals(EALING, points.getMPickUpPointsList().get(1).getPickup_point_address());
        assertEquals(PRESTON, points.getMPickUpPointsList().get(2).getPickup_point_address());
        assertEquals(END, points.getMPickUpPointsList().get(3).getPickup_point_address());
        assertEquals(4, pointsMap.getMarkers().size());

        RecyclerView small = shown(screen, R.id.pickup_points_small_rv);
        // Deleting row 1 twice removes both stops, because the next stop moves up into row 1 after
        // the first delete. The second lookup reads the list again.
        small.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_rl).performClick();
        shown(screen, R.id.pickup_points_small_rv).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_rl).performClick();
        ShadowToast.reset();
        // With no stops left, both optimise and Next refuse with the same toast, and the screen
        // stays open.
        screen.findViewById(R.id.optimise_rl).performClick();
        awaitToast(context.getString(R.string.please_add_stop_points_to_the_trip_txt));
        ShadowToast.reset();
        screen.findViewById(R.id.next_rl).performClick();
        awaitToast(context.getString(R.string.please_add_stop_points_to_the_trip_txt));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void tripDetailsAreCheckedFieldByFieldInOrder()
    {
        // On an empty form the trip name is checked first; each fix then exposes the next rule.
        AddScheduledScheduledTrip screen = openAdd();
        screen.findViewById(R.id.next_rl).performClick();
        assertEquals(context.getString(R.string.please_enter_a_valid_trip_name_txt), error(screen, R.id.trip_name_et).toString());
        type(screen, R.id.trip_name_et, "Late club run");
        screen.findViewById(R.id.next_rl).performClick();
        assertEquals(context.getString(R.string.please_enter_a_valid_trip_start_point_txt), error(screen, R.id.trip_start_point_actv).toString());
        // Typed text that was not picked is refused with the dropdown error, unlike an empty
        // field.
        type(screen, R.id.trip_start_point_actv, "Nowhere");
        screen.findViewById(R.id.next_rl).performClick();
        assertEquals(context.getString(R.string.please_select_a_trip_start_point_from_autocomplete_dropdown_txt),
                error(screen, R.id.trip_start_point_actv).toString());
        pick(screen, R.id.trip_start_point_actv, "abbey road");
        screen.findViewById(R.id.next_rl).performClick();
        assertEquals(context.getString(R.string.please_enter_a_valid_trip_end_point_txt), error(screen, R.id.trip_end_point_actv).toString());
        type(screen, R.id.trip_end_point_actv, "Somewhere");
        screen.findViewById(R.id.next_rl).performClick();
        assertEquals(context.getString(R.string.please_select_a_valid_trip_end_point_from_autocomplete_dropdown_txt),
                error(screen, R.id.trip_end_point_actv).toString());
        pick(screen, R.id.trip_end_point_actv, "horizon");
        screen.findViewById(R.id.next_rl).performClick();
        // A missing start time is a toast, not a field error. Tapping a weekday before both times
        // are set is refused too.
        awaitToast(context.getString(R.string.please_enter_a_valid_trip_start_time_txt));
        screen.findViewById(R.id.monday_tv).performClick();
        awaitToast(context.getString(R.string.please_select_trip_start_and_end_time_txt));
        chooseTime(screen, R.id.trip_start_time_tv, 20, 0);
        screen.findViewById(R.id.next_rl).performClick();
        awaitToast(context.getString(R.string.please_enter_a_valid_trip_end_time_txt));
        chooseTime(screen, R.id.trip_end_time_tv, 21, 0);
        screen.findViewById(R.id.next_rl).performClick();
        // A missing end date is the last check, and none of these attempts stored a trip.
        awaitToast(context.getString(R.string.please_enter_a_valid_trip_end_date_txt));
        assertNull(FleetServer.find("trips", "trip_name", "Late club run"));
    }

    @Test
    public void refusedAndOfflineSavesStayOnTheirStep()
    {
        AddScheduledScheduledTrip screen = openAdd();
        // Yesterday's date in day-month-year form passes the form checks. The server then refuses
        // it as ending before the start.
        fillTrip(screen, "Yesterday's run", LocalDate.now().minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        screen.findViewById(R.id.next_rl).performClick();
        awaitToast("The trip end date must not be before its start date");
        // The refusal keeps the details step and stores nothing.
        assertEquals("Next", text(screen, R.id.next_tv));
        assertNull(FleetServer.find("trips", "trip_name", "Yesterday's run"));

        EditTrip edit = openEdit();
        // Removing trip 1 after the editor has loaded makes its save come back "Trip not found",
        // and the editor stays on details.
        FleetServer.collection("trips").remove(FleetServer.find("trips", "trip_id", "1"));
        edit.findViewById(R.id.next_rl).performClick();
        awaitToast("Trip not found");
        assertEquals("Next", text(edit, R.id.next_tv));

        // With no active network, the add screen's Next shows the no_internet toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowToast.reset();
        screen.findViewById(R.id.next_rl).performClick();
        awaitToast(context.getString(R.string.no_internet));
    }
}
