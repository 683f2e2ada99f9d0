/*
 * Robolectric tests for the vehicles tab's status counts, the full vehicle list and the five lists
 * by status. They also check what a row's clicks start, and how lists report refused or offline
 * requests. openList builds a list activity, waits for its adapter, then lays the RecyclerView out
 * so rows get view holders. row, shows and started then read a row's text and the intent its click
 * recorded.
 */
package com.cyvivo.transportmanager.activities.vehicles;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.edit_vehicle.EditVehicle;
import com.cyvivo.transportmanager.activities.idle_vehicles_list.IdleVehiclesList;
import com.cyvivo.transportmanager.activities.never_tracked_vehicles_list.NeverTrackedVehiclesList;
import com.cyvivo.transportmanager.activities.parked_vehicles_list.ParkedVehiclesList;
import com.cyvivo.transportmanager.activities.running_vehicles_list.RunningVehiclesList;
import com.cyvivo.transportmanager.activities.untracked_vehicles_list.UntrackedVehiclesList;
import com.cyvivo.transportmanager.activities.vehicle_listing.VehicleListing;
import com.cyvivo.transportmanager.activities.vehicle_listing.VehicleListingInteractor;
import com.cyvivo.transportmanager.activities.vehicle_listing.VehicleListingPresenter;
import com.cyvivo.transportmanager.adapters.IdleVehiclesListAdaptor;
import com.cyvivo.transportmanager.fragments.vehicles.Vehicles;
import com.cyvivo.transportmanager.models.VehicleList;
import com.cyvivo.transportmanager.models.VehicleResponse;
import com.cyvivo.transportmanager.permissions.Permissions;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.Constants;
import com.cyvivo.transportmanager.utils.CustomCommunicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Vehicles tab counts, the vehicle list and the lists by status, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    /**
     * The measure and layout calls matter. Without a layout, RecyclerView binds no view holders,
     * so findViewHolderForAdapterPosition returns null and row() fails. measure(0, 0) passes
     * UNSPECIFIED specs, and layout then gives the list a 1080 by 1920 pixel area to fill.
     */
    private static <T extends Activity> RecyclerView openList(Class<T> type)
    {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_vehicleList);
        TestServer.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Only positions laid out within that 1920 pixel height have a holder. Others give null and
     * throw here.
     */
    private static View row(RecyclerView list, int position)
    {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the string,
     * ignoring case, so this is a substring check over the whole row.
     */
    private static boolean shows(View row, String text)
    {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * The row's context is its hosting activity. getNextStartedActivity removes the intent it
     * returns, so each call consumes one start and gives null when none is left. The repeated
     * calls below depend on this.
     */
    private static Intent started(View view)
    {
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    @Test
    public void tabCountsVehiclesByStatusAndOpensTheirLists()
    {
        // Presetting "0" means the "1" checked later proves that the fragment rewrote the status.
        CommonInfo.Companion.setBusAssistantsStatus(context, "0");
        AtomicBoolean sideMenuUpdated = new AtomicBoolean();
        CustomCommunicator.Companion.getInstance().setBusAssistantsStatusUpdatedListener(() -> sideMenuUpdated.set(true));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Vehicles()).commitNow();
        // Only the running count is awaited. The other counts are read once it has appeared.
        TestServer.await(() -> "1".equals(text(host, R.id.tv_runningCnt)));

        for (int count : new int[] {R.id.tv_parkedCnt, R.id.tv_idleCnt, R.id.tv_untrackedCnt, R.id.tv_neverTrackedCnt})
            assertEquals("1", text(host, count));
        assertEquals("1", CommonInfo.Companion.getBusAssisstantsStatus(context));
        assertTrue(sideMenuUpdated.get());
        host.findViewById(R.id.cv_idle).performClick();
        assertEquals(IdleVehiclesList.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vehicleListRowsOpenTheEditorAndReachTheDriver()
    {
        RecyclerView list = openList(VehicleListing.class);
        // Five vehicles in all. Each status list below holds exactly one of them.
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertTrue(shows(first, "Ravi Menon") && shows(first, "BUS-101"));

        first.performClick();
        Intent edit = started(first);
        assertEquals(EditVehicle.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra(Constants.VEHICLE_ID));

        // Messaging starts an smsto intent to the driver's number. Taking it here leaves the next
        // started intent for the call step.
        first.findViewById(R.id.messages_ll).performClick();
        assertEquals("smsto:+447700900105", started(first).getDataString());

        // Without CALL_PHONE, the click asks for the permission. Robolectric records that request
        // as a started activity with the REQUEST_PERMISSIONS action, which the next checks
        // consume.
        first.findViewById(R.id.call_ll).performClick();
        VehicleListing screen = (VehicleListing) first.getContext();
        assertEquals(Permissions.PHONE_CALL_REQUEST_CODE, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(first).getAction());
        // Robolectric does not answer permission requests, so the grant and its result are
        // delivered by hand. Only then does the screen start ACTION_CALL.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(Permissions.PHONE_CALL_REQUEST_CODE, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = started(first);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+447700900105", call.getDataString());
    }

    @Test
    public void eachStatusListShowsItsVehicles()
    {
        // Each pair is a list activity and the one vehicle number it should show.
        Object[][] lists = {
            {RunningVehiclesList.class, "BUS-101"}, {IdleVehiclesList.class, "BUS-102"},
            {ParkedVehiclesList.class, "VAN-201"}, {UntrackedVehiclesList.class, "VAN-202"},
            {NeverTrackedVehiclesList.class, "BUS-103"},
        };
        for (Object[] expected : lists)
        {
            // The class comes out of an Object array, so the cast is unchecked.
            @SuppressWarnings("unchecked")
            RecyclerView list = openList((Class<Activity>) expected[0]);
            assertEquals(1, list.getAdapter().getItemCount());
            // On failure, the message names the vehicle and the list class.
            assertTrue(expected[1] + " in " + expected[0], shows(row(list, 0), (String) expected[1]));
        }
    }

    @Test
    public void idleRowMessagesTheDriverNumberItShows()
    {
        RecyclerView list = openList(IdleVehiclesList.class);
        // This is the adapter's own item. Clearing mobile checks that the message still goes to
        // driver_mobile, the number the row displays.
        VehicleList idle = ((IdleVehiclesListAdaptor) list.getAdapter()).getVehiclesList().get(0);
        idle.setMobile(null);
        View row = row(list, 0);
        assertTrue(shows(row, idle.getDriver_mobile()));
        row.findViewById(R.id.messages_ll).performClick();
        assertEquals("smsto:" + idle.getDriver_mobile(), started(row).getDataString());
    }

    @Test
    public void rowWithoutDriverNumberShowsItHasNone()
    {
        RecyclerView list = openList(UntrackedVehiclesList.class);
        View row = row(list, 0);
        row.findViewById(R.id.call_ll).performClick();
        // The untracked vehicle's row has no driver number, so the call only raises a toast.
        awaitToast(context.getString(R.string.phone_number_not_available_txt));
        row.findViewById(R.id.messages_ll).performClick();
        // A null result means the message click started nothing.
        assertNull(started(row));
    }

    @Test
    public void listsReportOfflineAndRefusedRequests()
    {
        // With this API key, requests are refused with the sign-in toast.
        CommonInfo.Companion.setApiKey(context, "expired");
        Robolectric.buildActivity(RunningVehiclesList.class).setup();
        awaitToast("Invalid API key, please sign in again");
        // Clearing recorded toasts makes the second wait need a toast from VehicleListing, not the
        // one already shown.
        ShadowToast.reset();
        Robolectric.buildActivity(VehicleListing.class).setup();
        awaitToast("Invalid API key, please sign in again");

        // A null active network makes the list treat the device as offline. Its request never
        // runs, so no adapter is set.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = ((Activity) Robolectric.buildActivity(IdleVehiclesList.class).setup().get())
                .findViewById(R.id.rv_vehicleList);
        awaitToast(context.getString(R.string.no_internet));
        assertNull(list.getAdapter());

        // A presenter with a null view. The test passes only if both callbacks return without
        // throwing.
        VehicleListingPresenter detached = new VehicleListingPresenter(null, new VehicleListingInteractor());
        detached.onSuccess(new VehicleResponse(), "api/fm/vehicle/list");
        detached.onFailure("Invalid API key, please sign in again");
    }
}
