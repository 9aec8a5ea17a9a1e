// Stand-in for AndroidX core's ContentInfoCompat: received content, held in its payload
// (ContentReceiver).
package viewcompat;

public class ContentInfoCompat {
    public final Payload payload;

    public ContentInfoCompat(Payload payload) {
        this.payload = payload;
    }
}
