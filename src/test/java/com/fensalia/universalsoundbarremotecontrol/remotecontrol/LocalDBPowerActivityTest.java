/*
 * Runs LocalDBPowerActivity on the shipped database with device "SoundBar". The tests check the
 * Volume_Up test send, saving a working remote only once, and where notworking leads: to the next
 * tab, to online codes after the last tab, or to SoundbarNonIRMessage when there is no IR emitter.
 * After each test the emitter shadow is reset.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shadows.ShadowConsumerIrManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalDBPowerActivityTest {

    @After
    public void emitterBack() {
        ShadowConsumerIrManager.reset();
    }

    private LocalDBPowerActivity open(String brand) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalDBPowerActivity.class)
                .putExtra("STRING_I_NEED", brand).putExtra("STRING_I_NEED_FOR_DEVICES", "SoundBar");
        return Robolectric.buildActivity(LocalDBPowerActivity.class, intent).setup().get();
    }

    /**
     * Counts fragment_menu_name rows for one title, so that a save can be shown to happen exactly
     * once.
     */
    private static long menuRows(String title) {
        SQLiteDatabase database = TestSupport.database();
        long rows = DatabaseUtils.queryNumEntries(database, "fragment_menu_name", "remote_fragment = ?", new String[]{title});
        database.close();
        return rows;
    }

    @Test
    public void volumeUpSendsEachShippedRemoteAndWorkingSavesItOnce() {
        LocalDBPowerActivity activity = open("Samsung");
        ViewPager pager = activity.findViewById(R.id.vpPager);
        // Samsung has two shipped remotes, and tab 1 is titled "Samsung Remote 2".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Samsung Remote 2", pager.getAdapter().getPageTitle(1));

        View page = TestSupport.page(activity, 1);
        // Volume_Up must send that remote's stored code at 38000 Hz and then reveal the working
        // button.
        page.findViewById(R.id.Volume_Up).performClick();
        assertEquals(38000, ShadowConsumerIrManager.getLastFrequency());
        assertEquals(TestSupport.code("Samsung Remote 2", "Volume_Up"), TestSupport.sent());
        assertEquals(View.VISIBLE, page.findViewById(R.id.working).getVisibility());

        // working must save a menu row and open the saved-remotes screen. A second click leaves
        // the count at 1, so a title that is already saved is not added again.
        page.findViewById(R.id.working).performClick();
        Intent saved = TestSupport.nextStarted();
        assertEquals(FragLoadingTempletedActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(1, menuRows("Samsung Remote 2"));
        page.findViewById(R.id.working).performClick();
        assertEquals(1, menuRows("Samsung Remote 2"));
    }

    @Test
    public void notWorkingMovesOnThenLeavesForOnlineCodesOrTheModelScreen() {
        LocalDBPowerActivity activity = open("Samsung");
        ViewPager pager = activity.findViewById(R.id.vpPager);
        // notworking on tab 0 moves the pager to tab 1 and starts nothing.
        TestSupport.page(activity, 0).findViewById(R.id.notworking).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(null, TestSupport.nextStarted());

        View last = TestSupport.page(activity, 1);
        // On the last tab, notworking starts SoundbarActivityFragment with the brand, the device
        // and "1" as STRING_I_NEED_FOR_LAST_FRAGMENT.
        last.findViewById(R.id.notworking).performClick();
        Intent online = TestSupport.nextStarted();
        assertEquals(SoundbarActivityFragment.class.getName(), online.getComponent().getClassName());
        assertEquals("Samsung", online.getStringExtra("STRING_I_NEED"));
        assertEquals("SoundBar", online.getStringExtra("STRING_I_NEED_FOR_DEVICES"));
        assertEquals("1", online.getStringExtra("STRING_I_NEED_FOR_LAST_FRAGMENT"));

        // With the emitter turned off, notworking on Bose's first tab must lead to
        // SoundbarNonIRMessage instead.
        ShadowConsumerIrManager.setHasIrEmitter(false);
        TestSupport.page(open("Bose"), 0).findViewById(R.id.notworking).performClick();
        assertEquals(SoundbarNonIRMessage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
