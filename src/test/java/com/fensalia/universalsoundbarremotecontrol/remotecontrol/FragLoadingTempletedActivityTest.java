/*
 * Exercises the saved-remotes screen using remotes stored through TestSupport.saveRemote. The
 * tests cover tab order, sending codes, delete, the overflow grid, hold-to-repeat on Volume_Up,
 * the options menu, the empty case and the rating dialog on back. Each sent code is compared with
 * TestSupport.code for the remote title and button name. Emitter calls are counted through the
 * ConsumerIrManager log tag. After each test the emitter shadow is reset so that one test's state
 * does not leak into the next.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;

import androidx.viewpager.widget.ViewPager;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import shadows.ShadowConsumerIrManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragLoadingTempletedActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emitterBack() {
        ShadowConsumerIrManager.reset();
    }

    private FragLoadingTempletedActivity open() {
        return Robolectric.buildActivity(FragLoadingTempletedActivity.class).setup().get();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheLastSavedFirstAndDeleteRemovesIt() {
        // Samsung is saved before LG, yet LG must be tab 0, so the most recently saved remote
        // comes first.
        TestSupport.saveRemote("Samsung Remote 1");
        TestSupport.saveRemote("LG Remote");
        FragLoadingTempletedActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.vpPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("LG Remote", pager.getAdapter().getPageTitle(0));

        // Buttons are found by a tag equal to the button name. OK on tab 0 must send LG Remote's
        // OK code.
        TestSupport.page(activity, 0).findViewWithTag("OK").performClick();
        assertEquals(TestSupport.code("LG Remote", "OK"), TestSupport.sent());

        // Delete must return to MainActivity and leave one row in fragment_menu_name.
        TestSupport.page(activity, 0).findViewById(R.id.Delete).performClick();
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted()));
        SQLiteDatabase database = TestSupport.database();
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "fragment_menu_name"));
        database.close();
    }

    @Test
    public void otherButtonsFillAVisibleGridAndSendTheirCodes() {
        TestSupport.saveRemote("Sony Remote");
        View page = TestSupport.page(open(), 0);
        GridView grid = page.findViewById(R.id.gridview);
        // Sony Remote's three buttons that are not on the fixed layout go into the grid. The
        // positive height shows the grid was sized to show them rather than collapsed. Grid item 0
        // must send Sony Remote's Power code.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getLayoutParams().height > 0);

        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        assertEquals(TestSupport.code("Sony Remote", "Power"), TestSupport.sent());
    }

    @Test
    public void volumeUpRepeatsWhileHeldAndEnabled() {
        TestSupport.saveRemote("Sony Remote");
        View volumeUp = TestSupport.page(open(), 0).findViewWithTag("Volume_Up");
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN sends once at once, and after 150 ms of looper time there is a second send.
        // After ACTION_UP at +200 ms, a further 300 ms adds no sends, so the repeat stops on
        // release.
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(1, ShadowLog.getLogsForTag("ConsumerIrManager").size());
        assertEquals(TestSupport.code("Sony Remote", "Volume_Up"), TestSupport.sent());
        TestSupport.idle(150);
        assertEquals(2, ShadowLog.getLogsForTag("ConsumerIrManager").size());
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 0, 0, 0));
        TestSupport.idle(300);
        assertEquals(2, ShadowLog.getLogsForTag("ConsumerIrManager").size());

        // The second press sends once, giving a total of 3. Disabling the view during the hold
        // stops the repeats for the 150 ms that follow. The release must still clear the pressed
        // state even though the view was disabled in between.
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_DOWN, 0, 0, 0));
        volumeUp.setEnabled(false);
        TestSupport.idle(150);
        volumeUp.setEnabled(true);
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(volumeUp.isPressed());
        assertEquals(3, ShadowLog.getLogsForTag("ConsumerIrManager").size());
    }

    @Test
    public void menuTurnsVibrationOffAndAddsANewRemote() {
        TestSupport.saveRemote("Sony Remote");
        FragLoadingTempletedActivity activity = open();
        // With the default setting, a button press vibrates. The 100 ms idle lets that vibration
        // end before the off state is checked.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        TestSupport.page(activity, 0).findViewWithTag("OK").performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        TestSupport.idle(100);

        // A PopupMenu provides an empty Menu for onCreateOptionsMenu to fill, so that items can be
        // selected directly without an action bar.
        Menu menu = new PopupMenu(activity, TestSupport.page(activity, 0)).getMenu();
        activity.onCreateOptionsMenu(menu);
        // The Vibration item must store false under "checkbox" in the "Vibration" preferences,
        // after which the next OK press must not vibrate.
        activity.onOptionsItemSelected(menu.findItem(R.id.Vibration));
        assertFalse(context.getSharedPreferences("Vibration", Context.MODE_PRIVATE).getBoolean("checkbox", true));
        TestSupport.page(activity, 0).findViewWithTag("OK").performClick();
        assertFalse(shadowOf(vibrator).isVibrating());

        // Add_new_remote must lead back to MainActivity.
        activity.onOptionsItemSelected(menu.findItem(R.id.Add_new_remote));
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted()));
    }

    @Test
    public void withNoSavedRemoteItGoesHome() {
        // With no saved remote, the screen starts MainActivity straight away.
        open();
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted()));
    }

    @Test
    public void firstBackOffersTheRatingWhoseRateOpensTheStoreForGood() {
        TestSupport.saveRemote("Sony Remote");
        FragLoadingTempletedActivity activity = open();
        // The first back must not finish the screen and must show the rating dialog instead. In
        // that dialog, the first child of the content view holds the buttons.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog rating = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) rating.findViewById(android.R.id.content)).getChildAt(0);
        // Button 1 is the rate choice. It must set "dontshowagain" in "apprater" and open an
        // ACTION_VIEW on play_store_url.
        buttons.getChildAt(1).performClick();
        assertTrue(context.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
        Intent store = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(context.getString(R.string.play_store_url), store.getDataString());

        // Once the rating is turned off, back goes straight to MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted()));
    }
}
