/*
 * Drives SoundbarActivityFragment, which shows a brand's remotes read from the data source named
 * by the "firebase.data" property. The tests cover trying an online code, copying a working remote
 * into the saved tables, the route to SoundbarNonIRMessage, downloading the buttons again,
 * recreation, and the network-error paths. After each test the emitter shadow is reset.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shadows.ShadowConsumerIrManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundbarActivityFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emitterBack() {
        ShadowConsumerIrManager.reset();
    }

    private ActivityController<SoundbarActivityFragment> start(String brand) {
        Intent intent = new Intent(context, SoundbarActivityFragment.class)
                .putExtra("STRING_I_NEED", brand).putExtra("STRING_I_NEED_FOR_DEVICES", "SoundBar");
        ActivityController<SoundbarActivityFragment> controller = Robolectric.buildActivity(SoundbarActivityFragment.class, intent).setup();
        // Runs pending main-looper work so that loaded results are applied before the test
        // inspects the screen.
        TestSupport.idle(0);
        return controller;
    }

    private SoundbarActivityFragment open(String brand) {
        return start(brand).get();
    }

    /**
     * Counts the rows of a table whose given column equals the title.
     */
    private static long rows(String table, String where, String title) {
        SQLiteDatabase database = TestSupport.database();
        long rows = DatabaseUtils.queryNumEntries(database, table, where + " = ?", new String[]{title});
        database.close();
        return rows;
    }

    /**
     * Clearing the active network makes the device look offline to the activity.
     */
    private static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineCodesAreTriedAndWorkingCopiesTheRemoteIntoTheSavedOnes() {
        SoundbarActivityFragment activity = open("Samsung");
        ViewPager pager = activity.findViewById(R.id.vpPager);
        // Samsung must yield two online remotes, with "Samsung AH" on tab 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Samsung AH", pager.getAdapter().getPageTitle(1));

        View numberFrequency = TestSupport.page(activity, 1);
        // The code is sent at 38000 Hz. The test expects the first and third pattern entries to be
        // 340*26 = 8840 and 21*26 = 546.
        numberFrequency.findViewById(R.id.Volume_Up).performClick();
        assertEquals(38000, ShadowConsumerIrManager.getLastFrequency());
        assertEquals(340 * 26, ShadowConsumerIrManager.getLastPattern()[0]);
        assertEquals(21 * 26, ShadowConsumerIrManager.getLastPattern()[2]);

        // working must write six button rows under "Samsung AH" into remote and one row into
        // fragment_menu_name, and then open the saved-remotes screen.
        numberFrequency.findViewById(R.id.working).performClick();
        TestSupport.idle(0);
        Intent saved = TestSupport.nextStarted();
        assertEquals(FragLoadingTempletedActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(6, rows("remote", "fragment", "Samsung AH"));
        assertEquals(1, rows("fragment_menu_name", "remote_fragment", "Samsung AH"));

        // Opening that screen from the same intent, OK must send Samsung AH's Select code.
        FragLoadingTempletedActivity remote = Robolectric.buildActivity(FragLoadingTempletedActivity.class, saved).setup().get();
        TestSupport.page(remote, 0).findViewWithTag("OK").performClick();
        assertEquals(TestSupport.code("Samsung AH", "Select"), TestSupport.sent());
    }

    @Test
    public void theModelScreenFollowsTheLastTabOrAnEmptyList() {
        SoundbarActivityFragment activity = open("Samsung");
        // notworking on tab 0 only advances the pager. On the last tab it leads to
        // SoundbarNonIRMessage.
        TestSupport.page(activity, 0).findViewById(R.id.notworking).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem());
        assertNull(TestSupport.nextStarted());
        TestSupport.page(activity, 1).findViewById(R.id.notworking).performClick();
        assertEquals(SoundbarNonIRMessage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // Bose has no online remotes, so opening the screen goes straight to SoundbarNonIRMessage.
        open("Bose");
        assertEquals(SoundbarNonIRMessage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRemoteSavedWithoutItsButtonsIsDownloadedAgainAndAStoredOneSetsUpOffline() {
        // A menu row saved without its buttons makes working download the six rows again while the
        // single menu row stays. nextStarted here drains that launch so that the later check sees
        // only the offline one.
        TestSupport.saveRemote("Samsung AH");
        View page = TestSupport.page(open("Samsung"), 1);
        page.findViewById(R.id.working).performClick();
        TestSupport.idle(0);
        assertEquals(6, rows("remote", "fragment", "Samsung AH"));
        assertEquals(1, rows("fragment_menu_name", "remote_fragment", "Samsung AH"));
        TestSupport.nextStarted();

        // Offline, with the buttons now stored, working goes straight to the saved-remotes screen
        // and adds no second menu row.
        offline(context);
        page.findViewById(R.id.working).performClick();
        assertEquals(FragLoadingTempletedActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals(1, rows("fragment_menu_name", "remote_fragment", "Samsung AH"));
    }

    @Test
    public void aRecreatedScreenReadsTheSameBrandAgain() {
        ActivityController<SoundbarActivityFragment> controller = start("Samsung");
        // The recreated activity must read the same brand from its intent and show two tabs again.
        controller.recreate();
        TestSupport.idle(0);
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.vpPager)).getAdapter().getCount());
    }

    @Test
    public void offlineOrAFailedReadShowsTheNetworkDialogAndReadsNothing() {
        // Appends ".missing" to the property so that the read fails, and restores the property in
        // finally so that later tests read normally.
        String data = System.getProperty("firebase.data");
        System.setProperty("firebase.data", data + ".missing");
        try {
            open("Samsung");
        } finally {
            System.setProperty("firebase.data", data);
        }
        // After the failed read, no progress dialog may still be showing, and the latest alert
        // must be titled "Network error".
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // When offline, the same dialog appears and the pager gets no adapter, so nothing is read.
        offline(context);
        SoundbarActivityFragment activity = open("Samsung");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        assertNull(((ViewPager) activity.findViewById(R.id.vpPager)).getAdapter());
    }
}
