/*
 * Robolectric tests that drive the add, edit and detail vehicle screens and check what they store
 * or show against records read back from FleetServer. Each test starts signed in, opens a screen
 * through open(), types into fields, clicks submit, and waits for the activity to finish before it
 * looks up the saved vehicle by its number. The last test checks that each missing field gives its
 * own error in turn, and that server refusals raise toasts while the form stays open.
 */
package com.cyvivo.transportmanager.activities.vehicles;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.add_vehicle.AddVehicle;
import com.cyvivo.transportmanager.activities.edit_vehicle.EditVehicle;
import com.cyvivo.transportmanager.activities.vehicle_detail.VehicleDetail;
import com.cyvivo.transportmanager.models.DriverList;
import com.cyvivo.transportmanager.utils.Constants;
import com.cyvivo.transportmanager.utils.UtilsLatest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fleet.FleetServer;

/** Add, edit and view one vehicle, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class VehicleFormsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each screen opens with this account's session already in place.
     */
    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    /**
     * Runs the activity through its full lifecycle with setup(). A null vehicleId suits the add
     * form. The method returns only once the device type spinner has an adapter, so spinner items
     * exist before a test selects or reads them.
     */
    private static <T extends Activity> T open(Class<T> type, String vehicleId)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(Constants.VEHICLE_ID, vehicleId);
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // The null check lets the wait end at once on a layout with no device type spinner.
        // Without it, the second call would throw.
        TestServer.await(() -> spinner(screen, R.id.device_type_sp) == null || spinner(screen, R.id.device_type_sp).getAdapter() != null);
        return screen;
    }

    /**
     * findViewById infers Spinner here, so a view of another type at that id would fail with
     * ClassCastException.
     */
    private static Spinner spinner(Activity screen, int id)
    {
        return screen.findViewById(id);
    }

    /**
     * Looks the record up by vehicle_number rather than by id, so a newly added vehicle can be
     * found without knowing the id the server gave it.
     */
    private static JsonObject vehicle(String number)
    {
        return FleetServer.find("vehicles", "vehicle_number", number);
    }

    @Test
    public void addedVehicleIsStoredWithTheChosenValues()
    {
        AddVehicle screen = open(AddVehicle.class, null);
        type(screen, R.id.vehicle_number_et, "BUS-104");
        type(screen, R.id.vehicle_reg_no_et, "LX23 HZF");
        // These are adapter positions, not stored values. Fuel position 2 is expected to save as
        // "Electric", driver position 1 as driver_id "6", and group position 1 as group_id "2".
        spinner(screen, R.id.fuel_type_sp).setSelection(2);
        spinner(screen, R.id.driver_sp).setSelection(1);
        spinner(screen, R.id.vehicle_group_sp).setSelection(1);
        screen.findViewById(R.id.submit_btn).performClick();
        // The screen finishes only after the save completes, so reading the record before this
        // could find nothing.
        TestServer.await(screen::isFinishing);

        JsonObject added = vehicle("BUS-104");
        assertEquals("LX23 HZF", added.get("vehicle_reg_no").getAsString());
        // The test never sets vehicle_type, so "Bus" comes from the form's default selection.
        assertEquals("Bus", added.get("vehicle_type").getAsString());
        assertEquals("Electric", added.get("vehicle_fuel_type").getAsString());
        assertEquals("6", added.get("driver_id").getAsString());
        assertEquals("2", added.get("group_id").getAsString());
    }

    @Test
    public void editorLoadsTheVehicleAndSavesChanges()
    {
        EditVehicle screen = open(EditVehicle.class, "2");
        assertEquals("BUS-102", text(screen, R.id.vehicle_number_et));
        // The driver spinner holds DriverList items. Matching the selected item's driver id shows
        // that the editor preselected the stored driver.
        assertEquals("6", ((DriverList) spinner(screen, R.id.driver_sp).getSelectedItem()).getDriver_id());
        assertEquals("Wired tracker", spinner(screen, R.id.device_type_sp).getSelectedItem());
        type(screen, R.id.vehicle_reg_no_et, "LX19 NEW");
        // Only the registration number changes. The checks below confirm that the device type and
        // driver are sent back unchanged.
        screen.findViewById(R.id.submit_btn).performClick();
        TestServer.await(screen::isFinishing);

        JsonObject edited = vehicle("BUS-102");
        assertEquals("LX19 NEW", edited.get("vehicle_reg_no").getAsString());
        assertEquals("Wired tracker", edited.get("device_type").getAsString());
        assertEquals("6", edited.get("driver_id").getAsString());
    }

    @Test
    public void detailsShowTheVehicleWithItsDriverAndGroup()
    {
        // A bare host activity exists only to call openVehiclesDetails. The intent that call
        // starts is then used to build VehicleDetail, so the test uses exactly the extras the
        // helper sets.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UtilsLatest.Companion.openVehiclesDetails(host, "3");
        Intent intent = shadowOf(host).getNextStartedActivity();
        VehicleDetail screen = Robolectric.buildActivity(VehicleDetail.class, intent).setup().get();
        // The details load after setup, so the test waits on the number text before reading the
        // driver and group.
        TestServer.await(() -> text(screen, R.id.vehicle_number_tv).equals("VAN-201"));
        // The screen shows names, not the driver_id and group_id it stores.
        assertEquals("Daniel Okafor", text(screen, R.id.driver_tv));
        assertEquals("Staff Shuttles", text(screen, R.id.vehicle_group_tv));
    }

    @Test
    public void formAndServerRefusalsKeepTheScreenOpen()
    {
        AddVehicle screen = open(AddVehicle.class, null);
        // With every field empty, the first click reports only the vehicle number.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(context.getString(R.string.please_enter_the_vehicle_number_txt), error(screen, R.id.vehicle_number_et));
        // This lower-case number still draws the duplicate-number refusal below.
        type(screen, R.id.vehicle_number_et, "bus-101");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(context.getString(R.string.please_enter_the_registration_number_txt), error(screen, R.id.vehicle_reg_no_et));
        type(screen, R.id.vehicle_reg_no_et, "LX23 HZF");
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("This vehicle number is already registered");
        assertFalse(screen.isFinishing());

        // Id 99 matches no vehicle, which makes the detail screen raise a toast.
        open(VehicleDetail.class, "99");
        awaitToast("Vehicle not found");
    }
}
