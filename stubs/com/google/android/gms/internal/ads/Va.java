// Stand-in for a Google Mobile Ads internal remote ad listener: closed (c) and opened (r).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface Va {
    void c() throws RemoteException;

    void r() throws RemoteException;
}
