// Stand-in for Google Mobile Ads' mediation AbstractAdViewAdapter: only its type is named.
package com.google.ads.mediation;

public class AbstractAdViewAdapter {
}
