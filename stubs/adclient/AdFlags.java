// Stand-in for Google Mobile Ads' flag store: every flag reads false.
package adclient;

public class AdFlags {
    public static final AdFlags instance = new AdFlags();

    public final Store store = new Store();

    public static class Store {
        public Object read(Object key) {
            return Boolean.FALSE;
        }
    }
}
