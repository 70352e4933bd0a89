/*
 * Remote-display callback base in which each of the four callbacks throws
 * UnsupportedOperationException unless a subclass overrides it. c overrides only zzd and zzf, so
 * the other three still throw there.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;
import android.view.Surface;

import com.google.android.gms.internal.cast.zzdq;

public class d extends zzdq {

    @Override
    public void zzb(int width, int height, Surface surface) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc() throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zze(boolean value) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzf() throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
