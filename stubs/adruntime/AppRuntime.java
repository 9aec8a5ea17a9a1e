// Stand-in for Google Mobile Ads' runtime singleton holding its intent helper.
package adruntime;

import adutil.ShareIntentHelper;

public class AppRuntime {
    public static final AppRuntime instance = new AppRuntime();

    public ShareIntentHelper intentHelper;
}
