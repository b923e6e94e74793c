package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;

import shadows.ShadowConsumerIrManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundbarActivityFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emitterBack() {
        ShadowConsumerIrManager.reset();
    }

    private SoundbarActivityFragment open(String brand) {
        Intent intent = new Intent(context, SoundbarActivityFragment.class)
                .putExtra("STRING_I_NEED", brand).putExtra("STRING_I_NEED_FOR_DEVICES", "SoundBar");
        SoundbarActivityFragment activity = Robolectric.buildActivity(SoundbarActivityFragment.class, intent).setup().get();
        TestSupport.idle(0);
        return activity;
    }

    @Test
    public void onlineCodesAreTriedAndWorkingCopiesTheRemoteIntoTheSavedOnes() {
        SoundbarActivityFragment activity = open("Samsung");
        ViewPager pager = activity.findViewById(R.id.vpPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Samsung AH", pager.getAdapter().getPageTitle(1));

        View numberFrequency = TestSupport.page(activity, 1);
        numberFrequency.findViewById(R.id.Volume_Up).performClick();
        assertEquals(38000, ShadowConsumerIrManager.getLastFrequency());
        assertEquals(340 * 26, ShadowConsumerIrManager.getLastPattern()[0]);
        assertEquals(21 * 26, ShadowConsumerIrManager.getLastPattern()[2]);

        numberFrequency.findViewById(R.id.working).performClick();
        TestSupport.idle(0);
        Intent saved = TestSupport.nextStarted();
        assertEquals(FragLoadingTempletedActivity.class.getName(), saved.getComponent().getClassName());
        SQLiteDatabase database = TestSupport.database();
        assertEquals(6, DatabaseUtils.queryNumEntries(database, "remote", "fragment = ?", new String[]{"Samsung AH"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "fragment_menu_name", "remote_fragment = ?", new String[]{"Samsung AH"}));
        database.close();

        FragLoadingTempletedActivity remote = Robolectric.buildActivity(FragLoadingTempletedActivity.class, saved).setup().get();
        TestSupport.page(remote, 0).findViewWithTag("OK").performClick();
        assertEquals(TestSupport.code("Samsung AH", "Select"), TestSupport.sent());
    }

    @Test
    public void theModelScreenFollowsTheLastTabOrAnEmptyList() {
        SoundbarActivityFragment activity = open("Samsung");
        TestSupport.page(activity, 0).findViewById(R.id.notworking).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem());
        assertNull(TestSupport.nextStarted());
        TestSupport.page(activity, 1).findViewById(R.id.notworking).performClick();
        assertEquals(SoundbarNonIRMessage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        open("Bose");
        assertEquals(SoundbarNonIRMessage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNetworkDialogAndReadsNothing() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SoundbarActivityFragment activity = open("Samsung");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        assertNull(((ViewPager) activity.findViewById(R.id.vpPager)).getAdapter());
    }
}
