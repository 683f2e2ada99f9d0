/*
 * Exercises the transport manager screens under Robolectric, signed in as an admin account.
 * Results are checked in both the views and the FleetServer user records. The list is read only
 * after its adapter is set, which follows the server reply. Adding and editing submit a form,
 * after which the stored record is looked up by email or id. Deleting goes through onSwipe: either
 * the row and its record go, or the server refuses and the row comes back.
 */
package com.cyvivo.transportmanager.activities.transport_managers;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static com.cyvivo.transportmanager.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.add_transport_manager.AddTransportManager;
import com.cyvivo.transportmanager.activities.edit_transport_manager.EditTransportManager;
import com.cyvivo.transportmanager.permissions.Permissions;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fleet.FleetServer;

/** Transport managers: list, add, view and edit, delete by swipe, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TransportManagersTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    private TransportManagers openList()
    {
        TransportManagers screen = Robolectric.buildActivity(TransportManagers.class).setup().get();
        // The adapter is attached only once the managers have loaded, so its presence means rows
        // can be counted.
        TestServer.await(() -> list(screen).getAdapter() != null);
        return screen;
    }

    private static RecyclerView list(TransportManagers screen)
    {
        return screen.findViewById(R.id.rv_transportManagerList);
    }

    @Test
    public void listShowsTheCustomersTransportManagers()
    {
        TransportManagers screen = openList();
        assertEquals(2, list(screen).getAdapter().getItemCount());
        // RecyclerView binds no view holders until it is measured and laid out, so the list gets a
        // 1080 by 1920 box before position 1 is read.
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1080, 1920);
        TextView name = list(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv);
        assertEquals("Leila Farouk", name.getText().toString());
    }

    @Test
    public void addedManagerCanSignInWithThePassword()
    {
        AddTransportManager screen = Robolectric.buildActivity(AddTransportManager.class).setup().get();
        // Empty permission and result arrays count as not granted. The screen shows the gallery
        // permission toast and the form stays usable.
        screen.onRequestPermissionsResult(Permissions.STORAGE_REQUEST_CODE, new String[0], new int[0]);
        awaitToast(screen.getString(R.string.please_grand_permission_to_access_gallery_txt));
        type(screen, R.id.et_firstName, "Nadia");
        type(screen, R.id.et_email, "nadia.ali@example.com");
        type(screen, R.id.password_et, "secret12");
        // The mismatched confirmation is caught on the form before any request is sent, so the
        // screen does not finish.
        type(screen, R.id.confirm_password_et, "secret21");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.password_and_confirm_password_does_not_match_txt),
                error(screen, R.id.confirm_password_et));
        assertFalse(screen.isFinishing());

        type(screen, R.id.confirm_password_et, "secret12");
        screen.findViewById(R.id.submit_btn).performClick();
        // A successful submit finishes the screen. The new user record found by email must carry
        // the transport manager role and the typed password.
        TestServer.await(screen::isFinishing);
        JsonObject manager = user("user_email", "nadia.ali@example.com");
        assertEquals("Transport Manager", manager.get("user_role").getAsString());
        assertEquals("secret12", manager.get("password").getAsString());
    }

    @Test
    public void editManagerShowsTheProfileAndSavesChanges()
    {
        // The manager to edit is passed in the intent extra under TRANSPORT_MANAGER_ID, here
        // stored manager 3.
        Intent intent = new Intent(context, EditTransportManager.class).putExtra(Constants.TRANSPORT_MANAGER_ID, "3");
        EditTransportManager screen = Robolectric.buildActivity(EditTransportManager.class, intent).setup().get();
        // Waiting for the first name means the profile has loaded. The date of birth is shown
        // day-month-year.
        TestServer.await(() -> text(screen, R.id.et_firstName).equals("Karim"));
        assertEquals("05-11-1983", text(screen, R.id.tv_dob));

        type(screen, R.id.et_city, "Harrow");
        screen.findViewById(R.id.submit_btn).performClick();
        TestServer.await(screen::isFinishing);
        // Saving stores the date back as year-month-day (05-11-1983 becomes 1983-11-05). The
        // password, which the edit form never touched, keeps its stored value.
        JsonObject manager = user("user_id", "3");
        assertEquals("Harrow", manager.get("city").getAsString());
        assertEquals("1983-11-05", manager.get("dob").getAsString());
        assertEquals("transport1234", manager.get("password").getAsString());
    }

    @Test
    public void swipeDeletesTheManagerAndClosesTheProgress()
    {
        TransportManagers screen = openList();
        // The list must carry exactly one item decoration before the swipe.
        assertEquals(1, list(screen).getItemDecorationCount());
        // Row 0 is manager 3. A successful delete closes the progress dialog, leaves one row and
        // removes that user record.
        screen.onSwipe(0);
        awaitToast("Transport manager deleted successfully");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertNull(user("user_id", "3"));
    }

    @Test
    public void swipedRowComesBackWhenTheDeleteIsRefused()
    {
        TransportManagers screen = openList();
        // Deleting the record first makes the server answer "not found" to the swipe. The row is
        // put back, so the count stays at 2.
        FleetServer.collection("users").remove(user("user_id", "3"));
        screen.onSwipe(0);
        awaitToast("Transport manager not found");
        assertEquals(2, list(screen).getAdapter().getItemCount());
    }
}
