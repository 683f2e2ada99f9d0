/*
 * Drives the fleet-manager screens under Robolectric and then reads the saved records back from
 * the test server. Before each test a fixed account signs in. Each test builds its activity and
 * fills views through the TestScreens helpers, then clicks submit or update. It then blocks on
 * TestServer.await until an asynchronous reply shows, such as an adapter appearing, the activity
 * finishing or a toast. The list tests share openList, and the add tests share fillNewManager and
 * pickVehicle. The chips helper reads the vehicle chip group that both the add and edit screens
 * show. TestServer.user and FleetServer.find read the stored data to prove what was saved.
 */
package com.cyvivo.transportmanager.activities.fleet_managers;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static com.cyvivo.transportmanager.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.add_fleet_manager.AddFleetManager;
import com.cyvivo.transportmanager.activities.edit_fleet_manager.EditFleetManager;
import com.cyvivo.transportmanager.permissions.Permissions;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fleet managers: list, add with vehicles, view and edit, delete by swipe, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FleetManagersTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        // Runs before every test so each screen starts with a stored session. The list tests
        // expect exactly one fleet manager for this account.
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    private FleetManagers openList()
    {
        // setup() drives create, start and resume, so the list request is already under way. The
        // wait then blocks until its reply has attached an adapter, which the row counts below
        // need.
        FleetManagers screen = Robolectric.buildActivity(FleetManagers.class).setup().get();
        TestServer.await(() -> list(screen).getAdapter() != null);
        return screen;
    }

    private static RecyclerView list(Activity screen)
    {
        return screen.findViewById(R.id.rv_fleetManagerList);
    }

    private static ChipGroup chips(Activity screen)
    {
        return screen.findViewById(R.id.vehicles_cg);
    }

    /** Lays the vehicle spinner out (its first report is the initial one), then picks the vehicle at index. */
    private static void pickVehicle(Activity screen, int index)
    {
        Spinner vehicles = screen.findViewById(R.id.vehicles_sp);
        // The spinner's adapter arrives asynchronously, so selecting before it exists would have
        // nothing to pick from.
        TestServer.await(() -> vehicles.getAdapter() != null);
        // Pass 0 only lays out and idles, so the spinner's initial selection report is delivered
        // and spent. Pass 1 sets the index and repeats the layout and idle, so the selection that
        // reaches the listener is the chosen vehicle.
        for (int pass = 0; pass < 2; pass++)
        {
            if (pass == 1)
                vehicles.setSelection(index);
            // Robolectric does not lay views out on its own, and an AdapterView reports selection
            // changes from layout. So measure and layout are forced with fixed bounds, and idling
            // the main looper runs the posted callback.
            vehicles.measure(0, 0);
            vehicles.layout(0, 0, 1000, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AddFleetManager fillNewManager(String email)
    {
        // Fills every field the form needs except a vehicle, with matching passwords, so callers
        // can break one thing at a time. The returned screen has not been submitted.
        AddFleetManager screen = Robolectric.buildActivity(AddFleetManager.class).setup().get();
        type(screen, R.id.et_firstName, "Tomas");
        type(screen, R.id.et_email, email);
        type(screen, R.id.password_et, "secret12");
        type(screen, R.id.confirm_password_et, "secret12");
        type(screen, R.id.group_name_et, "Night Shuttles");
        return screen;
    }

    @Test
    public void listShowsTheCustomersFleetManagers()
    {
        FleetManagers screen = openList();
        assertEquals(1, list(screen).getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns a holder only for laid-out rows, so the list is
        // measured and laid out at phone-sized bounds before row 0 is read.
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1080, 1920);
        TextView name = list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv);
        assertEquals("Sara Mansour", name.getText().toString());
    }

    @Test
    public void addedManagerKeepsTheChosenVehiclesAndGroup()
    {
        AddFleetManager screen = fillNewManager("tomas.berg@example.com");
        // Picking a vehicle adds a chip to the group. The test expects index 3 to show as VAN-202
        // and to be saved below as id "4", so the spinner position and the vehicle id differ.
        pickVehicle(screen, 3);
        assertEquals("VAN-202", ((Chip) chips(screen).getChildAt(0)).getText().toString());
        screen.findViewById(R.id.submit_rl).performClick();
        // The activity finishes only after a successful save reply, so waiting on isFinishing
        // orders the server reads below after the write.
        TestServer.await(screen::isFinishing);

        JsonObject manager = user("user_email", "tomas.berg@example.com");
        assertEquals("Fleet Manager", manager.get("user_role").getAsString());
        // toString on the JsonElement gives its JSON text, so this checks the ids were stored as
        // an array of strings holding only "4".
        assertEquals("[\"4\"]", manager.get("assigned_vehicle_ids").toString());
        // The group is stored as its own vehicle_groups record that the user points to by
        // group_id, so its name is looked up through that id.
        assertEquals("Night Shuttles", fleet.FleetServer.find("vehicle_groups", "group_id",
                manager.get("group_id").getAsString()).get("group_name").getAsString());
    }

    @Test
    public void cancelledGalleryPermissionRequestShowsTheMessage()
    {
        AddFleetManager screen = Robolectric.buildActivity(AddFleetManager.class).setup().get();
        // Empty permission and result arrays model a storage request the user dismissed without
        // answering, and the screen answers with a toast.
        screen.onRequestPermissionsResult(Permissions.STORAGE_REQUEST_CODE, new String[0], new int[0]);
        awaitToast(screen.getString(R.string.please_grand_permission_to_access_gallery_txt));
    }

    @Test
    public void addManagerNeedsMatchingPasswordsAVehicleAndAFreeEmail()
    {
        // The address already belongs to an account, so once the local checks pass, the server
        // refuses it. The checks surface in order: first the mismatched confirmation, then the
        // missing vehicle, and only then the server reply.
        AddFleetManager screen = fillNewManager("fleet.manager@example.com");
        type(screen, R.id.confirm_password_et, "secret13");
        screen.findViewById(R.id.submit_rl).performClick();
        // error reads the EditText's error text, so this shows the mismatch is reported on the
        // confirmation field itself.
        assertEquals(screen.getString(R.string.password_and_confirm_password_does_not_match_txt),
                error(screen, R.id.confirm_password_et));

        type(screen, R.id.confirm_password_et, "secret12");
        screen.findViewById(R.id.submit_rl).performClick();
        awaitToast(screen.getString(R.string.please_add_vehicles_to_fleet_manager_txt));

        pickVehicle(screen, 1);
        screen.findViewById(R.id.submit_rl).performClick();
        awaitToast("This email is already registered");
        // A server refusal must leave the form open for correction rather than finishing the
        // activity.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editManagerShowsTheProfileAndSavesChanges()
    {
        // "2" is the manager the list shows as Sara Mansour, which the swipe test confirms by
        // deleting that row and finding user 2 gone.
        Intent intent = new Intent(context, EditFleetManager.class).putExtra(Constants.FLEET_MANAGER_ID, "2");
        EditFleetManager screen = Robolectric.buildActivity(EditFleetManager.class, intent).setup().get();
        // The profile loads asynchronously, so the first-name field is polled before the group
        // name and the three chips are checked.
        TestServer.await(() -> text(screen, R.id.et_firstName).equals("Sara"));
        assertEquals("School Buses", text(screen, R.id.group_name_et));
        assertEquals(3, chips(screen).getChildCount());

        ((Chip) chips(screen).getChildAt(2)).performCloseIconClick();
        type(screen, R.id.et_city, "Harrow");
        screen.findViewById(R.id.update_rl).performClick();
        TestServer.await(screen::isFinishing);
        JsonObject manager = user("user_id", "2");
        assertEquals("Harrow", manager.get("city").getAsString());
        assertEquals("[\"1\",\"2\"]", manager.get("assigned_vehicle_ids").toString());
    }

    @Test
    public void swipeDeletesTheManager()
    {
        FleetManagers screen = openList();
        // onSwipe is called directly instead of simulating the gesture. The toast marks the
        // server's reply, after which the row and user 2's record are both gone.
        screen.onSwipe(0);
        awaitToast("Fleet manager deleted successfully");
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertNull(user("user_id", "2"));
    }
}
