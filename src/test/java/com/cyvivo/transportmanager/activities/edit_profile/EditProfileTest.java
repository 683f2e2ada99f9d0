/*
 * Robolectric tests for the signed-in user's own profile screen. Each test signs in as its own
 * user, then opens the screen and waits until the server's profile has filled the form. The tests
 * check how stored values are shown and that saving writes both edited and untouched fields back
 * in server format. They also cover the fleet manager finishing an incomplete registration, and
 * picture picks whose file path cannot be read.
 */
package com.cyvivo.transportmanager.activities.edit_profile;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static com.cyvivo.transportmanager.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.permissions.Permissions;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.CustomCommunicator;
import com.google.gson.JsonObject;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import fleet.FleetServer;

/** Own profile: loaded from the server, validated, saved, and the registration completed. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private EditProfile open()
    {
        // There is no shared `@Before` here, so each test signs in first and then calls this
        // method.
        EditProfile screen = Robolectric.buildActivity(EditProfile.class).setup().get();
        // The first name field is empty until the profile response arrives, so a non-empty value
        // marks the form as loaded.
        TestServer.await(() -> !text(screen, R.id.et_firstName).isEmpty());
        return screen;
    }

    @Test
    public void customerProfileIsShownAndSavedUnchangedExceptTheEdit()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
        EditProfile screen = open();
        assertEquals("horizon.admin@example.com", text(screen, R.id.tv_email));
        // The stored date is shown day-month-year; the save check below expects "1979-03-14" back
        // on the server.
        assertEquals("14-03-1979", text(screen, R.id.tv_dob));
        // The country picker is set from the stored nationality code.
        assertEquals("GB", ((CountryCodePicker) screen.findViewById(R.id.ccp)).getSelectedCountryNameCode());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.customer_details_ll).getVisibility());
        // For the customer account the customer section is visible and the plan spinner shows the
        // stored plan.
        assertEquals("Standard", ((Spinner) screen.findViewById(R.id.customer_plan_sp)).getSelectedItem());

        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        boolean[] signalled = {false};
        // The listener is set on the shared communicator instance before saving, so the test can
        // see that the save calls `onProfileUpdated`.
        CustomCommunicator.Companion.getInstance().setProfileUpdateListener(new CustomCommunicator.OnProfileUpdateListener()
        {
            @Override
            public void onProfileUpdated()
            {
                signalled[0] = true;
            }
        });
        type(screen, R.id.et_city, "Harrow");
        screen.findViewById(R.id.update_btn).performClick();
        TestServer.await(screen::isFinishing);
        assertTrue(signalled[0]);
        JsonObject omar = user("user_id", "1");
        assertEquals("Harrow", omar.get("city").getAsString());
        // Date, nationality and gender were not edited, but must still reach the server in stored
        // form after the round trip through the form.
        assertEquals("1979-03-14", omar.get("dob").getAsString());
        assertEquals("GB", omar.get("nationality").getAsString());
        assertEquals("M", omar.get("gender").getAsString());
        // The customer plan is kept on the customers record.
        assertEquals("Standard", FleetServer.find("customers", "customer_id", "1").get("customer_plan").getAsString());
    }

    @Test
    public void fleetManagerCompletesTheRegistrationOnlyWithTheMissingDetails()
    {
        TestServer.signIn(context, "fleet.manager@example.com", "fleet1234");
        // A blank stored address for user 2 makes the registration incomplete; the flag is also
        // stored as false before opening.
        user("user_id", "2").addProperty("address", "");
        CommonInfo.Companion.setRegistrationStatus(context, false);
        EditProfile screen = open();
        // A fleet manager gets no customer section.
        assertEquals(View.GONE, screen.findViewById(R.id.customer_details_ll).getVisibility());

        type(screen, R.id.et_email, "not-an-email");
        screen.findViewById(R.id.update_btn).performClick();
        assertEquals(screen.getString(R.string.please_enter_a_valid_email_id_txt), error(screen, R.id.et_email));
        // An invalid email blocks the save and the screen stays open.
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_email, "fleet.manager@example.com");
        type(screen, R.id.et_address, "9 Park Lane, Watford");
        screen.findViewById(R.id.update_btn).performClick();
        TestServer.await(screen::isFinishing);
        // After the address is filled and the save succeeds, registration is stored as completed.
        assertTrue(CommonInfo.Companion.isRegistrationCompleted(context));
    }

    @Test
    public void picturesThatCannotBeReadAreNotSent()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
        EditProfile screen = open();
        ShadowActivity shadow = shadowOf(screen);
        // Camera permission is granted so `onCamera` launches a capture instead of asking for
        // permission.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onCamera();
        // A successful capture returned with no data intent.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);

        Uri picked = Uri.parse("content://com.example.photos/pictures/7");
        // Two gallery picks: one whose cursor path is null and one whose path names a file that
        // cannot be read.
        for (String path : new String[] {null, "/sdcard/DCIM/unreadable.jpg"})
        {
            // A minimal cursor: it always has a first row, returns column 0 for any name and gives
            // the current path as its string.
            shadowOf(screen.getContentResolver()).setCursor(picked, new BaseCursor()
            {
                @Override
                public boolean moveToFirst()
                {
                    return true;
                }

                @Override
                public int getColumnIndex(String column)
                {
                    return 0;
                }

                @Override
                public String getString(int column)
                {
                    return path;
                }

                @Override
                public void close()
                {
                }
            });
            screen.onGallery();
            // Each pick returns the same content URI, so the cursor above decides what path the
            // screen reads.
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        }
        // The denied storage result still gives the gallery-permission toast after the failed
        // picks.
        screen.onRequestPermissionsResult(Permissions.STORAGE_REQUEST_CODE, new String[0], new int[0]);
        awaitToast(screen.getString(R.string.please_grand_permission_to_access_gallery_txt));

        screen.findViewById(R.id.update_btn).performClick();
        TestServer.await(screen::isFinishing);
        // After the failed camera and gallery picks, saving leaves the stored profile picture
        // empty, so nothing was uploaded.
        assertEquals("", user("user_id", "1").get("user_profile_pic").getAsString());
    }
}
