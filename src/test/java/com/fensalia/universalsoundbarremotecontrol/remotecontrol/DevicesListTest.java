/*
 * Drives DevicesList with the device type "SoundBar". The tests cover filtering brands by a typed
 * prefix, tapping a brand to reach LocalDBPowerActivity, the set-up dialog on returning,
 * recreation, and the ad-click limit. Before each test the same "Ads" preference is written, so
 * every test follows the same ad path.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void adModeOne() {
        // commit writes synchronously, so the value is in place before the activity created later
        // reads it.
        context.getSharedPreferences("Ads", Context.MODE_PRIVATE).edit().putInt("nmmber", 1).commit();
    }

    private DevicesList open() {
        Intent intent = new Intent(context, DevicesList.class).putExtra("STRING_I_NEED", "SoundBar");
        return Robolectric.buildActivity(DevicesList.class, intent).setup().get();
    }

    /**
     * Filtering finishes asynchronously. The loop polls up to 100 times, sleeping 10 ms and
     * running pending main-looper work each time, until the count reaches the expected value.
     * After about a second it gives up and returns, and the caller's assertion then reports the
     * mismatch.
     */
    private void filter(EditText search, String text, ListView list, int expected) throws InterruptedException {
        search.setText(text);
        for (int i = 0; i < 100 && list.getAdapter().getCount() != expected; i++) {
            Thread.sleep(10);
            TestSupport.idle(0);
        }
    }

    @Test
    public void filtersBrandsByPrefixAndATapOpensTheShippedCodes() throws InterruptedException {
        DevicesList activity = open();
        ListView list = activity.findViewById(R.id.list_product);
        EditText search = activity.findViewById(R.id.etSearch);
        // With no filter, all seven shipped brands are listed.
        assertEquals(7, list.getAdapter().getCount());

        // A lowercase "s" must keep Samsung and Sony, in that order, so the test expects the
        // prefix match to ignore case.
        filter(search, "s", list, 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Samsung", list.getAdapter().getItem(0));
        assertEquals("Sony", list.getAdapter().getItem(1));
        filter(search, "", list, 7);
        assertEquals(7, list.getAdapter().getCount());

        // populateItems lays out the rows so that performItemClick has a view at position 3. That
        // row must start LocalDBPowerActivity with brand "Samsung" and device "SoundBar".
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(3);
        Intent next = TestSupport.nextStarted();
        assertEquals(LocalDBPowerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Samsung", next.getStringExtra("STRING_I_NEED"));
        assertEquals("SoundBar", next.getStringExtra("STRING_I_NEED_FOR_DEVICES"));
    }

    @Test
    public void backOnTheListTheSetUpDialogIsClosedAndARecreatedListKeepsItsBrands() {
        Intent intent = new Intent(context, DevicesList.class).putExtra("STRING_I_NEED", "SoundBar");
        ActivityController<DevicesList> controller = Robolectric.buildActivity(DevicesList.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.list_product);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Pausing, stopping, restarting and resuming stands in for coming back to the list from
        // the started screen. By then the dialog opened by the tap must be dismissed.
        controller.pause().stop().restart().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // recreate rebuilds the activity as a configuration change would, and the rebuilt list
        // must still hold all seven brands.
        controller.recreate();
        assertEquals(7, ((ListView) controller.get().findViewById(R.id.list_product)).getAdapter().getCount());
    }

    @Test
    public void threeAdClicksStopTheBannerUntilTheWindowHasPassed() {
        // Three clicks are recorded through a separate AdController instance, and afterwards the
        // banner must log nothing under MaxAdView. So the click count is shared through stored
        // state, not held per instance.
        AdController adController = new AdController(context);
        for (int i = 0; i < 3; i++) {
            adController.onAdClicked(null);
        }
        open();
        assertEquals(0, ShadowLog.getLogsForTag("MaxAdView").size());

        // Moving "Expireddate" one millisecond into the past ends the window. The second open must
        // then log exactly one MaxAdView entry, which means the first open logged none.
        context.getSharedPreferences("counter", Context.MODE_PRIVATE).edit()
                .putLong("Expireddate", System.currentTimeMillis() - 1).commit();
        open();
        assertEquals(1, ShadowLog.getLogsForTag("MaxAdView").size());
    }
}
