/*
 * Drives UsersPresenter directly, with a stub view that records the rows or the error it is given.
 * The rows are formatted as "title=count" and compared with what each signed-in role should see.
 * One case is an admin who sees all four roles. The other is a fleet manager with the bus
 * assistants add-on off.
 */
package com.cyvivo.transportmanager.activities.users;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyvivo.transportmanager.TestServer;
import com.cyvivo.transportmanager.models.UserTitleList;
import com.cyvivo.transportmanager.utils.CommonInfo;
import com.cyvivo.transportmanager.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The users overview rows: counts from api/fm/user/count, shown per the signed-in role. */
@RunWith(RobolectricTestRunner.class)
public class UsersPresenterTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A stub view. The progress calls are ignored, and only the latest rows or error are kept.
     */
    private static class Screen implements UsersView
    {
        ArrayList<UserTitleList> rows;
        String error;

        @Override
        public void showProgress()
        {
        }

        @Override
        public void hideProgress()
        {
        }

        @Override
        public void setError(String message)
        {
            error = message;
        }

        @Override
        public void setUserTitleList(ArrayList<UserTitleList> userTitleLists)
        {
            rows = userTitleLists;
        }
    }

    private List<String> rows()
    {
        Screen screen = new Screen();
        new UsersPresenter(screen, new UsersInteractor()).callUserCount(context);
        // Waits until either rows or an error arrive. If only an error arrives, rows stays null
        // and the loop below throws, which fails the test.
        TestServer.await(() -> screen.rows != null || screen.error != null);
        List<String> shown = new ArrayList<>();
        for (UserTitleList row : screen.rows)
            shown.add(row.getUserTitle() + "=" + row.getUserCount());
        return shown;
    }

    @Test
    public void customerSeesEveryRoleWithItsCount()
    {
        TestServer.signIn(context, "horizon.admin@example.com", "horizon1234");
        // Expected rows, in this order: transport managers 2, fleet managers 1, drivers 3, bus
        // assistants 2.
        assertEquals(Arrays.asList(Constants.TRANSPORT_MANAGER_TITLE + "=2", Constants.FLEET_MANAGER_TITLE + "=1",
                Constants.DRIVER_TITLE + "=3", Constants.BUS_ASSISSTANT_TITLE + "=2"), rows());
    }

    @Test
    public void fleetManagerWithoutAssistantsSeesDriversOnly()
    {
        TestServer.signIn(context, "fleet.manager@example.com", "fleet1234");
        // With the assistants status set to "0", the fleet manager's only row is drivers.
        CommonInfo.Companion.setBusAssistantsStatus(context, "0");
        assertEquals(Arrays.asList(Constants.DRIVER_TITLE + "=3"), rows());
    }
}
