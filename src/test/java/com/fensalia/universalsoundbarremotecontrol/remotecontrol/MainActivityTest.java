/*
 * Checks that the home list shows the SoundBar row and a saved-remotes row counting what
 * TestSupport stored, and that each row starts its own screen.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsSoundBarAndSavedRemotesAndOpensEach() {
        TestSupport.saveRemote("Samsung Remote 1");
        TestSupport.saveRemote("LG Remote");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.remote_list);

        // Two rows are expected no matter how many remotes are saved. Only the label's number
        // follows the count, which is 2 here.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("SoundBar", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("(2) Saved Remotes", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Row 0 must open DevicesList and pass "SoundBar" as STRING_I_NEED.
        shadowOf(list).performItemClick(0);
        Intent devices = TestSupport.nextStarted();
        assertEquals(DevicesList.class.getName(), devices.getComponent().getClassName());
        assertEquals("SoundBar", devices.getStringExtra("STRING_I_NEED"));

        // Row 1 must open the saved-remotes screen.
        shadowOf(list).performItemClick(1);
        assertEquals(FragLoadingTempletedActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
