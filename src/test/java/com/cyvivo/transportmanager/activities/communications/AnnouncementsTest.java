/*
 * Tests the announcements tab as the fleet manager: recording to a cache file, uploading, listing,
 * downloading to the app's announcement folder, playing and pausing. It also covers two ways a
 * download can fail. No microphone is involved: the test writes the recorder's output file itself,
 * and the server serves stored audio from FleetServer.FILES. A row's state is read from its action
 * text, which moves from download to downloading to pause and then play.
 */
package com.cyvivo.transportmanager.activities.communications;

import static com.cyvivo.transportmanager.TestScreens.awaitToast;
import static com.cyvivo.transportmanager.activities.trips.TripsTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.fragments.communication_announcements.CommunicationAnnouncements;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import fleet.FleetServer;

/** Audio announcements: recorded, uploaded, listed, downloaded and played, as the fleet manager. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest
{
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn()
    {
        TestServer.signIn(context, "fleet.manager@example.com", "fleet1234");
        // The permission is granted on the shadow application before any screen opens, because the
        // record step below needs it.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The action text of the announcement row, after laying the list out again. */
    private static String action(Activity screen, int row)
    {
        RecyclerView list = screen.findViewById(R.id.announcements_rv);
        // Measuring and laying out again makes the list bind views for its current data, so
        // getChildAt(row) shows the latest state.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(R.id.announcement_action_tv)).getText().toString();
    }

    private static void tap(Activity screen, int row)
    {
        // What the tap does depends on the row's state, as the tests below show: it starts a
        // download, pauses, or plays.
        shown(screen, R.id.announcements_rv).getChildAt(row).findViewById(R.id.announcement_action_tv).performClick();
    }

    /** A stored announcement of the fleet manager (user 2); its audio is served only when bytes are given. */
    private static void announcement(String id, String title, byte[] audio)
    {
        JsonObject row = new JsonObject();
        row.addProperty("audio_id", id);
        row.addProperty("customer_id", "1");
        row.addProperty("added_by", "2");
        row.addProperty("mp3_name", title);
        row.addProperty("file", id + ".m4a");
        FleetServer.collection("announcements").add(row);
        // Without bytes the row is still listed but no file is served for it. The failure test
        // relies on this for its File not found reply.
        if (audio != null)
            FleetServer.FILES.put("files/audio/" + id + ".m4a", audio);
    }

    @Test
    public void announcementIsRecordedUploadedThenDownloadedPlayedAndListedAsStored() throws IOException
    {
        byte[] audio = "recorded announcement audio".getBytes(StandardCharsets.UTF_8);
        Communications screen = CommunicationsTest.open(3);
        ((TextView) screen.findViewById(R.id.title_et)).setText("Depot closes at six");
        screen.findViewById(R.id.record_cv).performClick();
        // The first tap starts recording, so the same control's label turns to stop.
        assertEquals(context.getString(R.string.stop_txt), ((TextView) screen.findViewById(R.id.record_tv)).getText().toString());
        // The microphone: the recorder's output file receives the sound.
        Files.write(new File(context.getCacheDir(), "announcement.m4a").toPath(), audio);
        // The second tap stops recording, and the upload control then becomes visible.
        screen.findViewById(R.id.record_cv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upload_cv).getVisibility());
        screen.findViewById(R.id.upload_cv).performClick();
        awaitToast("Announcement added");
        // On the reseeded server the first upload gets audio id 1, and its bytes are stored
        // unchanged under that name.
        assertArrayEquals(audio, FleetServer.FILES.get("files/audio/1.m4a"));
        assertEquals("Depot closes at six", FleetServer.str(FleetServer.find("announcements", "audio_id", "1"), "mp3_name"));

        RecyclerView list = shown(screen, R.id.announcements_rv);
        assertEquals("Depot closes at six", ((TextView) list.getChildAt(0).findViewById(R.id.announcement_title_tv)).getText().toString());
        // The file is not yet on the device, so the row offers download.
        assertEquals(context.getString(R.string.download_txt), action(screen, 0));
        File stored = new File(CommonInfo.Companion.getAnnouncementStorageLocation(), "1.m4a");
        // Registers a 4000 ms duration with no preparation delay for the downloaded file's path.
        // ShadowMediaPlayer refuses data sources it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stored.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        tap(screen, 0);
        // The label changes as soon as the tap is handled, so this check needs no wait.
        assertEquals(context.getString(R.string.downloading_txt), action(screen, 0));
        // Once the file is saved it starts playing straight away, so the label offers pause. The
        // saved bytes match the upload.
        TestServer.await(() -> context.getString(R.string.pause_txt).equals(action(screen, 0)));
        assertArrayEquals(audio, Files.readAllBytes(stored.toPath()));
        tap(screen, 0);
        assertEquals(context.getString(R.string.play_txt), action(screen, 0));
        // Playing it again takes a new player and releases the paused one.
        CommunicationAnnouncements tab = (CommunicationAnnouncements) screen.getSupportFragmentManager().getFragments()
                .stream().filter(fragment -> fragment instanceof CommunicationAnnouncements).findFirst().get();
        MediaPlayer paused = tab.getMPlayer().getMMediaPlayer();
        tap(screen, 0);
        assertEquals(context.getString(R.string.pause_txt), action(screen, 0));
        // END is the shadow state a player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        // A new screen finds the file already stored, so the row offers play rather than download.
        Communications again = CommunicationsTest.open(3);
        shown(again, R.id.announcements_rv);
        assertEquals(context.getString(R.string.play_txt), action(again, 0));
    }

    @Test
    public void aFailedDownloadEndsItsProgressAndTheCancelledOneBeforeItIsSilent() throws IOException
    {
        announcement("11", "Gate code changed", "gate".getBytes(StandardCharsets.UTF_8));
        announcement("12", "Holiday timetable", null);
        Communications screen = CommunicationsTest.open(3);
        shown(screen, R.id.announcements_rv);
        // Row 0 holds announcement 12, which has no served audio, and row 1 holds announcement 11.
        // Tapping row 1 and then row 0 lets the second download take over from the first.
        tap(screen, 1);
        tap(screen, 0);
        // The second download fails with File not found. The cancelled first one ends without a
        // toast, hence the count of one below.
        awaitToast("File not found");
        assertEquals(context.getString(R.string.download_txt), action(screen, 0));
        assertEquals(context.getString(R.string.download_txt), action(screen, 1));
        assertEquals(1, ShadowToast.shownToastCount());

        // A download that cannot be saved, as the app's folder is taken by a file, ends the same way.
        File folder = new File(CommonInfo.Companion.getAnnouncementStorageLocation()).getParentFile();
        // Creates the folder's parent so the next line can put an empty file at the folder's own
        // path, which stops the folder from being made.
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[0]);
        tap(screen, 1);
        // Row 1's served audio arrives but cannot be written. That ends in the generic error
        // toast, and the row goes back to download.
        awaitToast(Constants.ERROR_MESSAGE);
        assertEquals(context.getString(R.string.download_txt), action(screen, 1));
    }
}
