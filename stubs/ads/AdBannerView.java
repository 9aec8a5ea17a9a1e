// Stand-in for Google Mobile Ads' AdView (no network): a plain grey view the size of its AdSize.
package ads;

import android.content.Context;
import android.view.View;

public class AdBannerView extends View {
    private AdSize adSize;

    public AdBannerView(Context context) {
        super(context);
        setBackgroundColor(0xFFBDBDBD);
    }

    // The unit id would name the ad to fetch; nothing is fetched.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        adSize = size;
        requestLayout();
    }

    // Nothing is loaded: the view stays plain.
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        if (adSize == null)
            setMeasuredDimension(0, 0);
        else
            setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
