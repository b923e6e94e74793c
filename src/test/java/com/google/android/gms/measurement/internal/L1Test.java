/*
 * Tests that run the l1 task on its own thread and check the list it leaves in the holder. The
 * fake client's h5 and A4 record each call in calls. The tests expect h5, with the same appInfo
 * object, for an empty or null app id, and A4 otherwise. A missing service (d null) or a
 * RemoteException should give an empty list and one error line under the "Measurement" tag, so two
 * failures give two lines.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class L1Test {
    /**
     * JUnit builds a new instance for each test, so this list starts empty in each, but it is
     * shared by every client built within that test.
     */
    private final List<String> calls = new ArrayList<>();
    private final zzi appInfo = new zzi();

    private zzdz client(final boolean failing) {
        zzdz client = new zzdz();
        client.d = new zzah() {
            @Override
            public List<?> h5(String origin, String name, zzi info) throws RemoteException {
                // Compares identity, not equality, so "true" shows that the exact appInfo passed
                // to the task reached the service unchanged.
                calls.add("h5 " + origin + " " + name + " " + (info == appInfo));
                if (failing) {
                    throw new RemoteException("gone");
                }
                return Arrays.asList("by app info");
            }

            @Override
            public List<?> A4(String appId, String origin, String name) {
                calls.add("A4 " + appId + " " + origin + " " + name);
                return Arrays.asList("by app id");
            }
        };
        return client;
    }

    /** Runs the task on its own thread while this one waits on the holder, as its callers do. */
    private Object runAndWait(zzdz client, String appId) throws InterruptedException {
        AtomicReference<Object> holder = new AtomicReference<>();
        long start = System.nanoTime();
        // Starting the thread while this one holds the lock means a notify that the task makes
        // under the same lock can only come after wait has released it, so the notify cannot be
        // missed.
        synchronized (holder) {
            new Thread(new l1(client, holder, appId, "origin", "name", appInfo)).start();
            holder.wait(5000);
        }
        // The 4-second bound lies under the 5-second wait limit, so passing shows the wait ended
        // by a notify and not by running out of time.
        assertTrue("the holder was notified", System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4));
        return holder.get();
    }

    @Test
    public void asksByAppInfoWithoutAnAppIdAndByAppIdOtherwise() throws InterruptedException {
        assertEquals(Arrays.asList("by app info"), runAndWait(client(false), ""));
        assertEquals(Arrays.asList("by app id"), runAndWait(client(false), "app"));
        assertEquals(Arrays.asList("h5 origin name true", "A4 app origin name"), calls);
    }

    @Test
    public void noServiceOrAFailedCallGivesAnEmptyListAndALogLine() throws InterruptedException {
        assertEquals(Collections.emptyList(), runAndWait(new zzdz(), "app"));
        assertEquals(Collections.emptyList(), runAndWait(client(true), null));
        assertEquals(2, ShadowLog.getLogsForTag("Measurement").size());
    }
}
