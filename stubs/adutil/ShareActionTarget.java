// Stand-in for a Google Mobile Ads internal holder of the activity a share starts from
// (DialogActionListener's share action).
package adutil;

import android.app.Activity;

public class ShareActionTarget {
    public Activity activity;
}
