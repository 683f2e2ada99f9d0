/*
 * Checks the back-press rule of BaseActivity through LanguageSelection. On the task root, a first
 * press only shows the back_pressed_msg_txt toast, and a second press within a second finishes the
 * screen. Presses further apart each just warn again. A screen that is not the task root finishes
 * on its first press with no toast.
 */
package com.cyvivo.transportmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.activities.language_selection.LanguageSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest
{
    private LanguageSelection open()
    {
        return Robolectric.buildActivity(LanguageSelection.class).setup().get();
    }

    @Test
    public void rootScreenClosesOnSecondBackPressWithinASecond()
    {
        LanguageSelection screen = open();
        // Robolectric treats a newly built activity as the task root, so this first press takes
        // the warning path.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.back_pressed_msg_txt), ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rootScreenAsksAgainWhenPressesAreFarApart() throws InterruptedException
    {
        LanguageSelection screen = open();
        screen.onBackPressed();
        // BaseActivity reads the wall clock, which the looper's fake time does not move.
        Thread.sleep(1100);
        // Clearing the toasts means the assertion below can only see a toast raised by the second
        // press.
        ShadowToast.reset();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.back_pressed_msg_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherScreenClosesOnFirstBackPress()
    {
        LanguageSelection screen = open();
        // Turning off the shadow's task-root flag takes the branch that finishes at once.
        shadowOf(screen).setIsTaskRoot(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
