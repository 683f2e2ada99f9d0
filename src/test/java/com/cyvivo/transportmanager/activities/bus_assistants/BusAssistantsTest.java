/*
 * Drives the bus-assistant list, add, edit and swipe-delete screens against the in-process server.
 * Each result is checked both on screen and among the server's stored users. Each test signs in
 * anew, and signing in reseeds the server, so rows one test adds or deletes never reach the next.
 * Screens type dates as day-month-year while the server stores year-month-day, and the add and
 * edit tests check that conversion in both directions.
 */
package com.cyvivo.transportmanager.activities.bus_assistants;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static com.cyvivo.transportmanager.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.add_bus_assistant.AddBusAssistant;
import com.cyvivo.transportmanager.activities.edit_profile_bus_assistant.EditProfileBusAssistant;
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

/** Bus assistants: list, add, view and edit, delete by swipe, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BusAssistantsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
    }

    private BusAssistants openList()
    {
        BusAssistants screen = Robolectric.buildActivity(BusAssistants.class).setup().get();
        // The adapter's presence is taken as the sign that the list reply has come. await keeps
        // idling the main looper, which is where that reply is delivered.
        TestServer.await(() -> list(screen).getAdapter() != null);
        return screen;
    }

    private static RecyclerView list(BusAssistants screen)
    {
        return screen.findViewById(R.id.rv_busAssistantList);
    }

    private AddBusAssistant fillNewAssistant(String email)
    {
        AddBusAssistant screen = Robolectric.buildActivity(AddBusAssistant.class).setup().get();
        type(screen, R.id.et_firstName, "Lena");
        type(screen, R.id.et_lastName, "Okafor");
        type(screen, R.id.et_email, email);
        // Typed as 03-04-2021, this date is expected on the server as 2021-04-03, with its parts
        // in reverse order.
        type(screen, R.id.joining_date_tv, "03-04-2021");
        return screen;
    }

    @Test
    public void listShowsTheCustomersAssistants()
    {
        BusAssistants screen = openList();
        assertEquals(2, list(screen).getAdapter().getItemCount());
        // RecyclerView makes no row views until it is measured and laid out, so without these two
        // calls the view-holder lookup below would return null.
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1080, 1920);
        TextView name = list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv);
        assertEquals("Maria Santos", name.getText().toString());
    }

    @Test
    public void addedAssistantIsStoredWithServerDates()
    {
        AddBusAssistant screen = fillNewAssistant("lena.okafor@example.com");
        screen.findViewById(R.id.submit_btn).performClick();
        // The screen closing is the sign that the server accepted the new assistant, so the stored
        // user can be read right after.
        TestServer.await(screen::isFinishing);

        JsonObject assistant = user("user_email", "lena.okafor@example.com");
        assertEquals("Helper", assistant.get("user_role").getAsString());
        assertEquals("2021-04-03", assistant.get("joining_date").getAsString());
    }

    @Test
    public void addAssistantRefusesAnInvalidFormAndATakenEmail()
    {
        AddBusAssistant screen = fillNewAssistant("helper.maria@example.com");
        // A digit fails the first-name check. The error is asserted without any wait, so this
        // check runs on the device before any request.
        type(screen, R.id.et_firstName, "L3na");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.please_enter_a_valid_first_name_txt), error(screen, R.id.et_firstName));

        type(screen, R.id.et_firstName, "Lena");
        // With the name fixed, the form passes the local checks and the request goes out; the
        // server then refuses it because the seeded data already holds this email.
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("This email is already registered");
        // After the refusal the screen stays open so the email can be corrected.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editAssistantShowsTheProfileAndSavesChanges()
    {
        // The assistant id 8 is passed as a string extra, and the screen loads that profile from
        // the server.
        Intent intent = new Intent(context, EditProfileBusAssistant.class).putExtra(Constants.BUS_ASSISTANT_ID, "8");
        EditProfileBusAssistant screen = Robolectric.buildActivity(EditProfileBusAssistant.class, intent).setup().get();
        // The first-name field filling in marks the profile reply as applied. The birth date then
        // shows in day-month-year form.
        TestServer.await(() -> text(screen, R.id.et_firstName).equals("Maria"));
        assertEquals("27-04-1992", text(screen, R.id.tv_dob));

        type(screen, R.id.et_city, "Harrow");
        screen.findViewById(R.id.submit_btn).performClick();
        TestServer.await(screen::isFinishing);
        JsonObject assistant = user("user_id", "8");
        assertEquals("Harrow", assistant.get("city").getAsString());
        // The birth date was left untouched, yet it goes back to the server in year-month-day
        // form.
        assertEquals("1992-04-27", assistant.get("dob").getAsString());
    }

    @Test
    public void swipeDeletesTheAssistant()
    {
        BusAssistants screen = openList();
        // Swiping row 0 deletes user 8. After the success toast, one of the two rows is left and
        // the server no longer holds that user.
        screen.onSwipe(0);
        awaitToast("Bus assistant deleted successfully");
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertNull(user("user_id", "8"));
    }

    @Test
    public void swipedRowComesBackWhenTheDeleteDoesNotGoThrough()
    {
        BusAssistants screen = openList();
        // Removing user 8 on the server beforehand makes the swipe's delete come back as not
        // found, so the swiped row must stay.
        FleetServer.collection("users").remove(user("user_id", "8"));
        screen.onSwipe(0);
        awaitToast("Bus assistant not found");
        assertEquals(2, list(screen).getAdapter().getItemCount());

        // With no active network the swipe is stopped on the device. The no_internet toast is
        // asserted without waiting, and the row count stays at two.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.onSwipe(1);
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(screen).getAdapter().getItemCount());
    }
}
