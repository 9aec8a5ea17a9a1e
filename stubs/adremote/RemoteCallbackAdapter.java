// Stand-in for Google Mobile Ads' remote full-screen callback adapter: holds the app's callback.
package adremote;

public class RemoteCallbackAdapter {
    public final X0.t_2 callback;

    public RemoteCallbackAdapter(X0.t_2 callback) {
        this.callback = callback;
    }
}
