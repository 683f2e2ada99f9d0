/*
 * Tests the messages, emails and pushes tabs of the communications screen, and the chat screen,
 * against the in-process server. Before each test the fleet manager (user 2) signs in, which
 * reseeds the server. The helpers open the screen on a tab, tap a control and wait until the
 * latest dialog is of the wanted class, pick spinner positions, type into dialog fields, and read
 * a field's error after pressing ok. Each flow is checked both on screen and in what the server
 * stored, such as a thread's user_ids and its messages.
 */
package com.cyvivo.transportmanager.activities.communications;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shown;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.chats.Chats;
import com.cyvivo.transportmanager.dialogs.EmailDialog;
import com.cyvivo.transportmanager.dialogs.MessageDialog;
import com.cyvivo.transportmanager.dialogs.NotificationDialog;
import com.cyvivo.transportmanager.models.UserList;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import fleet.FleetServer;

/** The communications tabs (messages, emails, driver pushes) and the chat screen, signed in as the fleet manager. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        // The fleet manager is user 2, so that id leads a new thread's user_ids and is the sender
        // of chat replies.
        TestServer.signIn(context, "fleet.manager@example.com", "fleet1234");
    }

    /** The communications screen on the given tab (0 messages, 1 emails, 2 pushes, 3 announcements). */
    static Communications open(int tab)
    {
        // setup takes the activity through create, start and resume, so its tab layout exists
        // before a tab is selected.
        Communications screen = Robolectric.buildActivity(Communications.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.communication_tl)).getTabAt(tab).select();
        // Idling the main looper runs the work the tab change posted before the caller reads the
        // tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps the control and waits for the dialog it opens once its list has arrived. */
    private static <T extends Dialog> T openDialog(Communications screen, int control, Class<T> type)
    {
        screen.findViewById(control).performClick();
        // The dialog is shown only after its user list arrives, so the wait loops until the latest
        // dialog has the asked type.
        TestServer.await(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        // A last idle lets the dialog's spinners take their lists before the dialog is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static void select(Dialog dialog, int spinner, int position)
    {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks are posted, so idling runs them; a role picked first has
        // then reached the dialog before the user spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Dialog dialog, int id, String text)
    {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String error(Dialog dialog, int id)
    {
        // Presses ok first, so the error read is the one the dialog's checks have just set. A
        // field that passed gives null.
        dialog.findViewById(R.id.ok_cv).performClick();
        CharSequence error = ((TextView) dialog.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static JsonObject thread(String id)
    {
        // Looks up a thread by message_id in the server's message_threads collection, giving null
        // when none matches.
        return FleetServer.find("message_threads", "message_id", id);
    }

    @Test
    public void threadsAreListedAndANewMessageGoesOnTopWithItsRecipient()
    {
        Communications screen = open(0);
        RecyclerView threads = shown(screen, R.id.messages_rv);
        // The reseeded server holds one thread for this user.
        assertEquals(1, threads.getAdapter().getItemCount());
        assertTrue(shows(threads.getChildAt(0), "Route change on Monday"));
        assertTrue(shows(threads.getChildAt(0), "Ravi Menon"));

        MessageDialog dialog = openDialog(screen, R.id.new_message_rl, MessageDialog.class);
        // The role spinner offers these four roles in this order, so position 2, picked next, is
        // Driver.
        assertEquals(Arrays.asList("Customer", "Transport Manager", "Driver", "Helper"), dialog.getUserRolesList());
        select(dialog, R.id.user_roles_sp, 2);
        // With Driver picked, user position 1 is the driver stored as user 6, as the user_ids
        // check below confirms.
        select(dialog, R.id.user_list_sp, 1);
        type(dialog, R.id.subject_et, "Vehicle inspection");
        type(dialog, R.id.message_content_et, "BUS-102 is due for inspection on Wednesday.");
        dialog.findViewById(R.id.ok_cv).performClick();
        // The dialog closes as soon as ok passes its checks, before the server has replied, so
        // this assertion needs no wait.
        assertFalse(dialog.isShowing());

        TestServer.await(() -> threads.getAdapter().getItemCount() == 2);
        shown(screen, R.id.messages_rv);
        // After the reply the new thread is in row 0, so new threads go on top of the older one.
        assertTrue(shows(threads.getChildAt(0), "Vehicle inspection"));
        assertTrue(shows(threads.getChildAt(0), "Yusuf Rahman"));
        JsonObject sent = thread("3");
        // user_ids holds the sender first and then the chosen recipient, both as JSON strings.
        assertEquals("[\"2\",\"6\"]", sent.get("user_ids").toString());
        assertEquals("BUS-102 is due for inspection on Wednesday.",
                FleetServer.str(sent.getAsJsonArray("messages").get(0).getAsJsonObject(), "message_content"));
    }

    @Test
    public void withNoOtherUserTheNewMessageDialogOpensAndItsOkSendsNothing()
    {
        // Leaves only user 2, the signed-in manager, so the dialog has nobody to address.
        FleetServer.collection("users").asList().removeIf(user -> !"2".equals(FleetServer.str(user.getAsJsonObject(), "user_id")));
        MessageDialog dialog = openDialog(open(0), R.id.new_message_rl, MessageDialog.class);
        type(dialog, R.id.subject_et, "Vehicle inspection");
        type(dialog, R.id.message_content_et, "BUS-102 is due for inspection on Wednesday.");
        dialog.findViewById(R.id.ok_cv).performClick();
        // With no recipient, ok keeps the dialog open and nothing is sent, even though subject and
        // message are filled.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aThreadOpensFromItsRowShowsBothSidesAndTakesAReply()
    {
        Communications screen = open(0);
        shown(screen, R.id.messages_rv).getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Tapping a row starts the chat with two string extras: the thread id 1 and the other
        // party's user id 5.
        assertEquals("1 5", intent.getStringExtra(Constants.MESSAGE_ID) + " " + intent.getStringExtra(Constants.MESSAGE_TO_ID));

        // The captured intent is fed into a new Chats activity, as the system would launch it.
        Chats chat = Robolectric.buildActivity(Chats.class, intent).setup().get();
        RecyclerView messages = shown(chat, R.id.chats_rv);
        assertEquals(2, messages.getAdapter().getItemCount());
        // Each row shows either from_message_ll or to_message_ll depending on who sent it, and the
        // two seeded messages use one of each.
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.from_message_ll).getVisibility());
        assertEquals(View.VISIBLE, messages.getChildAt(1).findViewById(R.id.to_message_ll).getVisibility());
        // Message times are shown in 12-hour form with AM or PM.
        assertEquals("05:02 PM", ((TextView) messages.getChildAt(1).findViewById(R.id.to_message_time_tv)).getText().toString());

        ((TextView) chat.findViewById(R.id.message_et)).setText("Thank you, Ravi.");
        chat.findViewById(R.id.send_cv).performClick();
        // The reply adds a third row, and the input box has been emptied by then.
        TestServer.await(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("", ((TextView) chat.findViewById(R.id.message_et)).getText().toString());
        JsonArray stored = thread("1").getAsJsonArray("messages");
        // The reply is stored as the thread's third message, sent from user 2.
        assertEquals("2", FleetServer.str(stored.get(2).getAsJsonObject(), "message_from_id"));
        assertEquals("Thank you, Ravi.", FleetServer.str(stored.get(2).getAsJsonObject(), "message_content"));
    }

    @Test
    public void emailsAreListedThenSentToChosenDriversAndToAllBusAssistants()
    {
        Communications screen = open(1);
        RecyclerView emails = shown(screen, R.id.emails_rv);
        // The reseeded server holds one email, whose row shows its subject and a day-month-year
        // date.
        assertEquals(1, emails.getAdapter().getItemCount());
        assertTrue(shows(emails.getChildAt(0), "Safety briefing"));
        assertTrue(shows(emails.getChildAt(0), "11-12-2026"));

        EmailDialog dialog = openDialog(screen, R.id.new_email_rl, EmailDialog.class);
        ChipGroup chips = dialog.findViewById(R.id.users_cg);
        // Before any pick, the chip group holds a single chip reading Constants.ALL.
        assertEquals(Constants.ALL, ((Chip) chips.getChildAt(0)).getText().toString());
        select(dialog, R.id.user_list_sp, 1);
        select(dialog, R.id.user_list_sp, 3);
        // Picking user positions 1 and 3 replaces the all chip with one chip per pick, in pick
        // order, so two chips remain.
        assertEquals(2, chips.getChildCount());
        assertEquals("Ravi Daniel", ((Chip) chips.getChildAt(0)).getText() + " " + ((Chip) chips.getChildAt(1)).getText());
        type(dialog, R.id.subject_et, "Winter tyres");
        type(dialog, R.id.message_content_et, "Winter tyres are fitted this weekend.");
        dialog.findViewById(R.id.ok_cv).performClick();
        // The toast counts recipients by role: two drivers picked means two emails.
        awaitToast("Email sent to 2 driver(s)");
        // Each recipient gets a row of its own, so the list grows from one to three, and so does
        // the server's emails collection.
        assertEquals(3, emails.getAdapter().getItemCount());
        shown(screen, R.id.emails_rv);
        assertTrue(shows(emails.getChildAt(0), "Ravi Menon"));
        assertEquals(3, FleetServer.collection("emails").size());

        EmailDialog toAll = openDialog(screen, R.id.new_email_rl, EmailDialog.class);
        // Role position 1 leaves only the all chip, so the email goes to every user of that role.
        select(toAll, R.id.user_roles_sp, 1);
        assertEquals(Constants.ALL, ((Chip) ((ViewGroup) toAll.findViewById(R.id.users_cg)).getChildAt(0)).getText().toString());
        type(toAll, R.id.subject_et, "Uniforms");
        type(toAll, R.id.message_content_et, "New uniforms can be collected at the office.");
        toAll.findViewById(R.id.ok_cv).performClick();
        awaitToast("Email sent to 2 bus assistant(s)");
        // Two bus assistants bring two more rows, five in all. The assertions below read the
        // newest rows first.
        TestServer.await(() -> emails.getAdapter().getItemCount() == 5);
        shown(screen, R.id.emails_rv);
        assertTrue(shows(emails.getChildAt(0), "Aisha Karimi"));
        assertTrue(shows(emails.getChildAt(1), "Maria Santos"));
    }

    @Test
    public void pushesAreListedAndOneIsSentToAChosenDriver()
    {
        Communications screen = open(2);
        RecyclerView pushes = shown(screen, R.id.notifications_rv);
        assertEquals(1, pushes.getAdapter().getItemCount());
        assertTrue(shows(pushes.getChildAt(0), "Ravi Menon"));

        NotificationDialog dialog = openDialog(screen, R.id.new_notification_rl, NotificationDialog.class);
        Spinner drivers = dialog.findViewById(R.id.driver_list_sp);
        // The driver spinner holds three entries for this customer's drivers.
        assertEquals(3, drivers.getAdapter().getCount());
        // Driver position 2 is the one who should appear as the recipient on the new top row.
        select(dialog, R.id.driver_list_sp, 2);
        type(dialog, R.id.message_content_et, "Please call the office when you reach the depot.");
        dialog.findViewById(R.id.ok_cv).performClick();
        awaitToast("Notification sent");
        // The pushed notification adds a second row once the reply arrives.
        TestServer.await(() -> pushes.getAdapter().getItemCount() == 2);
        shown(screen, R.id.notifications_rv);
        assertTrue(shows(pushes.getChildAt(0), "Daniel Okafor"));
        assertTrue(shows(pushes.getChildAt(0), "Please call the office when you reach the depot."));
    }

    @Test
    public void dialogsAndTheChatCheckSubjectMessageAndRecipients()
    {
        Communications screen = open(0);
        shown(screen, R.id.messages_rv);
        MessageDialog message = openDialog(screen, R.id.new_message_rl, MessageDialog.class);
        // With both fields empty the subject is checked first. Once a subject is typed, the
        // message error shows next.
        assertEquals(context.getString(R.string.please_enter_subject_txt), error(message, R.id.subject_et));
        type(message, R.id.subject_et, "Timetable");
        assertEquals(context.getString(R.string.please_enter_message_txt), error(message, R.id.message_content_et));
        // Failing checks keep the dialog open.
        assertTrue(message.isShowing());
        message.dismiss();

        Communications emails = open(1);
        shown(emails, R.id.emails_rv);
        EmailDialog email = openDialog(emails, R.id.new_email_rl, EmailDialog.class);
        assertEquals(context.getString(R.string.please_enter_subject_txt), error(email, R.id.subject_et));
        type(email, R.id.subject_et, "Timetable");
        assertEquals(context.getString(R.string.please_enter_message_txt), error(email, R.id.message_content_et));
        type(email, R.id.message_content_et, "The new timetable starts in January.");
        ((Chip) ((ViewGroup) email.findViewById(R.id.users_cg)).getChildAt(0)).performCloseIconClick();
        email.findViewById(R.id.ok_cv).performClick();
        awaitToast(context.getString(R.string.please_select_email_reciever_address_txt));
        assertTrue(email.isShowing());
        email.dismiss();

        // Shown twice with the same list, the dialog offers one "all" entry per role.
        ArrayList<UserList> crew = new ArrayList<>(Arrays.asList(new UserList("5", "Ravi", "Menon", Constants.DRIVER, "Ravi Menon", "")));
        // This dialog is built by hand with a send callback that does nothing. It is shown twice
        // with the same one-driver list.
        EmailDialog again = new EmailDialog(emails, (users, subject, content) -> { });
        again.show(crew, new ArrayList<>(Arrays.asList(Constants.DRIVER)));
        again.show(crew, new ArrayList<>(Arrays.asList(Constants.DRIVER)));
        shadowOf(Looper.getMainLooper()).idle();
        // Two entries remain, the all-drivers entry and the driver, not three, so the second show
        // did not add a second all entry.
        assertEquals(2, ((Spinner) again.findViewById(R.id.user_list_sp)).getAdapter().getCount());
        again.dismiss();

        Communications pushes = open(2);
        shown(pushes, R.id.notifications_rv);
        NotificationDialog push = openDialog(pushes, R.id.new_notification_rl, NotificationDialog.class);
        // The push dialog has no subject field, so the message is the first field to fail.
        assertEquals(context.getString(R.string.please_enter_message_txt), error(push, R.id.message_content_et));
        push.dismiss();

        // The chat opens straight from extras for thread 1 with user 5, without going through a
        // row tap.
        Chats chat = Robolectric.buildActivity(Chats.class, new Intent(context, Chats.class)
                .putExtra(Constants.MESSAGE_ID, "1").putExtra(Constants.MESSAGE_TO_ID, "5")).setup().get();
        chat.findViewById(R.id.send_cv).performClick();
        // Sending with an empty input sets a field error on it at once.
        assertEquals(context.getString(R.string.please_enter_message_txt),
                ((TextView) chat.findViewById(R.id.message_et)).getError().toString());
        // Nothing is stored either, so thread 1 still has its two seeded messages.
        assertEquals(2, thread("1").getAsJsonArray("messages").size());
    }
}
