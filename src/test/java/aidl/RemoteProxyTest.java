/*
 * Checks three things about RemoteProxy.transactParcel: it returns a reply positioned after the
 * exception header, it rethrows an exception the remote side wrote, and it returns the request
 * parcel to the pool in both cases.
 */
package aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest
{
    @Test
    public void transactParcelReturnsTheReplyOrRethrows() throws Exception
    {
        // Code 1 doubles the int it gets; any other code writes an exception into the reply.
        Binder remote = new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            {
                if (code == 1)
                {
                    reply.writeNoException();
                    reply.writeInt(2 * data.readInt());
                }
                else
                    reply.writeException(new IllegalArgumentException("refused"));
                // Returning true tells the binder the code was handled.
                return true;
            }
        };
        RemoteProxy proxy = new RemoteProxy(remote);

        Parcel data = Parcel.obtain();
        data.writeInt(21);
        Parcel reply = proxy.transactParcel(data, 1);
        // Reading 42 directly shows that the no-exception header was already consumed.
        assertEquals(42, reply.readInt());
        // The request went back to the pool: the next obtain hands it out again.
        assertSame(data, Parcel.obtain());

        // data is the parcel just taken back out of the pool, so it can be written again.
        data.writeInt(1);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> proxy.transactParcel(data, 2));
        assertEquals("refused", e.getMessage());
        // The failing call also returned the request to the pool.
        assertSame(data, Parcel.obtain());
    }
}
