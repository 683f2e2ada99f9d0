package com.cyvivo.transportmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host, Robolectric (not a test; `mvn -B test -Dtest=Start`): opens the
 * manifest's launcher activity as the home screen does, against the replacement server started
 * in-process, and follows the screens it opens. With -Dstart.email and -Dstart.password it signs in
 * on the Login screen. Each screen's texts are printed and its picture saved in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void run() throws Exception
    {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The Play Store is not reachable here: with no network the splash's update check falls through.
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity screen = show(open(launcher));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(network).setActiveNetworkInfo(connected);
        screen = show(next(screen));

        String email = System.getProperty("start.email");
        if (email != null && screen.findViewById(R.id.btn_login) != null)
        {
            TestScreens.type(screen, R.id.et_email, email);
            TestScreens.type(screen, R.id.et_pass, System.getProperty("start.password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            Activity login = screen;
            // A field error is set at once; the server's answer brings a toast or the next screen.
            TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null
                    || ShadowToast.getTextOfLatestToast() != null || TestScreens.error(login, R.id.et_email) != null
                    || TestScreens.error(login, R.id.et_pass) != null, 10000);
            if (shadowOf(screen).peekNextStartedActivity() == null)
                System.out.println("== Not signed in: " + ShadowToast.getTextOfLatestToast() + " "
                        + TestScreens.error(screen, R.id.et_email) + " " + TestScreens.error(screen, R.id.et_pass));
            else
                show(next(screen));
        }
    }

    private static Activity next(Activity screen)
    {
        return open(shadowOf(screen).getNextStartedActivity());
    }

    private static Activity open(Intent intent)
    {
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Lets the screen's replies arrive, then prints its texts and saves its picture. */
    private static Activity show(Activity screen) throws Exception
    {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen.getClass().getSimpleName() + texts);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return screen;
    }

    private static void collect(View view, StringBuilder texts)
    {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
