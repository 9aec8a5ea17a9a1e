// Stand-in for Google Mobile Ads' mediation interstitial listener interface.
package j1;

public interface j_2 {
}
