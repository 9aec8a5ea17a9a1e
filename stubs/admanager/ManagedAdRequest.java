// Stand-in for Google Mobile Ads' AdManagerAdRequest (no network).
package admanager;

import ads.AdRequest;
import ads.AdRequestBuilder;

public class ManagedAdRequest extends AdRequest {
    public ManagedAdRequest(AdRequestBuilder builder) {
        super(builder);
    }
}
