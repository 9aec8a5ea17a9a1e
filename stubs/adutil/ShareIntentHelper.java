// Stand-in for a Google Mobile Ads internal intent helper: starts the intent.
package adutil;

import android.content.Context;
import android.content.Intent;

public class ShareIntentHelper {
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
