// Stand-in for Google Mobile Ads' device id helper: the MD5 name-based UUID of the Android id, in
// upper-case hex without dashes.
package adutil;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdentifier {
    public static String hashedId(Context context) {
        String id = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return UUID.nameUUIDFromBytes(id.getBytes()).toString().replace("-", "").toUpperCase();
    }
}
