/*
 * Each helper casts the view found by id to TextView, then sets or reads its text, or reads its
 * error, which is null while none is set. awaitToast polls TestServer.await until the latest toast
 * equals the given text and fails after five seconds.
 */
package com.cyvivo.transportmanager;

import android.app.Activity;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Reads and fills a screen's fields as a user would see and type them. */
public final class TestScreens
{
    public static void type(Activity screen, int id, String text)
    {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static CharSequence error(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getError();
    }

    public static void awaitToast(String text)
    {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
