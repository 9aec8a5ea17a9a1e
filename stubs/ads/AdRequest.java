// Stand-in for Google Mobile Ads' AdRequest (no network): holds the request data an interstitial
// load takes.
package ads;

public class AdRequest {
    public final Object requestData;

    public AdRequest(AdRequestBuilder builder) {
        requestData = builder;
    }
}
