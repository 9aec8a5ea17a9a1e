// Stand-in for AndroidX core's ContentInfoCompat payload: the clip, its source and flags.
package viewcompat;

import android.content.ClipData;

public class Payload {
    private final ClipData clip;
    private final int source;
    private final int flags;

    public Payload(ClipData clip, int source, int flags) {
        this.clip = clip;
        this.source = source;
        this.flags = flags;
    }

    public int getSource() {
        return source;
    }

    public ClipData getClip() {
        return clip;
    }

    public int getFlags() {
        return flags;
    }
}
