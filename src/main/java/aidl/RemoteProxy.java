package aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteService, IInterface {
    public final IBinder remote;

    public RemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // Sends the request with the given code and returns the reply; the request parcel is always recycled.
    public final Parcel transactParcel(Parcel data, int code)
            throws RemoteException {
        // On success the caller owns the returned reply and must recycle it.
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, so a failed call
            // returns no reply.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // The reply is never handed out on this path, so it is recycled before the exception
            // goes on.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
