/*
 * Checks the launcher activity under Robolectric with no active network before each test. The
 * manifest's launch intent must resolve to Splash. Once the main looper's clock has moved on two
 * seconds, Splash starts Login when signed out or Dashboard when signed in, and it finishes. The
 * tests call onUpdateAvailable and onRequestPermissionsResult directly to reach the update dialog
 * and the refused-permission path. They read started activities from Splash's shadow.
 */
package com.cyvivo.transportmanager.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.activities.dashboard.Dashboard;
import com.cyvivo.transportmanager.activities.login.Login;
import com.cyvivo.transportmanager.permissions.Permissions;
import com.cyvivo.transportmanager.utils.CommonInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The launcher: with no network the store check falls through, and after two seconds the splash
 * opens the Dashboard or Login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void offline()
    {
        // A null active network is how ConnectivityManager reports no connection. It is set before
        // each test, ahead of any launch.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Launches the manifest's launcher activity as the home screen does. */
    private Splash launch()
    {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if any other activity is the launcher, so the manifest entry is tested as well.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    private static Class<?> next(Splash screen)
    {
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Null when nothing has been started yet, which the timing test uses to show that nothing
        // opens early.
        return started == null ? null : shadowOf(started).getIntentClass();
    }

    private static void wait(int millis)
    {
        // Moves the paused main looper's clock forward, running every delayed task that falls due
        // within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensLoginWhenSignedOutAndTheDashboardWhenSignedIn()
    {
        Splash signedOut = launch();
        // The delay is exactly two seconds: after 1900 ms nothing has started, and after 100 ms
        // more (2000 ms in total) Login has.
        wait(1900);
        assertNull(next(signedOut));
        wait(100);
        assertEquals(Login.class, next(signedOut));
        assertTrue(signedOut.isFinishing());

        // Setting the signed-in flag before the second launch changes the destination to
        // Dashboard.
        CommonInfo.Companion.setLoggedIn(context);
        Splash signedIn = launch();
        wait(2000);
        assertEquals(Dashboard.class, next(signedIn));
    }

    @Test
    public void aNewerVersionOffersTheStoreOrGoesOnLater()
    {
        Splash later = launch();
        later.onUpdateAvailable();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog but keeps the delayed start, so Login still follows two seconds
        // later.
        dialog.findViewById(R.id.cancel_cv).performClick();
        assertFalse(dialog.isShowing());
        wait(2000);
        assertEquals(Login.class, next(later));

        Splash update = launch();
        update.onUpdateAvailable();
        // Update starts an ACTION_VIEW intent for this package's store page and finishes the
        // splash instead of going on.
        ShadowDialog.getLatestDialog().findViewById(R.id.update_cv).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cyvivo.transportmanager", store.getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void aRefusedStoragePermissionIsReportedAndTheStartGoesOn()
    {
        Splash screen = launch();
        wait(2000);
        // Discards the Login start caused by the timer, so the later check sees only what happens
        // after the permission result.
        shadowOf(screen).clearNextStartedActivities();

        // A denied storage result shows a toast but does not stop the start, and the timed
        // navigation still opens Login.
        screen.onRequestPermissionsResult(Permissions.STORAGE_REQUEST_CODE, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.please_grant_storage_permission_txt), ShadowToast.getTextOfLatestToast());
        wait(2000);
        assertEquals(Login.class, next(screen));
    }
}
