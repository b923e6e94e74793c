package shadows;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for the phone's IR emitter: Robolectric has no ConsumerIrManager shadow, so the
 * service would be null. Registered for every run in robolectric.properties, it lets the
 * framework hand out the manager, has an emitter unless a test's own call turns it off, logs
 * each transmit under "ConsumerIrManager" and keeps the last one.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    private static boolean irEmitter = true;
    private static int lastFrequency;
    private static int[] lastPattern;

    public static void reset() {
        irEmitter = true;
        lastFrequency = 0;
        lastPattern = null;
    }

    public static void setHasIrEmitter(boolean hasIrEmitter) {
        irEmitter = hasIrEmitter;
    }

    public static int getLastFrequency() {
        return lastFrequency;
    }

    public static int[] getLastPattern() {
        return lastPattern;
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return irEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        lastFrequency = carrierFrequency;
        lastPattern = pattern.clone();
        Log.i("ConsumerIrManager", "transmit " + carrierFrequency + " Hz " + Arrays.toString(pattern));
    }
}
