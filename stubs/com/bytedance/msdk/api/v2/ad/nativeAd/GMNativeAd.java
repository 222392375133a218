// Stand-in for the GroMore (穿山甲聚合) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * A loaded native ad: getExpressView gives a "广告" placeholder for the app to place and then reports it
 * shown; a tap on it is a click.
 */
public class GMNativeAd {
    public final String adUnitId;
    private final Context context;
    private GMNativeExpressAdListener listener;

    GMNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public interface GMNativeExpressAdListener {
        void onAdClick();

        void onAdShow();
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public View getExpressView() {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> listener.onAdClick());
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
        return view;
    }
}
