package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the measurement service's remote interface (not served): conditional user
 * properties by app info (h5) or by app id (A4).
 */
public interface zzah {
    List<?> h5(String origin, String name, zzi appInfo) throws RemoteException;

    List<?> A4(String appId, String origin, String name) throws RemoteException;
}
