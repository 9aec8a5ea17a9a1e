/*
 * Starts MainActivity under Robolectric and checks the ad paths. Start-up initialises the ads
 * library, loads an interstitial and sizes the anchored banner from the screen, and a failed load
 * drops the interstitial. Finishing a game shows the end dialog and logs the end event; OK then
 * shows the interstitial and loads a fresh one.
 */
package app.sudoku.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adclient.MobileAdsInitializer;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.ia;
import com.norbenix.sudoku.MainActivity;
import com.norbenix.sudoku.R;
import game.AdInitListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Ads and analytics through their stand-ins, on the paths MainActivity takes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AdsTest
{
    /**
     * Sends a tap, down then up at one point with the same timestamp. It then runs queued
     * main-thread work so the tap's effects can be checked.
     */
    private static void touch(View view, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start()
    {
        // setup drives the activity through its start-up lifecycle, and then the looper is
        // drained.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startInitialisesAdsAndSizesTheAnchoredBanner()
    {
        MainActivity activity = start();
        MobileAdsInitializer ads = MobileAdsInitializer.getInstance();
        // The singleton records whether initialisation ran and which listeners were passed to it.
        assertTrue(ads.initialized);
        assertTrue(ads.listeners.stream().anyMatch(l -> l instanceof AdInitListener));
        assertNotNull(activity.interstitialAd);

        // 411 dp wide, 891 dp high: the height cap is 90, the width band gives round(411/320*50) = 64.
        FrameLayout banner = activity.findViewById(R.id.bottomBanner);
        assertSame(activity.bannerView, banner.getChildAt(0));
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner takes the full 411 dp width, converted to pixels.
        assertEquals(Math.round(411 * density), activity.bannerView.getMeasuredWidth());
        assertEquals(Math.round(64 * density), activity.bannerView.getMeasuredHeight());

        // A failed load clears the ad.
        new InterstitialAdCallback(activity).onAdFailedToLoad(new LoadAdError());
        assertNull(activity.interstitialAd);
    }

    @Test
    public void finishedGameShowsTheAdAndLoadsTheNext()
    {
        MainActivity activity = start();
        // Fill all but one empty cell with the solution, then enter the last one by touch.
        int[] solution = activity.board.solution();
        // last trails one empty cell behind, so the loop fills every empty cell but the final one.
        // For example, with empty cells 3, 10 and 80, cells 3 and 10 are filled and last ends at
        // 80.
        int last = -1;
        for (int i = 0; i < 81; i++)
        {
            if (activity.board.givens[i] != 0)
                continue;
            if (last >= 0)
                activity.board.setValue(last / 9, last % 9, solution[last]);
            last = i;
        }
        View board = activity.gameView;
        // Taps the centre of that cell in a 9 by 9 grid laid over the view.
        touch(board, (last % 9 + 0.5f) * board.getWidth() / 9, (last / 9 + 0.5f) * board.getHeight() / 9);
        // Portrait pad: 1 to 5 in columns 2 to 6 of the top row, 6 to 9 in columns 2 to 5 below.
        int digit = solution[last];
        View pad = activity.numberPad;
        // For example, digit 3 is column 4 of the top row, and digit 7 is column 3 of the second
        // row.
        int col = digit <= 5 ? digit + 1 : digit - 4;
        touch(pad, (col + 0.5f) * pad.getWidth() / 7, ((digit <= 5 ? 0 : 1) + 0.5f) * pad.getHeight() / 2);
        assertEquals(digit, activity.board.cells[last]);
        // The test expects progress 2 once the last cell is entered.
        assertEquals(2, activity.undoState.progress);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Game finished in "));
        // The end of the game is logged under the FA tag, with END_EVENT in the message.
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.contains("END_EVENT")));

        // Kept before OK is pressed, because OK replaces the activity's interstitial.
        ia shownAd = activity.interstitialAd;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // OK attached AdEventListener as the full-screen callback and showed the ad; dismissed
        // loaded the next one.
        AdEventListener listener = (AdEventListener) shownAd.c.callback.callback;
        assertSame(activity, listener.target);
        assertNotNull(activity.interstitialAd);
        assertNotSame(shownAd, activity.interstitialAd);
        // Shown drops the activity's ad.
        listener.onAdShowedFullScreenContent();
        assertNull(activity.interstitialAd);
    }
}
