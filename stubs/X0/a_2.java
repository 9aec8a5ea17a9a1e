// Stand-in for Google Mobile Ads' AdError: its message (c).
package X0;

public class a_2 {
    public String c;
}
