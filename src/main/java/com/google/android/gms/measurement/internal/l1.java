/*
 * Runnable that fetches a list of conditional properties from the service held in
 * measurementService.d, stores it in resultHolder and wakes a thread waiting on that reference. If
 * the service is absent or throws a RemoteException, it stores an empty list instead. Before that,
 * it passes the failure message with the app id and either the origin and name or the exception.
 * The lock on resultHolder is held for the whole run, which the final notify requires.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

final class l1 implements Runnable {
    private final zzdz measurementService;
    private final AtomicReference resultHolder;
    private final String appId;
    private final String origin;
    private final String name;
    private final zzi appInfo;

    l1(zzdz measurementService, AtomicReference resultHolder, String appId, String origin, String name, zzi appInfo) {
        this.measurementService = measurementService;
        this.resultHolder = resultHolder;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        synchronized (this.resultHolder) {
            try {
                zzah service = this.measurementService.d;
                if (service == null) {
                    this.measurementService.d().F().b("Failed to get conditional properties", zzaq.D(this.appId), this.origin, this.name);
                    this.resultHolder.set(Collections.emptyList());
                    return;
                }
                // An empty or null appId selects h5 with origin, name and appInfo; any other value
                // selects A4 with appId, origin and name.
                if (TextUtils.isEmpty(this.appId)) {
                    this.resultHolder.set(service.h5(this.origin, this.name, this.appInfo));
                } else {
                    this.resultHolder.set(service.A4(this.appId, this.origin, this.name));
                }
                this.measurementService.R();
            } catch (RemoteException e) {
                this.measurementService.d().F().b("Failed to get conditional properties", zzaq.D(this.appId), this.origin, e);
                this.resultHolder.set(Collections.emptyList());
            } finally {
                // This runs on every path, including the early return and the catch, so a waiting
                // thread is woken even on failure.
                resultHolder.notify();
            }
        }
    }
}
