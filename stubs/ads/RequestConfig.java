// Stand-in for Google Mobile Ads' RequestConfiguration: the test device ids (none).
package ads;

import java.util.ArrayList;
import java.util.Collection;

public class RequestConfig {
    public final Collection<String> testDeviceIds = new ArrayList<>();
}
