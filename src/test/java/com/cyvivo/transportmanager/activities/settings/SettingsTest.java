/*
 * Drives the own-account screens under Robolectric, signing in before each test. The settings
 * screen loads the user's name from the server and keeps the push switch in shared preferences, so
 * a newly built instance shows the same state. The password form rejects its fields in a fixed
 * order before the server checks the current password. The sound switch changes only its own
 * preference, and the about screen shows the version string. Each activity is built with setup(),
 * so it is resumed before any view is read.
 */
package com.cyvivo.transportmanager.activities.settings;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static com.cyvivo.transportmanager.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.about_us.AboutUs;
import com.cyvivo.transportmanager.activities.change_password.ChangePassword;
import com.cyvivo.transportmanager.activities.sound_settings.SoundSettings;
import com.cyvivo.transportmanager.utils.CommonInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Own account: settings summary and push switch, password change, sound switch, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * Application context used with CommonInfo, so preference values written by the screens are
     * read back here from the same store.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        // Runs before every test so each screen starts with a session; the password test later
        // relies on this password being the account's current one.
        TestServer.signIn(context, "fleet.manager@example.com", "fleet1234");
    }

    @Test
    public void settingsShowsTheServersSummaryAndKeepsThePushSwitch()
    {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        // The summary arrives after a server reply, so the test waits for the shown name before
        // reading any other field.
        TestServer.await(() -> text(screen, R.id.user_name_tv).equals("Sara Mansour"));
        assertEquals("fleet.manager@example.com", text(screen, R.id.user_addess_tv));
        // Preferences hold only the first name, while the screen shows the full name.
        assertEquals("Sara", CommonInfo.Companion.getUserName(context));

        SwitchCompat push = screen.findViewById(R.id.push_notification_sc);
        // Push starts on. One click must clear the stored flag, and a freshly built Settings must
        // show it off, which shows the switch state comes from preferences rather than from the
        // first activity.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(CommonInfo.Companion.isPushNotification(context));
        assertFalse(((SwitchCompat) Robolectric.buildActivity(Settings.class).setup().get()
                .findViewById(R.id.push_notification_sc)).isChecked());
    }

    @Test
    public void changePasswordChecksTheFormAndTheCurrentPassword()
    {
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(screen, R.id.password_et, "newpass1");
        type(screen, R.id.confirm_password_et, "newpass1");
        screen.findViewById(R.id.update_btn).performClick();
        // With only the new pair filled, the error lands on the current-password field, so that
        // field is checked first.
        assertEquals(screen.getString(R.string.please_enter_your_current_password_txt), error(screen, R.id.old_password_et));

        type(screen, R.id.old_password_et, "fleet1234");
        // With the current password filled, a mismatching confirmation is the next rule to fail,
        // and its error is put on the confirmation field.
        type(screen, R.id.confirm_password_et, "newpass2");
        screen.findViewById(R.id.update_btn).performClick();
        assertEquals(screen.getString(R.string.password_and_confirm_password_does_not_match_txt),
                error(screen, R.id.confirm_password_et));

        // The form is now valid but the current password is wrong, so the rejection comes back
        // from the server as a toast and the screen stays open.
        type(screen, R.id.old_password_et, "wrong");
        type(screen, R.id.confirm_password_et, "newpass1");
        screen.findViewById(R.id.update_btn).performClick();
        awaitToast("The current password is not correct");
        assertFalse(screen.isFinishing());

        // Only the current password is corrected, and the new pair typed earlier is kept. The
        // submit succeeds, the screen finishes, and stored user 2 holds the new password.
        type(screen, R.id.old_password_et, "fleet1234");
        screen.findViewById(R.id.update_btn).performClick();
        TestServer.await(screen::isFinishing);
        assertEquals("newpass1", user("user_id", "2").get("password").getAsString());
    }

    @Test
    public void soundSwitchIsKeptInPreferences()
    {
        SoundSettings screen = Robolectric.buildActivity(SoundSettings.class).setup().get();
        SwitchCompat sound = screen.findViewById(R.id.notification_sound_sc);
        assertTrue(sound.isChecked());
        sound.performClick();
        // Turning sound off must leave the push preference set, so the two switches are stored
        // separately.
        assertFalse(CommonInfo.Companion.isNotificationSound(context));
        assertTrue(CommonInfo.Companion.isPushNotification(context));
    }

    @Test
    public void aboutUsShowsTheVersion()
    {
        AboutUs screen = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals("Version 2.5", text(screen, R.id.version_tv));
    }
}
