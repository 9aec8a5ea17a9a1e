/*
 * Abstract binder base for the remote service, with a base transaction code of zero.
 */
package aidl;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteStub extends Binder implements RemoteService, IInterface {
    public static final int baseCode;

    static {
        baseCode = 0;
    }
}
