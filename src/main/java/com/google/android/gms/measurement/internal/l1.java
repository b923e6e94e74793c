package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

final class l1 implements Runnable {
    private final zzdz f;
    private final AtomicReference a;
    private final String b;
    private final String c;
    private final String d;
    private final zzi e;

    l1(zzdz measurementService, AtomicReference resultHolder, String appId, String origin, String name, zzi appInfo) {
        this.f = measurementService;
        this.a = resultHolder;
        this.b = appId;
        this.c = origin;
        this.d = name;
        this.e = appInfo;
    }

    @Override
    public final void run() {
        // The holder's monitor is held so the notify in finally is legal; a thread waiting on the
        // same object is woken whether a list came back, the call failed, or no service was bound.
        synchronized (this.a) {
            try {
                zzah service = this.f.d;
                // With no bound service the holder still gets a value, an empty list, so a waiter
                // never reads an unset result.
                if (service == null) {
                    this.f.d().F().b("Failed to get conditional properties", zzaq.D(this.b), this.c, this.d);
                    this.a.set(Collections.emptyList());
                    return;
                }
                // A null or empty app id sends the query through h5 with the app info; otherwise
                // A4 is asked by app id.
                if (TextUtils.isEmpty(this.b)) {
                    this.a.set(service.h5(this.c, this.d, this.e));
                } else {
                    this.a.set(service.A4(this.b, this.c, this.d));
                }
                this.f.R();
            } catch (RemoteException e) {
                // On a remote failure the holder falls back to an empty list, the same as the
                // no-service path.
                this.f.d().F().b("Failed to get conditional properties", zzaq.D(this.b), this.c, e);
                this.a.set(Collections.emptyList());
            } finally {
                a.notify();
            }
        }
    }
}
