/*
 * Robolectric tests for the Home tab's vehicle map and list, and for live tracking of one vehicle
 * on RunningVehicles. Each test signs in as admin. It obtains the GoogleMap through its async
 * callback, finds vehicle markers by their VehicleList tag, and advances the paused main looper to
 * run timed refreshes. Some tests edit FleetServer records between refreshes and wait for the map
 * or list to reflect them. Other tests change the network, the vehicle id or the map key to get
 * the error toasts.
 */
package com.cyvivo.transportmanager.activities.vehicles;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.running_vehicles.RunningVehicles;
import com.cyvivo.transportmanager.activities.running_vehicles.RunningVehiclesPresenter;
import com.cyvivo.transportmanager.activities.running_vehicles_list.RunningVehiclesList;
import com.cyvivo.transportmanager.fragments.home.Home;
import com.cyvivo.transportmanager.models.VehicleList;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fleet.FleetServer;

/** The Home tab's map and list of all vehicles, and live tracking of one vehicle. */
@RunWith(RobolectricTestRunner.class)
public class LiveMapTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    private static GoogleMap map(Fragment mapFragment)
    {
        // getMapAsync hands the map to a callback. The reference holds it until the poll below
        // sees it set.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) mapFragment).getMapAsync(map::set);
        TestServer.await(() -> map.get() != null);
        return map.get();
    }

    private static Marker vehicleMarker(GoogleMap map, String vehicleId)
    {
        // Only markers tagged with a VehicleList are considered, and the match is on vehicle id.
        // Any other markers on the map are skipped.
        for (Marker marker : map.getMarkers())
            if (marker.getTag() instanceof VehicleList && vehicleId.equals(((VehicleList) marker.getTag()).getVehicle_id()))
                return marker;
        // Throwing here makes a missing vehicle fail the test with its id named in the message.
        throw new AssertionError("no marker of vehicle " + vehicleId);
    }

    private static boolean shows(View view, String text)
    {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void idleFor(long millis)
    {
        // Advances the main looper's clock by the given time, running any posted work that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<RunningVehicles> track(String vehicleId)
    {
        Intent intent = new Intent(context, RunningVehicles.class).putExtra(Constants.VEHICLE_ID, vehicleId);
        // The vehicle id travels as an intent extra. setup() drives the activity through to
        // resumed.
        return Robolectric.buildActivity(RunningVehicles.class, intent).setup();
    }

    @Test
    public void homeShowsEveryTrackedVehicleOnTheMapAndListAndUpdatesThem()
    {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Home home = new Home();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Runs queued main-thread work so the child map fragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment vehicleMap = home.getChildFragmentManager().findFragmentById(R.id.map_container);
        // The map fragment is nested two levels deep: Home, then the map container fragment, then
        // the map.
        GoogleMap map = map(vehicleMap.getChildFragmentManager().findFragmentById(R.id.map));
        RecyclerView list = host.findViewById(R.id.rv_vehicleList);
        TestServer.await(() -> list.getAdapter() != null);
        // 1.5 s of looper time lets the map draw the vehicles it has received.
        idleFor(1500);

        // Four vehicles are expected. Vehicle 1 is running and vehicle 3 is parked, each with its
        // own marker icon, along with one polygon and one circle.
        assertEquals(4, map.getMarkers().size());
        assertEquals(R.drawable.marker_running, vehicleMarker(map, "1").getIcon().getResourceId());
        assertEquals(R.drawable.marker_parked, vehicleMarker(map, "3").getIcon().getResourceId());
        assertEquals(1, map.getPolygons().size());
        assertEquals(1, map.getCircles().size());
        assertEquals(4, list.getAdapter().getItemCount());
        map.performMarkerClick(vehicleMarker(map, "1"));
        // Clicking a marker opens an info window that shows that vehicle's number.
        assertTrue(shows(map.getInfoWindowView(), "BUS-101"));

        JsonObject parked = FleetServer.find("vehicles", "vehicle_id", "3");
        parked.addProperty("vehicle_number", "VAN-209");
        // After the server record changes, 8 s of looper time must bring a refresh. "51.5400"
        // parses to the double 51.54, so the exact == comparison can succeed.
        parked.addProperty("latitude", "51.5400");
        idleFor(8000);
        TestServer.await(() -> vehicleMarker(map, "3").getPosition().latitude == 51.54);
        list.measure(0, 0);
        // The 4000 px height lets all four rows be bound, so the renamed vehicle can be found
        // anywhere in the list.
        list.layout(0, 0, 1080, 4000);
        assertTrue(shows(list, "VAN-209"));
    }

    @Test
    public void vehiclesThatComeBeforeTheMapIsReadyAreShownWhenItIs()
    {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Home home = new Home();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The child fragments exist at this point, but the map has not yet been requested.
        // setVehicles therefore runs before the map is ready.
        home.getChildFragmentManager().executePendingTransactions();
        VehicleList parked = new VehicleList();
        parked.setVehicle_id("9");
        parked.setStatus(Constants.PARKED);
        parked.setLatitude("51.55");
        parked.setLongitude("-0.28");
        ArrayList<VehicleList> vehicles = new ArrayList<>();
        vehicles.add(parked);
        // The test passes null as the second argument.
        home.setVehicles(vehicles, null);

        Fragment vehicleMap = home.getChildFragmentManager().findFragmentById(R.id.map_container);
        GoogleMap map = map(vehicleMap.getChildFragmentManager().findFragmentById(R.id.map));
        idleFor(1500);
        // Once the map arrives and the looper runs, vehicle "9" delivered earlier must appear at
        // its given latitude.
        assertEquals(51.55, vehicleMarker(map, "9").getPosition().latitude, 1e-9);
    }

    @Test
    public void runningRowOpensLiveTrackingWithRouteAndMovesTheVehicle()
    {
        Activity runningList = Robolectric.buildActivity(RunningVehiclesList.class).setup().get();
        RecyclerView list = runningList.findViewById(R.id.rv_vehicleList);
        TestServer.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the first running vehicle starts RunningVehicles. That intent's vehicle id is
        // then used to open tracking.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(runningList).getNextStartedActivity();
        assertEquals(RunningVehicles.class.getName(), opened.getComponent().getClassName());

        ActivityController<RunningVehicles> tracking = track(opened.getStringExtra(Constants.VEHICLE_ID));
        GoogleMap map = map(tracking.get().getSupportFragmentManager().findFragmentById(R.id.map));
        // The route polyline appearing marks the point where tracking data has loaded.
        TestServer.await(() -> map.getPolylines().size() == 1);
        Marker vehicle = vehicleMarker(map, "1");
        // Five markers are expected in total, including the vehicle's. The vehicle's info window
        // shows a phone number.
        assertEquals(5, map.getMarkers().size());
        assertEquals(1, map.getPolygons().size());
        map.performMarkerClick(vehicle);
        assertTrue(shows(map.getInfoWindowView(), "+447700900105"));
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        JsonObject customer = FleetServer.find("customers", "customer_id", "1");
        LatLng end = route.get(route.size() - 1);
        // The route's last point must match the customer's destination to within 1e-5 degrees.
        assertEquals(Double.parseDouble(customer.get("dest_lat").getAsString()), end.latitude, 1e-5);
        assertEquals(Double.parseDouble(customer.get("dest_long").getAsString()), end.longitude, 1e-5);

        LatLng start = vehicle.getPosition();
        VehicleList tracked = (VehicleList) vehicle.getTag();
        // Waits, with 12000 as the second argument, until a later fetch changes the tracked
        // latitude. It then idles 1 s so the marker can reach the new position.
        TestServer.await(() -> Double.parseDouble(tracked.getLatitude()) != start.latitude, 12000);
        idleFor(1000);
        assertNotEquals(start, vehicle.getPosition());
        assertEquals(Double.parseDouble(tracked.getLatitude()), vehicle.getPosition().latitude, 1e-9);
        // Destroying the activity ends tracking for this test.
        tracking.destroy();
    }

    @Test
    public void trackingAnotherVehicleFollowsThatVehicle() throws Exception
    {
        ActivityController<RunningVehicles> tracking = track("1");
        GoogleMap map = map(tracking.get().getSupportFragmentManager().findFragmentById(R.id.map));
        TestServer.await(() -> map.getPolylines().size() == 1);
        // Reads the private mPresenter field by reflection. Renaming that field breaks this test.
        Field presenter = RunningVehicles.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        VehicleList idle = new VehicleList();
        idle.setVehicle_id("2");
        ((RunningVehiclesPresenter) presenter.get(tracking.get())).callBusPositionTrack(context, idle, tracking.get());

        TestServer.await(() -> idle.getLatitude() != null, 12000);
        assertEquals(FleetServer.str(FleetServer.find("vehicles", "vehicle_id", "2"), "latitude"), idle.getLatitude());
        tracking.destroy();
    }

    @Test
    public void trackingReportsOfflineRefusedVehicleAndDeniedDirections()
    {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The previous network info is saved so it can be restored after the offline check. The
        // activity is destroyed straight away, yet the no-internet toast is still expected.
        shadowOf(network).setActiveNetworkInfo(null);
        track("1").destroy();
        awaitToast(context.getString(R.string.no_internet));
        shadowOf(network).setActiveNetworkInfo(online);

        // Vehicle "5" is expected to be refused as never tracked.
        ActivityController<RunningVehicles> neverTracked = track("5");
        awaitToast("This vehicle has not been tracked yet");
        neverTracked.destroy();

        // With the customer map key cleared, the directions request reports a missing or invalid
        // key, and no route polyline is drawn.
        CommonInfo.Companion.setCustomerMapKey(context, "");
        ActivityController<RunningVehicles> noKey = track("1");
        awaitToast("The provided API key is missing or invalid.");
        assertEquals(0, map(noKey.get().getSupportFragmentManager().findFragmentById(R.id.map)).getPolylines().size());
        noKey.destroy();
    }
}
