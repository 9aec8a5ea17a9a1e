/*
 * Keeps the owning MainActivity's interstitialAd field in line with the latest load: a loaded ad
 * is stored, and a failed load sets it to null. AdEventListener also nulls the same field once the
 * ad is shown.
 */
package app.sudoku.callbacks;

import android.util.Log;

import com.norbenix.sudoku.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.ia;

  public final class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public InterstitialAdCallback(MainActivity parentActivity){
      activity = parentActivity;
    }

    // Called when an ad has successfully loaded.
    @Override
    public final void onAdLoaded(Object obj) {
      activity.interstitialAd = (ia) obj;
      Log.d("sudoku", "Interstitial ad loaded.");
    }

    // Called when an ad request failed to complete.
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
      // Clearing on failure means an ad stored by an earlier successful load does not survive a
      // failed one.
      activity.interstitialAd = null;
      Log.d(
          "sudoku", "Interstitial ad load failed, " + adError.getMessage());
    }
  }
