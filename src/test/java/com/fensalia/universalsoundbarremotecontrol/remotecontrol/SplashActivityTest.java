/*
 * Robolectric tests of SplashActivity's start-up, which read what it stored under "nmmber" in the
 * IrC and Ads preference files and which activity it started. The static emitter flag, set before
 * each launch, decides those values, and the preferences written in one test carry over between
 * launches inside it.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shadows.ShadowConsumerIrManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emitterBack() {
        // The emitter flag is static, so a test that turned it off would otherwise leave later
        // tests without an emitter.
        ShadowConsumerIrManager.reset();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void withEmitterRecordsItAndOpensHomeAfterOneSecond() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(true, prefs("IrC").getBoolean("nmmber", false));
        assertEquals(1, prefs("Ads").getInt("nmmber", 0));
        // Advancing 900 ms and then 100 ms shows that MainActivity starts within the last 100 ms
        // of the first second, not before.
        TestSupport.idle(900);
        assertNull(TestSupport.nextStarted());
        TestSupport.idle(100);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutEmitterRecordsAdModeTwoButKeepsAStoredMode() {
        ShadowConsumerIrManager.setHasIrEmitter(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(false, prefs("IrC").getBoolean("nmmber", true));
        assertEquals(2, prefs("Ads").getInt("nmmber", 0));

        // commit() writes at once, so the next launch sees mode 3, and the test expects it to keep
        // 3 rather than write the 1 a first launch with an emitter stores.
        prefs("Ads").edit().putInt("nmmber", 3).commit();
        ShadowConsumerIrManager.setHasIrEmitter(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(true, prefs("IrC").getBoolean("nmmber", false));
        assertEquals(3, prefs("Ads").getInt("nmmber", 0));
    }
}
