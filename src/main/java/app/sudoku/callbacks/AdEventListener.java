/*
 * Routes full-screen ad events to one of two targets, chosen by the constructor used. Kind 0 holds
 * a MainActivity: showing clears its interstitialAd field, dismissing calls its loadAds. Kind 1
 * holds a mediation listener. For kind 1, show and dismiss each check the main thread, log the
 * event, then call a method on the target's r field. Failures to show are only logged, and only
 * for kind 0.
 */
package app.sudoku.callbacks;

import android.os.RemoteException;
import android.util.Log;

import com.norbenix.sudoku.MainActivity;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.ads.Va;
import com.google.android.gms.internal.ads.xr;

import adutil.ErrorLog;
import checks.Preconditions;

  public final class AdEventListener extends FullScreenContentCallback {
    public final int kind;
    /**
     * Holds a MainActivity when kind is 0 and a listener when kind is 1; each callback casts it
     * back according to kind, so the two fields must stay in step.
     */
    public final Object target;

    public AdEventListener(MainActivity activity){
      kind = 0;
      target = activity;
    }

    public AdEventListener(AbstractAdViewAdapter ada, MediationInterstitialListener listener){
      kind = 1;
      target = listener;
    }

    // Called when ad failed to show.
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
      if (kind == 0) {
        Log.d("sudoku", "The ad failed to show." + error.getMessage());
      }
    }

    // Called when ad is dismissed.
    @Override
    public final void onAdDismissedFullScreenContent() {
      // Kind is only ever 0 or 1 from the constructors, so there is no default branch.
      switch(kind) {
        case 0: ((MainActivity)target).loadAds(); break;
        case 1: {
          xr adapterListener = (xr) target;
          Preconditions.ensureMainThread("#008 Must be called on the main UI thread.");
          ErrorLog.debug("Adapter called onAdClosed.");
          try {
            ((Va) adapterListener.r).c();
          } catch (RemoteException e) {
            // A RemoteException is logged and swallowed, so the dismissal callback still returns
            // normally.
            ErrorLog.warn("#007 Could not call remote method.", e);
          }
          break;
        }
      }
    }

    // Called when ad is shown.
    @Override
    public final void onAdShowedFullScreenContent() {
      switch(kind) {
        // The shown ad is dropped here, and case 0 of onAdDismissedFullScreenContent then asks for
        // new ads.
        case 0: ((MainActivity)target).interstitialAd = null; break;
        case 1: {
          xr adapterListener = (xr) target;
          Preconditions.ensureMainThread("#008 Must be called on the main UI thread.");
          ErrorLog.debug("Adapter called onAdOpened.");
          try {
            ((Va) adapterListener.r).r();
          } catch (RemoteException e) {
            ErrorLog.warn("#007 Could not call remote method.", e);
          }
        }
      };
    }
  }
