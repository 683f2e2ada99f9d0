/*
 * Tests the instant trip dialog opened from the parked vehicle list's first row, with Geocoder
 * shadowed by TripFormsTest.PlacesGeocoder so picked places resolve to stored coordinates. A
 * filled dialog with repeat days assigns a pick-up. FleetServer stores it with converted date and
 * time formats and one flag per weekday. An incomplete dialog reports one field at a time in form
 * order. The server then refuses an end date before the pick-up date and a vehicle with no driver,
 * and no pick-up is stored.
 */
package com.cyvivo.transportmanager.activities.trips;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.activities.trips.TripFormsTest.pick;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.parked_vehicles_list.ParkedVehiclesList;
import com.cyvivo.transportmanager.dialogs.AddInstantTripDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fleet.FleetServer;

/** An instant trip for a parked vehicle's driver, from the parked vehicle list, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TripFormsTest.PlacesGeocoder.class)
public class InstantTripsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    /** The instant trip dialog of the parked vehicle list's first row (VAN-201, driven by driver 7). */
    private static Dialog openDialog()
    {
        ParkedVehiclesList screen = Robolectric.buildActivity(ParkedVehiclesList.class).setup().get();
        // Taps the instant button on row 0; the type check makes a wrong dialog fail here rather
        // than at a missing view.
        shown(screen, R.id.rv_vehicleList).getChildAt(0).findViewById(R.id.cv_instant).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddInstantTripDialog);
        return dialog;
    }

    /**
     * Looks the field up in the dialog rather than in an activity window and sets its text
     * directly.
     */
    private static void type(Dialog dialog, int id, String text)
    {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** A passenger's one-off pick-up from Wembley Park to Harrow Civic Centre, every field valid. */
    private static void fill(Dialog dialog)
    {
        // Date and time are typed in the day-month-year and 12-hour forms the dialog reads. Both
        // places go through pick so a suggestion is chosen, which a typed address alone does not
        // satisfy.
        type(dialog, R.id.passenger_name_et, "Asha Patel");
        type(dialog, R.id.contact_number_et, "+447700900123");
        pick((AutoCompleteTextView) dialog.findViewById(R.id.pickup_point_details_et), "wembley park");
        pick((AutoCompleteTextView) dialog.findViewById(R.id.drop_point_details_et), "harrow civic");
        type(dialog, R.id.pickup_date_et, "18-12-2026");
        type(dialog, R.id.pickup_time_et, "09:30 AM");
    }

    /** Taps Assign and gives the error shown on the field. */
    private static String assign(Dialog dialog, int id)
    {
        dialog.findViewById(R.id.assign_pickup_cv).performClick();
        // The error is read from the one given field after the tap; null means that field passed.
        CharSequence error = ((TextView) dialog.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void instantTripIsAssignedToAParkedVehiclesDriver()
    {
        Dialog dialog = openDialog();
        fill(dialog);
        ((RadioButton) dialog.findViewById(R.id.yes_rb)).setChecked(true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.week_days_ll).getVisibility());
        ((CheckBox) dialog.findViewById(R.id.monday_cb)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.friday_cb)).setChecked(true);
        type(dialog, R.id.end_date_tv, "31-01-2027");
        // The dialog closes on the tap, and the success toast follows the server reply.
        dialog.findViewById(R.id.assign_pickup_cv).performClick();
        assertFalse(dialog.isShowing());
        awaitToast("Instant trip assigned successfully");

        JsonObject pickup = FleetServer.find("instant_pickups", "passenger_name", "Asha Patel");
        // Stored values joined in one string: vehicle 3, driver 7, the phone, 18-12-2026 stored as
        // 2026-12-18, 09:30 AM stored as 09:30:00, repeat yes, and 31-01-2027 stored as
        // 2027-01-31.
        assertEquals("3 7 +447700900123 2026-12-18 09:30:00 yes 2027-01-31", String.join(" ",
                FleetServer.str(pickup, "vehicle_id"), FleetServer.str(pickup, "driver_id"), FleetServer.str(pickup, "passenger_mob"),
                FleetServer.str(pickup, "pickup_date"), FleetServer.str(pickup, "pickup_time"),
                FleetServer.str(pickup, "pickup_repeat"), FleetServer.str(pickup, "end_date")));
        // The pick-up address is the full stored place, not the typed fragment, and its latitude
        // comes through the shadowed geocoder's lookup of that address.
        assertEquals("Wembley Park Station, Bridge Road, Wembley HA9 9AA", FleetServer.str(pickup, "pickup_point"));
        assertEquals("51.5635", FleetServer.str(pickup, "pickup_latitude"));
        assertEquals("51.5846", FleetServer.str(pickup, "drop_latitude"));
        // Flags run Sunday to Saturday, so ticking only Monday and Friday gives 0 1 0 0 0 1 0.
        assertEquals("0 1 0 0 0 1 0", String.join(" ", FleetServer.str(pickup, "sunday"), FleetServer.str(pickup, "monday"),
                FleetServer.str(pickup, "tuesday"), FleetServer.str(pickup, "wednesday"), FleetServer.str(pickup, "thursday"),
                FleetServer.str(pickup, "friday"), FleetServer.str(pickup, "saturday")));
    }

    @Test
    public void instantTripIsCheckedFieldByFieldInOrderThenByTheServer()
    {
        Dialog dialog = openDialog();
        // An empty dialog fails first on the passenger name. Each later line fixes one field and
        // checks the next error, which proves the order.
        assertEquals(context.getString(R.string.please_enter_a_valid_passenger_name_txt), assign(dialog, R.id.passenger_name_et));
        type(dialog, R.id.passenger_name_et, "Asha Patel");
        // A number containing letters must be refused on the contact field.
        type(dialog, R.id.contact_number_et, "12ab");
        assertEquals(context.getString(R.string.please_enter_a_valid_contact_number_txt), assign(dialog, R.id.contact_number_et));
        type(dialog, R.id.contact_number_et, "+447700900123");
        assertEquals(context.getString(R.string.please_enter_a_valid_pickup_point_txt), assign(dialog, R.id.pickup_point_details_et));
        // Typed text that was not picked from the suggestions gets a different error from an empty
        // field.
        type(dialog, R.id.pickup_point_details_et, "Nowhere");
        assertEquals(context.getString(R.string.please_select_a_pickup_point_from_autocomplete_dropdown_txt),
                assign(dialog, R.id.pickup_point_details_et));
        pick((AutoCompleteTextView) dialog.findViewById(R.id.pickup_point_details_et), "wembley park");
        assertEquals(context.getString(R.string.please_enter_a_valid_drop_point_txt), assign(dialog, R.id.drop_point_details_et));
        type(dialog, R.id.drop_point_details_et, "Somewhere");
        assertEquals(context.getString(R.string.please_select_a_drop_point_from_autocomplete_dropdown_txt),
                assign(dialog, R.id.drop_point_details_et));
        pick((AutoCompleteTextView) dialog.findViewById(R.id.drop_point_details_et), "harrow civic");
        assertEquals(context.getString(R.string.please_enter_a_valid_pickup_date_txt), assign(dialog, R.id.pickup_date_et));
        type(dialog, R.id.pickup_date_et, "18-12-2026");
        assertEquals(context.getString(R.string.please_enter_a_valid_pickup_time_txt), assign(dialog, R.id.pickup_time_et));
        type(dialog, R.id.pickup_time_et, "09:30 AM");
        ((RadioButton) dialog.findViewById(R.id.yes_rb)).setChecked(true);
        dialog.findViewById(R.id.assign_pickup_cv).performClick();
        awaitToast(context.getString(R.string.please_select_repeat_week_days_txt));
        ((CheckBox) dialog.findViewById(R.id.sunday_cb)).setChecked(true);
        // With a day ticked, the missing end date is the next error, and the dialog stays open
        // throughout.
        assertEquals(context.getString(R.string.please_enter_a_valid_end_date_txt), assign(dialog, R.id.end_date_tv));
        assertTrue(dialog.isShowing());

        // An end date one day before the 18-12-2026 pick-up passes the dialog's checks but is
        // refused by the server.
        type(dialog, R.id.end_date_tv, "17-12-2026");
        dialog.findViewById(R.id.assign_pickup_cv).performClick();
        awaitToast("Please enter a valid end date");
        // Clears recorded toasts so the earlier end-date toast cannot satisfy the next wait.
        ShadowToast.reset();
        // Blanking vehicle 3's driver makes the server refuse an otherwise valid dialog opened
        // afresh.
        FleetServer.find("vehicles", "vehicle_id", "3").addProperty("driver_id", "");
        Dialog again = openDialog();
        fill(again);
        again.findViewById(R.id.assign_pickup_cv).performClick();
        awaitToast("The vehicle has no such driver");
        // Neither refusal stored a pick-up.
        assertEquals(0, FleetServer.collection("instant_pickups").size());
    }
}
