/*
 * One Robolectric test of the Users screen. As admin, it checks that the pie chart has a slice for
 * each role and shows the total in its centre. It then checks that the first two rows open the
 * transport manager list and the fleet manager list.
 */
package com.cyvivo.transportmanager.activities.users;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.activities.fleet_managers.FleetManagers;
import com.cyvivo.transportmanager.activities.transport_managers.TransportManagers;
import com.cyvivo.transportmanager.custom_views.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The users overview: a slice per role in the chart, the total in its centre, rows opening the lists. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chartTotalsTheRolesAndRowsOpenTheManagerLists()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
        Users screen = Robolectric.buildActivity(Users.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.user_title_rv);
        // The adapter being set marks the point where the counts have arrived and the chart has
        // been filled.
        TestServer.await(() -> rows.getAdapter() != null);
        PieChart chart = screen.findViewById(R.id.user_pc);
        assertEquals(4, chart.getData().getDataSet().getEntries().size());
        // The centre text holds the total of the four role counts expected for this account:
        // 2+1+3+2 = 8.
        assertEquals("8\nUsers", chart.getCenterText().toString());

        // Without a layout pass, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The click goes to the user_cv card inside the row, not to the row view itself.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_cv).performClick();
        assertEquals(TransportManagers.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Row 1 is expected to open FleetManagers.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_cv).performClick();
        assertEquals(FleetManagers.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
