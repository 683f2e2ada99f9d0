/*
 * Robolectric tests for the driver screens: the list, the add form, the edit form and deletion by
 * swipe. The screens talk to the in-process FleetServer through TestServer. Requests finish off
 * the calling thread, so the tests use `TestServer.await` to poll until a condition holds, such as
 * an adapter being set, a screen finishing or a new toast appearing. The tests then read the
 * server's stored records with `user` and `FleetServer.collection` to check what was written. Some
 * tests change server data or handlers directly to force the failure paths.
 */
package com.cyvivo.transportmanager.activities.drivers;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static com.cyvivo.transportmanager.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.add_driver.AddDriver;
import com.cyvivo.transportmanager.activities.edit_profile_driver.EditProfileDriver;
import com.cyvivo.transportmanager.permissions.Permissions;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fleet.FleetServer;

/** Drivers: list, add, view and edit, delete by swipe, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DriversTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        // Signs in as the customer account whose three seeded drivers the list shows.
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    private Drivers openList()
    {
        Drivers screen = Robolectric.buildActivity(Drivers.class).setup().get();
        // The adapter is only set once the list response arrives, so its presence marks the data
        // as loaded.
        TestServer.await(() -> list(screen).getAdapter() != null);
        return screen;
    }

    private static RecyclerView list(Drivers screen)
    {
        return screen.findViewById(R.id.rv_driverList);
    }

    private AddDriver fillNewDriver(String email)
    {
        // Fills every checked field with a valid value except the email, which each caller
        // supplies; tests then break single fields on top of this.
        AddDriver screen = Robolectric.buildActivity(AddDriver.class).setup().get();
        type(screen, R.id.et_firstName, "Tom");
        type(screen, R.id.et_lastName, "Baker");
        type(screen, R.id.et_email, email);
        // The issue date is typed day-month-year; the add test checks it is stored year-month-day.
        type(screen, R.id.license_issue_date_tv, "01-02-2020");
        type(screen, R.id.experience_et, "6");
        return screen;
    }

    @Test
    public void listShowsTheCustomersDrivers()
    {
        Drivers screen = openList();
        assertEquals(3, list(screen).getAdapter().getItemCount());
        // A RecyclerView creates no view holders before measure and layout, so without these
        // `findViewHolderForAdapterPosition(0)` would return null; the size is just a fixed
        // screen.
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1080, 1920);
        TextView name = list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv);
        assertEquals("Ravi Menon", name.getText().toString());
    }

    @Test
    public void addedDriverIsStoredWithServerDates()
    {
        AddDriver screen = fillNewDriver("tom.baker@example.com");
        screen.findViewById(R.id.submit_btn).performClick();
        // The add screen finishes only after a successful save, so finishing marks the request as
        // complete.
        TestServer.await(screen::isFinishing);

        JsonObject driver = user("user_email", "tom.baker@example.com");
        assertEquals("Driver", driver.get("user_role").getAsString());
        // Typed "01-02-2020" is stored as "2020-02-01", with day and year swapped into server
        // order.
        assertEquals("2020-02-01", driver.get("license_issue_date").getAsString());
        // No gender is entered on the form, yet the stored record has "M".
        assertEquals("M", driver.get("gender").getAsString());
    }

    @Test
    public void addDriverFormStopsAtTheFirstInvalidField()
    {
        // The user count before the attempts, to prove at the end that no invalid submission
        // reached the server.
        int users = FleetServer.collection("users").size();
        AddDriver screen = fillNewDriver("tom.baker@");
        // The email is also invalid here, but the blank first name is reported first, which shows
        // the check order.
        type(screen, R.id.et_firstName, "");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.please_enter_a_valid_first_name_txt), error(screen, R.id.et_firstName));

        type(screen, R.id.et_firstName, "Tom");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.please_enter_a_valid_email_id_txt), error(screen, R.id.et_email));

        type(screen, R.id.et_email, "");
        screen.findViewById(R.id.submit_btn).performClick();
        // An empty email gives a toast rather than a field error.
        assertEquals(screen.getString(R.string.please_enter_an_email_id_or_mobile_number_txt), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_email, "tom.baker@example.com");
        type(screen, R.id.experience_et, "six");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.please_enter_a_valid_experience_txt), error(screen, R.id.experience_et));
        // The count is unchanged, so every refused submission stopped before any user was created.
        assertEquals(users, FleetServer.collection("users").size());
    }

    @Test
    public void addDriverWithATakenEmailIsRefused()
    {
        // This email belongs to an existing driver, so the add must be refused.
        AddDriver screen = fillNewDriver("driver.ravi@example.com");
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("This email is already registered");
        // On refusal the form stays open for correction.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editDriverShowsTheProfileAndSavesChanges()
    {
        // Driver id 5 is Ravi, the first row of the list.
        Intent intent = new Intent(context, EditProfileDriver.class).putExtra(Constants.DRIVER_ID, "5");
        EditProfileDriver screen = Robolectric.buildActivity(EditProfileDriver.class, intent).setup().get();
        TestServer.await(() -> text(screen, R.id.et_firstName).equals("Ravi"));
        String issued = user("user_id", "5").get("license_issue_date").getAsString();
        // The stored date is shown day-month-year; for example, "2020-02-01" gives substring(8)
        // "01", substring(5,7) "02" and substring(0,4) "2020", shown as "01-02-2020".
        assertEquals(issued.substring(8) + "-" + issued.substring(5, 7) + "-" + issued.substring(0, 4),
                text(screen, R.id.license_issue_date_tv));
        assertEquals("18-05-1981", text(screen, R.id.tv_dob));
        assertEquals("12-02-2018", text(screen, R.id.joining_date_tv));
        // An empty result array counts as a denied storage permission and gives the
        // gallery-permission toast.
        screen.onRequestPermissionsResult(Permissions.STORAGE_REQUEST_CODE, new String[0], new int[0]);
        awaitToast(screen.getString(R.string.please_grand_permission_to_access_gallery_txt));

        type(screen, R.id.et_city, "Leeds");
        screen.findViewById(R.id.update_btn).performClick();
        TestServer.await(screen::isFinishing);
        JsonObject driver = user("user_id", "5");
        assertEquals("Leeds", driver.get("city").getAsString());
        // Only the city was changed, yet the displayed dates are converted back to server format
        // on save, so the dates are unchanged on the server.
        assertEquals("1981-05-18", driver.get("dob").getAsString());
        assertEquals(issued, driver.get("license_issue_date").getAsString());
    }

    @Test
    public void swipeDeletesTheDriver()
    {
        Drivers screen = openList();
        // Swiping row 0 removes Ravi (id 5) on the server and from the adapter.
        screen.onSwipe(0);
        awaitToast("Driver deleted successfully");
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertNull(user("user_id", "5"));
    }

    @Test
    public void swipedRowComesBackWhenTheDeleteDoesNotGoThrough()
    {
        Drivers screen = openList();
        // Ravi is removed on the server while his row is still listed, so the delete request fails
        // with "Driver not found".
        FleetServer.collection("users").remove(user("user_id", "5"));
        screen.onSwipe(0);
        awaitToast("Driver not found");
        // After the failure the swiped row is put back, leaving three rows.
        assertEquals(3, list(screen).getAdapter().getItemCount());

        // Without a handler the delete endpoint cannot succeed; `HANDLERS` is a static map, so
        // `finally` puts the handler back even if an assertion fails.
        FleetServer.Handler delete = FleetServer.HANDLERS.remove("api/fm/driver/delete");
        try
        {
            // Counts toasts before the swipe so that any new toast, whatever its text, shows that
            // the failed request came back.
            int toasts = ShadowToast.shownToastCount();
            screen.onSwipe(1);
            TestServer.await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(3, list(screen).getAdapter().getItemCount());
        }
        finally
        {
            FleetServer.HANDLERS.put("api/fm/driver/delete", delete);
        }

        // Clearing the active network makes the screen report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.onSwipe(1);
        // The no-internet toast is read at once, without waiting, and the row count is unchanged.
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(screen).getAdapter().getItemCount());
        // The driver with id 6 is still stored, so the offline swipe deleted nothing.
        assertNotNull(user("user_id", "6"));
    }
}
