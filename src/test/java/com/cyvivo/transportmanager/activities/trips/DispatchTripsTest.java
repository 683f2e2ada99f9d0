/*
 * Covers dispatch trips under Robolectric, signed in as the admin account, using list and text
 * helpers shared with TripsTest. The list test reads one row's texts and its message action, then
 * opens the points dialog that a row tap shows after a server reply. The add test walks
 * AddDispatchTrip from order selection to choosing a delivery person. It steps back once with
 * cancel, returns, and finishes. Looper idling is done by hand after each step change, so the new
 * texts are in place before they are read.
 */
package com.cyvivo.transportmanager.activities.trips;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.awaitStarted;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shown;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.add_dispatch_trip.AddDispatchTrip;
import com.cyvivo.transportmanager.activities.dispatch_trip.DispatchTrips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dispatch trip list, a dispatch trip's points, and adding a dispatch trip (orders, then a delivery person). */
@RunWith(RobolectricTestRunner.class)
public class DispatchTripsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    private static View laidOut(View view)
    {
        // Forces an exact 1080 by 1920 measure and layout so the children of a dialog or window
        // have sizes before their text is searched.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void dispatchTripsAreListedAndViewedWithTheirPoints()
    {
        DispatchTrips screen = Robolectric.buildActivity(DispatchTrips.class).setup().get();
        RecyclerView list = shown(screen, R.id.rv_tripList);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The single row must show the trip name, its order count of 4 and its delivery count of
        // 3.
        assertTrue(shows(row, "Stationery delivery") && shows(row, "4 Orders") && shows(row, "3 Deliveries"));
        row.findViewById(R.id.messages_ll).performClick();
        // Only the smsto: scheme of the started intent is checked, not the number after it.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("smsto:"));

        row.performClick();
        // The points dialog appears only after a server reply, so the test waits until the latest
        // dialog is an AlertDialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        View points = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shows(points, "Stationery delivery") && shows(points, "Delivery point 2"));
        assertTrue(shows(points, "Kenton Primary School, Kenton Road, Harrow HA3 9AT") && shows(points, "End point"));
    }

    @Test
    public void dispatchTripIsAddedWithOrdersThenADeliveryPerson()
    {
        DispatchTrips trips = Robolectric.buildActivity(DispatchTrips.class).setup().get();
        shown(trips, R.id.rv_tripList);
        trips.findViewById(R.id.add_trip_iv).performClick();
        // The add screen is built from the intent the list actually started, so it gets whatever
        // extras the list put on it.
        AddDispatchTrip screen = Robolectric.buildActivity(AddDispatchTrip.class, awaitStarted(trips)).setup().get();
        screen.findViewById(R.id.next_rl).performClick();
        // Next with no order selected gives a toast and stays on the order step.
        awaitToast("Please select an order to create trip");

        RecyclerView orders = shown(screen, R.id.order_list_rv);
        // Rows 0 and 2 are tapped to select two orders, which the next step sums up as "2 Orders".
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        orders.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.next_rl).performClick();
        // Runs the posted step change so the summary and button label are updated before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 Orders", text(screen, R.id.selected_orders_tv));
        assertEquals("Finish", text(screen, R.id.next_tv));
        Spinner persons = screen.findViewById(R.id.delivery_person_sp);
        // Choosing spinner entry 1 fills the delivery person list, and the window is then laid out
        // so its first child exists.
        persons.setSelection(1);
        laidOut(screen.getWindow().getDecorView());
        assertTrue(shows(shown(screen, R.id.delivery_person_rv).getChildAt(0), "Delivery person2"));

        // Cancel on the person step goes back to orders and the button reads Next again. Next then
        // returns to the person step.
        screen.findViewById(R.id.cancel_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Next", text(screen, R.id.next_tv));
        screen.findViewById(R.id.next_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Finish", text(screen, R.id.next_tv));
        // Finish closes the screen within the same click, without waiting for any reply.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.next_rl).performClick();
        assertTrue(screen.isFinishing());
    }
}
