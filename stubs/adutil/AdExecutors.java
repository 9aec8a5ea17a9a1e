// Stand-in for Google Mobile Ads' background executors: with no network to wait on, both run the
// task on the calling thread.
package adutil;

import java.util.concurrent.Executor;

public class AdExecutors {
    public static final Executor primary = Runnable::run;
    public static final Executor secondary = Runnable::run;
}
