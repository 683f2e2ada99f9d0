/*
 * Robolectric tests for the Dashboard activity. Each test signs in through TestServer and marks
 * the session logged in, then builds the screen with a chosen registration status. The tests then
 * drive it the way a user would: bottom navigation items, the Home menu control, drawer rows, the
 * logout dialog and the incomplete-registration dialog. The `tab` and `row` helpers each perform
 * one user action and return what the test checks: the fragment now shown, or the next intent
 * started.
 */
package com.cyvivo.transportmanager.activities.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ListView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.about_us.AboutUs;
import com.cyvivo.transportmanager.activities.communications.Communications;
import com.cyvivo.transportmanager.activities.edit_profile.EditProfile;
import com.cyvivo.transportmanager.activities.login.Login;
import com.cyvivo.transportmanager.activities.settings.Settings;
import com.cyvivo.transportmanager.activities.users.Users;
import com.cyvivo.transportmanager.activities.vehicle_listing.VehicleListing;
import com.cyvivo.transportmanager.dialogs.IncompleteRegistrationDialog;
import com.cyvivo.transportmanager.dialogs.LogoutDialog;
import com.cyvivo.transportmanager.fragments.home.Home;
import com.cyvivo.transportmanager.fragments.notifications.Notifications;
import com.cyvivo.transportmanager.fragments.trips.Trips;
import com.cyvivo.transportmanager.fragments.vehicles.Vehicles;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Dashboard's bottom tabs, the Home tab's menu control, its drawer rows, log out and the incomplete-registration prompt. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
    /**
     * Application context shared by sign-in, the stored registration status and the logged-in and
     * API-key checks in the logout test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
        // The logged-in flag is set here so the logout test can see it go from true to false.
        CommonInfo.Companion.setLoggedIn(context);
    }

    private Dashboard open(boolean registered)
    {
        // The status must be stored before `setup()`, because `open(false)` already finds the
        // registration dialog showing when it returns.
        CommonInfo.Companion.setRegistrationStatus(context, registered);
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    private static Class<?> tab(Dashboard screen, int item)
    {
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Selecting an item only schedules the fragment change, so the main looper is drained
        // first; without this `findFragmentById` could still return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass();
    }

    private static Intent row(Dashboard screen, int position)
    {
        ListView rows = screen.findViewById(R.id.drawer_lv);
        // Builds the row view from the adapter with no recycled view and sends the click as the
        // list would, passing the position as the id too.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // Takes and consumes the next started intent, or returns null when the click started
        // nothing; the logout test relies on that null.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachTabShowsItsScreen()
    {
        Dashboard screen = open(true);
        // The first fragment is also added through a pending transaction, so the looper is drained
        // before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Home.class, screen.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());

        assertEquals(Vehicles.class, tab(screen, R.id.vehicles));
        assertEquals(Trips.class, tab(screen, R.id.trips));
        assertEquals(Notifications.class, tab(screen, R.id.notifications));
        // The all-vehicles item brings back the Home fragment, not a separate screen.
        assertEquals(Home.class, tab(screen, R.id.all_vehicles));
    }

    @Test
    public void theHomeMenuControlOpensTheDrawer()
    {
        Dashboard screen = open(true);
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        screen.findViewById(R.id.menu_tv).performClick();
        // Nothing is drawn here, so the drawer's slide is moved on by hand once its time is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // `computeScroll` lets the drawer finish the slide that has already run out its time, so
        // its open state is updated.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void eachDrawerRowOpensItsScreen()
    {
        Dashboard screen = open(true);
        // Drawer positions 0 to 4 in row order; each one starts an activity of the class at the
        // same index.
        Class<?>[] screens = {VehicleListing.class, Users.class, Communications.class, Settings.class, AboutUs.class};
        for (int position = 0; position < screens.length; position++)
            assertEquals(screens[position], shadowOf(row(screen, position)).getIntentClass());

        // Position 5 starts no screen class; it opens a store page through a VIEW intent with a
        // market URI.
        Intent rate = row(screen, 5);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.cyvivo.transportmanager", rate.getDataString());
    }

    @Test
    public void logOutClearsThePreferencesAndReturnsToLogin()
    {
        Dashboard screen = open(true);
        // Position 6 starts no activity, so `row` returns null and the logout dialog is shown
        // instead.
        assertNull(row(screen, 6));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog);

        dialog.findViewById(R.id.cancel_cv).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling only closes the dialog and leaves the session in place.
        assertTrue(CommonInfo.Companion.isLoggedIn(context));

        // Opens the logout prompt again so that its confirm control can be clicked.
        row(screen, 6);
        dialog.findViewById(R.id.ok_cv).performClick();
        assertEquals(Login.class, shadowOf(shadowOf(screen).getNextStartedActivity()).getIntentClass());
        assertTrue(screen.isFinishing());
        assertFalse(CommonInfo.Companion.isLoggedIn(context));
        // Logging out leaves an empty string as the stored API key.
        assertEquals("", CommonInfo.Companion.getApiKey(context));
    }

    @Test
    public void anIncompleteRegistrationAsksForTheProfile()
    {
        // With registration stored as incomplete, the dialog is already shown during setup.
        Dashboard screen = open(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IncompleteRegistrationDialog);
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is drained so the dialog is laid out; a width above zero shows its button was
        // really laid out.
        assertTrue(dialog.findViewById(R.id.complete_reg_cv).getWidth() > 0);

        dialog.findViewById(R.id.complete_reg_cv).performClick();
        assertEquals(EditProfile.class, shadowOf(shadowOf(screen).getNextStartedActivity()).getIntentClass());
        // Choosing to complete the registration both opens EditProfile and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
