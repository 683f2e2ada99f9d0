/*
 * Exercises the Dashboard's notifications tab and PushNotificationService under Robolectric,
 * signed in before each test with registration marked complete. Links reach Dashboard as the
 * Constants.NOTIFY_LINK extra, either at launch through open or while it runs through
 * controller.newIntent. Each test then checks which activity starts next with which id extra, or
 * which bottom tab is selected. Pushes are simulated by starting the service with message extras
 * and idling the main looper. The posted notifications and the latest dialog are then inspected.
 * awaitAll waits until the adapter reports no further page, so all 12 rows are present.
 */
package com.cyvivo.transportmanager.activities.notifications;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.chats.Chats;
import com.cyvivo.transportmanager.activities.dashboard.Dashboard;
import com.cyvivo.transportmanager.activities.running_vehicles.RunningVehicles;
import com.cyvivo.transportmanager.activities.untracked_vehicles_list.UntrackedVehiclesList;
import com.cyvivo.transportmanager.activities.vehicle_detail.VehicleDetail;
import com.cyvivo.transportmanager.adapters.NotificationAdapter;
import com.cyvivo.transportmanager.dialogs.NotificationRecievedDialog;
import com.cyvivo.transportmanager.fragments.notifications.Notifications;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.Constants;
import com.cyvivo.transportmanager.utils.PushNotificationService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fleet.FleetServer;

/**
 * The notifications tab, pushes received by the app and the links they carry, signed in as the
 * customer (12 notifications, two pages).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
        // Stored so the Dashboard runs as it does for an account whose registration is complete.
        CommonInfo.Companion.setRegistrationStatus(context, true);
    }

    /** The Dashboard opened by a push link, as a tap on its notification opens it. */
    private ActivityController<Dashboard> open(String link)
    {
        // setup() handles the launch intent during creation, so the link is processed as when a
        // notification is tapped with the app closed.
        return Robolectric.buildActivity(Dashboard.class,
                new Intent(context, Dashboard.class).putExtra(Constants.NOTIFY_LINK, link)).setup();
    }

    /** The notifications list once both pages have arrived: showing the first page asks for the second. */
    private static RecyclerView awaitAll(Dashboard screen)
    {
        RecyclerView list = screen.findViewById(R.id.notifications_rv);
        // The adapter exists once page one has arrived. Laying the list out then binds rows, which
        // starts the request for the next page.
        TestServer.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // getNextPageNo becomes Constants.FALSE when no page remains. The second measure and
        // layout then rebind, so getChildAt sees rows from both pages.
        TestServer.await(() -> Constants.FALSE.equals(((NotificationAdapter) list.getAdapter()).getNextPageNo()));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Notifications tab(Dashboard screen)
    {
        // The tab is the fragment inside container_body, and tests call its onSwipe directly.
        return (Notifications) screen.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static void push(String id, String message, String link)
    {
        // The extras mirror a push payload with a fixed date and time and type ALERT. Only the id,
        // message and link vary between calls.
        Intent data = new Intent().putExtra("message_id", id).putExtra("message", message)
                .putExtra("message_type", Constants.ALERT).putExtra("message_date", "2026-12-17")
                .putExtra("message_time", "10:00:00").putExtra(Constants.NOTIFY_LINK, link);
        // Creating the service and starting one command delivers the message. Idling the main
        // looper then runs the UI work it posted, such as the dialog.
        Robolectric.buildService(PushNotificationService.class, data).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> posted()
    {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void anUnknownLinkOpensTheTabWhichListsBothPagesNewestFirst()
    {
        // An empty link matches no known type, so the dashboard selects the notifications tab,
        // just as "report/5" does in the last test.
        Dashboard screen = open("").get();

        assertEquals(R.id.notifications, ((BottomNavigationView) screen.findViewById(R.id.navigation)).getSelectedItemId());
        RecyclerView list = awaitAll(screen);
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 0 holds the newest notification, with its date shown as day-month-year and a 12-hour
        // time. The twelfth item is read from the adapter data because its row may not be laid
        // out.
        assertTrue(shows(list.getChildAt(0), "BUS-101 left the school geofence"));
        assertTrue(shows(list.getChildAt(0), "12-12-2026 03:35 PM"));
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        assertEquals("BUS-102 has been idle for 30 minutes", adapter.getMData().get(11).getNotification_text());
    }

    @Test
    public void aSwipeDeletesTheNotificationAndAFailedDeleteKeepsIt()
    {
        Dashboard screen = open("").get();
        RecyclerView list = awaitAll(screen);

        // The first swipe deletes notification 12 from the top row. Notification 11 is then
        // removed on the server behind the app's back. The next swipe therefore gets "No such
        // notification", and the list keeps 11 rows.
        tab(screen).onSwipe(0);
        awaitToast("Notification deleted");
        assertEquals(11, list.getAdapter().getItemCount());
        assertNull(FleetServer.find("notifications", "notification_id", "12"));

        FleetServer.collection("notifications").remove(FleetServer.find("notifications", "notification_id", "11"));
        tab(screen).onSwipe(0);
        awaitToast("No such notification");
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowTapOpensItsLink()
    {
        Dashboard screen = open("").get();
        RecyclerView list = awaitAll(screen);

        // Row 0's link opens VehicleDetail for vehicle "1".
        list.getChildAt(0).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(VehicleDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra(Constants.VEHICLE_ID));
    }

    @Test
    public void aPushWhileTheAppIsOpenShowsTheDialogWhoseYesOpensTheChat()
    {
        Dashboard screen = Robolectric.buildActivity(Dashboard.class).setup().get();

        // The chat link carries three ids. This test expects MESSAGE_ID "2" and MESSAGE_TO_ID "6"
        // from it.
        push("77", "Yusuf Rahman replied about the fuel card", "chat/2/1/6");

        Notification notification = posted().get(0);
        // The notification's tap intent reopens Dashboard with the same link, which is the path
        // open() imitates.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Dashboard.class.getName(), tap.getComponent().getClassName());
        assertEquals("chat/2/1/6", tap.getStringExtra(Constants.NOTIFY_LINK));
        assertEquals(PushNotificationService.CHANNEL_SOUND, notification.getChannelId());
        // With the Dashboard in front, the push also shows a dialog, and its yes button follows
        // the link.
        NotificationRecievedDialog dialog = (NotificationRecievedDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yusuf Rahman replied about the fuel card",
                ((TextView) dialog.findViewById(R.id.notification_message_tv)).getText().toString());

        dialog.findViewById(R.id.yes_cv).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Chats.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra(Constants.MESSAGE_ID));
        assertEquals("6", started.getStringExtra(Constants.MESSAGE_TO_ID));
    }

    @Test
    public void thePushAndSoundSwitchesAreHonoured()
    {
        Robolectric.buildActivity(Dashboard.class).setup();

        // With sound off the notification goes to the silent channel, and that channel carries no
        // sound.
        CommonInfo.Companion.setNotificationSound(context, false);
        push("78", "BUS-101 left the school geofence", "vehicles/1");
        assertEquals(PushNotificationService.CHANNEL_SILENT, posted().get(0).getChannelId());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNull(manager.getNotificationChannel(PushNotificationService.CHANNEL_SILENT).getSound());

        ((NotificationRecievedDialog) ShadowDialog.getLatestDialog()).dismiss();
        CommonInfo.Companion.setPushNotification(context, false);
        push("79", "BUS-102 exceeded the speed limit", "track/2");
        // With pushes off, nothing new is posted: there is still one notification and no dialog is
        // showing.
        assertEquals(1, posted().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachLinkTypeTappedWhileTheDashboardRunsOpensItsScreen()
    {
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard screen = controller.get();
        // Each row gives a link, the activity it must start, the extra holding the id and its
        // expected value. A null extra means only the started class is checked.
        Object[][] links = {
                {"track/1", RunningVehicles.class, Constants.VEHICLE_ID, "1"},
                {"untracked", UntrackedVehiclesList.class, null, null},
                {"vehicles/2", VehicleDetail.class, Constants.VEHICLE_ID, "2"},
                {"health/3", VehicleDetail.class, Constants.VEHICLE_ID, "3"},
                {"chat/9/6/1", Chats.class, Constants.MESSAGE_TO_ID, "6"},
        };
        for (Object[] link : links)
        {
            // newIntent delivers the link to the running activity, as a notification tap does
            // while the Dashboard is open.
            controller.newIntent(new Intent(context, Dashboard.class).putExtra(Constants.NOTIFY_LINK, (String) link[0]));
            Intent started = shadowOf(screen).getNextStartedActivity();
            // The link is the assertion message, so a failure names the row that broke.
            assertEquals(link[0].toString(), ((Class<?>) link[1]).getName(), started.getComponent().getClassName());
            if (link[2] != null)
                assertEquals(link[0].toString(), link[3], started.getStringExtra((String) link[2]));
        }
    }

    @Test
    public void anUnknownTypeOpensTheTabAndAMissingSegmentOpensNothing()
    {
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard screen = controller.get();
        BottomNavigationView navigation = screen.findViewById(R.id.navigation);
        // Without a link the dashboard starts on the all_vehicles tab.
        assertEquals(R.id.all_vehicles, navigation.getSelectedItemId());

        // Links missing an id segment, such as "track" or a chat link with only two ids, start
        // nothing and leave the tab unchanged. An unhandled type with an id, "report/5", still
        // switches to notifications.
        for (String link : new String[] {"track", "vehicles", "chat/2/1"})
        {
            controller.newIntent(new Intent(context, Dashboard.class).putExtra(Constants.NOTIFY_LINK, link));
            assertNull(link, shadowOf(screen).getNextStartedActivity());
        }
        assertEquals(R.id.all_vehicles, navigation.getSelectedItemId());

        controller.newIntent(new Intent(context, Dashboard.class).putExtra(Constants.NOTIFY_LINK, "report/5"));
        assertEquals(R.id.notifications, navigation.getSelectedItemId());
    }
}
