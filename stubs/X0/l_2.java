// Stand-in for Google Mobile Ads' LoadAdError.
package X0;

public class l_2 extends a_2 {
}
