// Stand-in for Google Mobile Ads' AdRequest.Builder (no network): nothing to configure.
package ads;

public class AdRequestBuilder {
    /**
     * The int is ignored here, while AdRequest.Builder's constructor takes no argument.
     */
    public AdRequestBuilder(int unused) {
    }
}
