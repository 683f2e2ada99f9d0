/*
 * Calls LoginInteractor's sign-in, register, verify and resend methods directly against the test
 * server, which is started once for the class. Each helper makes a fresh Listener, starts one
 * call, polls until a callback arrives and casts the response to that call's model. The register
 * and verify helpers also assert the endpoint tag. New accounts come from newEmail, whose static
 * counter gives every registration in the run its own address. Tests therefore do not collide on
 * already-registered emails.
 */
package com.cyvivo.transportmanager.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.models.RegisterResponse;
import com.cyvivo.transportmanager.models.UserResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginInteractorTest
{
    private static int accounts;

    private final Context context = RuntimeEnvironment.getApplication();
    private final LoginInteractor interactor = new LoginInteractor();

    @BeforeClass
    public static void server()
    {
        // @BeforeClass starts the server once for every test here rather than before each one.
        TestServer.start();
    }

    /** Records what the interactor hands on, as the presenter would receive it. */
    private static class Listener implements LoginInteractor.onApiListener
    {
        /**
         * response and failure stay null until a callback lands. await polls until either is set,
         * so a failure also ends the wait, and a caller that then reads response gets null.
         */
        Object response;
        /**
         * Holds the endpoint that answered, letting tests tell a register reply from a verify or
         * resend reply.
         */
        String tag;
        String failure;

        @Override
        public void onSuccess(Object mResponse, String requestTag)
        {
            response = mResponse;
            tag = requestTag;
        }

        @Override
        public void onFailure(String message)
        {
            failure = message;
        }

        Listener await()
        {
            TestServer.await(() -> response != null || failure != null);
            return this;
        }
    }

    private UserResponse login(String email, String password)
    {
        Listener listener = new Listener();
        interactor.callLoginApi(email, password, context, listener);
        // The cast assumes success delivered a UserResponse. After onFailure, response is still
        // null and the helper returns null.
        return (UserResponse) listener.await().response;
    }

    private RegisterResponse register(String email)
    {
        Listener listener = new Listener();
        interactor.callRegisterApi("Asha Rao", email, "IN", "secret12", context, listener);
        // Checking the tag here ensures the reply came from the register endpoint before it is
        // cast to RegisterResponse.
        assertEquals("api/fm/register", listener.await().tag);
        return (RegisterResponse) listener.response;
    }

    private UserResponse verify(String code)
    {
        Listener listener = new Listener();
        interactor.callTokenVerifyApi(code, context, listener);
        assertEquals("api/fm/register/verify", listener.await().tag);
        return (UserResponse) listener.response;
    }

    private static String newEmail()
    {
        return "owner" + (++accounts) + "@example.com";
    }

    @Test
    public void signsInWithTheSeededFleetManager()
    {
        UserResponse response = login("fleet.manager@example.com", "fleet1234");

        assertTrue(response.isResult());
        assertFalse(response.getApi_key().isEmpty());
        assertEquals("Fleet Manager", response.getUser().getUser_role());
        assertEquals("fleet.manager@example.com", response.getUser().getUser_email());
        assertEquals("1", response.getCustomer_id());
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage()
    {
        UserResponse response = login("fleet.manager@example.com", "wrong-password");

        assertFalse(response.isResult());
        assertNull(response.getIs_verified());
        assertFalse(response.getMessage().isEmpty());
    }

    @Test
    public void registersThenVerifiesWithTheIssuedCode()
    {
        String email = newEmail();
        RegisterResponse registered = register(email);
        assertTrue(registered.getResult());
        // The issued code is exactly four digits, matching the four single-digit boxes the Login
        // screen fills.
        assertTrue(registered.getVerification_code().matches("\\d{4}"));

        UserResponse verified = verify(registered.getVerification_code());
        assertTrue(verified.isResult());
        assertEquals(email, verified.getUser().getUser_email());
        assertEquals("Customer", verified.getUser().getUser_role());
        // A freshly verified account has role Customer and is not yet registered, the state
        // LoginTest sees stored as registration incomplete.
        assertFalse(verified.getIs_registered());
    }

    @Test
    public void resendGivesANewCodeThatVerifies()
    {
        RegisterResponse registered = register(newEmail());

        Listener listener = new Listener();
        // Resending is keyed by the temporary user id from registration, not by email.
        interactor.callResendTokenApi(registered.getTemp_user_id(), context, listener);
        listener.await();
        assertEquals("api/fm/user/resend_verification_code", listener.tag);
        RegisterResponse resent = (RegisterResponse) listener.response;
        assertTrue(resent.getResult());

        assertTrue(verify(resent.getVerification_code()).isResult());
    }

    @Test
    public void serverRefusesUnknownEmailsUnverifiedAccountsAndWrongCodes()
    {
        UserResponse unknown = login("nobody@example.com", "fleet1234");
        assertFalse(unknown.isResult());
        assertFalse(unknown.getMessage().isEmpty());

        String email = newEmail();
        RegisterResponse registered = register(email);
        // Signing in before verification is refused. The reply still carries the temp user id and
        // code from registration, so a client can resume verification.
        UserResponse unverified = login(email, "secret12");
        assertFalse(unverified.isResult());
        assertFalse(unverified.getIs_verified());
        assertEquals(registered.getTemp_user_id(), unverified.getTemp_user_id());
        assertEquals(registered.getVerification_code(), unverified.getVerification_code());

        // "0123" has the right four-digit shape, so only its value can make the server refuse it.
        UserResponse refused = verify("0123");
        assertFalse(refused.isResult());
        assertNotEquals("", refused.getMessage());

        // Registering the same email again is refused even though that account is still
        // unverified.
        RegisterResponse taken = register(email);
        assertFalse(taken.getResult());
        assertFalse(taken.getMessage().isEmpty());
    }
}
