// Stand-in for Google Mobile Ads' AdSize: a banner size in dp.
package ads;

public class AdSize {
    public static final AdSize invalidSize = new AdSize(0, 0);

    public final int width;
    public final int height;
    public boolean anchored;

    public AdSize(int widthDp, int heightDp) {
        width = widthDp;
        height = heightDp;
    }
}
