/*
 * show forwards to openMarketPage, which first tries the market scheme and falls back to the
 * store's web address.
 */
package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a package, in the store app or else in the browser.
 */
public final class RatingDialog {
    public static void show(Activity activity, String pkg) {
        openMarketPage(activity, pkg);
    }

    public static void openMarketPage(Activity activity, String pkg) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
