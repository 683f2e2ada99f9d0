/*
 * Drives the Login activity's sign-in, sign-up and code-entry panels under Robolectric, checking
 * the server records and the stored session. Before each test the server is started and
 * FleetServer.reload runs, so an address registered in one test can register again in another.
 * Then a fresh Login screen is built. Helpers click, read panel visibility and wait for the next
 * started activity. signUp opens the sign-up panel before each attempt, and enterCode fills the
 * four single-character boxes. Verification codes are read from the server's user record, not from
 * the screen.
 */
package com.cyvivo.transportmanager.activities.login;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.TestScreens.error;
import static com.cyvivo.transportmanager.TestScreens.text;
import static com.cyvivo.transportmanager.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.dashboard.Dashboard;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fleet.FleetServer;

/** The Login screen's three panels: sign in, register, and the verification code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private Login screen;

    @Before
    public void open()
    {
        TestServer.start();
        FleetServer.reload();
        screen = Robolectric.buildActivity(Login.class).setup().get();
    }

    private void click(int id)
    {
        screen.findViewById(id).performClick();
    }

    private boolean shows(int id)
    {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Class<?> awaitNext()
    {
        // The next activity starts from an asynchronous reply, so peeking polls without consuming
        // it. getNextStartedActivity then takes the intent, and its target class is returned.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(shadowOf(screen).getNextStartedActivity()).getIntentClass();
    }

    private void signUp(String name, String email, String password)
    {
        // Every attempt begins by switching to the sign-up panel, which lets a test chain several
        // attempts in a row.
        click(R.id.sign_up_tv);
        type(screen, R.id.customer_name_et, name);
        type(screen, R.id.email_et, email);
        type(screen, R.id.password_et, password);
        click(R.id.sign_up_btn);
    }

    private void enterCode(String code)
    {
        int[] boxes = {R.id.token1_et, R.id.token2_et, R.id.token3_et, R.id.token4_et};
        for (int i = 0; i < boxes.length; i++)
            type(screen, boxes[i], i < code.length() ? code.substring(i, i + 1) : "");
        click(R.id.verify_btn);
    }

    private static String code(String email)
    {
        // Reads the code the server stored for that address, which is how tests learn codes
        // without a mail step.
        return TestServer.user("user_email", email).get("verification_code").getAsString();
    }

    @Test
    public void signingInKeepsTheAccountAndOpensTheDashboardWithItsDrawer()
    {
        assertTrue(shows(R.id.sign_in_ll));
        type(screen, R.id.et_email, "fleet.manager@example.com");
        type(screen, R.id.et_pass, "fleet1234");
        click(R.id.btn_login);

        // After a good sign-in the screen starts Dashboard and finishes itself. The stored session
        // then marks the user as signed in, as a fleet manager, with the server's user id and a
        // non-empty API key.
        assertEquals(Dashboard.class, awaitNext());
        assertTrue(screen.isFinishing());
        assertTrue(CommonInfo.Companion.isLoggedIn(context));
        assertTrue(CommonInfo.Companion.isFleetManager(context));
        assertEquals(TestServer.user("user_email", "fleet.manager@example.com").get("user_id").getAsString(),
                CommonInfo.Companion.getUserId(context));
        assertFalse(CommonInfo.Companion.getApiKey(context).isEmpty());

        // A Dashboard built afterwards shows the signed-in user's name and email in its drawer.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals("Sara Mansour", text(dashboard, R.id.drawer_user_name_tv));
        assertEquals("fleet.manager@example.com", text(dashboard, R.id.drawer_user_email_tv));
    }

    @Test
    public void registeringAsksForTheCodeWhichAResendReplacesAndVerifies()
    {
        signUp("Asha Rao", "asha@example.com", "secret12");
        // A successful sign-up swaps the sign-up panel for the code panel.
        awaitToast(Constants.VERIFICATION_TOKEN_SUCCESS);
        assertTrue(shows(R.id.token_ll));
        assertFalse(shows(R.id.sign_up_ll));
        String first = code("asha@example.com");

        // Sign-up and resend show the same toast text, so recorded toasts are cleared first. The
        // next awaitToast can then match only the resend's toast.
        ShadowToast.reset();
        click(R.id.resend_token_tv);
        awaitToast(Constants.VERIFICATION_TOKEN_SUCCESS);
        String resent = code("asha@example.com");
        assertNotEquals(first, resent);

        // After a resend the first code is refused. Only the new one signs in, leaving
        // registration marked incomplete.
        enterCode(first);
        awaitToast("Invalid verification code");
        enterCode(resent);
        assertEquals(Dashboard.class, awaitNext());
        assertTrue(CommonInfo.Companion.isLoggedIn(context));
        assertEquals("Asha Rao", CommonInfo.Companion.getUserName(context));
        assertFalse(CommonInfo.Companion.isRegistrationCompleted(context));
    }

    @Test
    public void eachFormMarksItsFirstFailingFieldAndSendsNothing()
    {
        // Each attempt carries a single fault and must put the error on that field. A valid email
        // with an empty password, for instance, is reported on et_pass.
        type(screen, R.id.et_email, "fleet.manager");
        click(R.id.btn_login);
        assertEquals(screen.getString(R.string.please_enter_a_valid_email_id_txt), error(screen, R.id.et_email));
        type(screen, R.id.et_email, "fleet.manager@example.com");
        click(R.id.btn_login);
        assertEquals(screen.getString(R.string.password_empty), error(screen, R.id.et_pass));

        signUp("", "asha@example.com", "secret12");
        assertEquals(screen.getString(R.string.please_enter_a_valid_customer_name_txt), error(screen, R.id.customer_name_et));
        signUp("Asha Rao", "asha@", "secret12");
        assertEquals(screen.getString(R.string.please_enter_a_valid_email_id_txt), error(screen, R.id.email_et));
        // "12345" fails the screen's password check while "secret12" passes it.
        signUp("Asha Rao", "asha@example.com", "12345");
        assertEquals(screen.getString(R.string.please_enter_a_valid_password_txt), error(screen, R.id.password_et));
        // None of the failed sign-ups reached the server, so no user exists for the address.
        assertNull(TestServer.user("user_email", "asha@example.com"));

        enterCode("123");
        assertEquals(screen.getString(R.string.please_enter_a_valid_token_txt), ShadowToast.getTextOfLatestToast());
        // No activity was started by any of these attempts.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void refusalsAreShownAndAnUnverifiedAccountIsAskedForItsCode()
    {
        // With no sign-up in progress there is no temporary user to resend to. The restart message
        // is therefore already showing, without any wait.
        click(R.id.resend_token_tv);
        assertEquals("There seem to be an error in user sign up process.Please sign up one more time",
                ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_email, "fleet.manager@example.com");
        type(screen, R.id.et_pass, "wrong-password");
        click(R.id.btn_login);
        awaitToast("Invalid email or password");

        signUp("Asha Rao", "fleet.manager@example.com", "secret12");
        awaitToast("This email is already registered");

        signUp("Asha Rao", "asha@example.com", "secret12");
        awaitToast(Constants.VERIFICATION_TOKEN_SUCCESS);
        // cancel_btn leaves the code panel for the sign-in fields, while the new account stays
        // unverified.
        click(R.id.cancel_btn);
        type(screen, R.id.et_email, "asha@example.com");
        type(screen, R.id.et_pass, "secret12");
        click(R.id.btn_login);
        // Signing in to the unverified account brings back the code panel instead of opening the
        // dashboard.
        awaitToast("Your account is not verified, please enter the verification code");
        assertTrue(shows(R.id.token_ll));

        // Clearing the active network makes the screen's connectivity check fail. The resend is
        // refused locally with the no-internet toast, and nothing starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.resend_token_tv);
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
