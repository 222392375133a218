// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view: loadAD fills it with a "广告" placeholder and answers onADReceive; a tap on it is a click.
 * After destroy it answers nothing more.
 */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Never calls onNoAD in this stub, unlike the SDK, which does when no ad fills.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("广告");
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> listener.onADClicked());
            addView(ad);
            listener.onADReceive();
        });
    }

    public void destroy() {
        destroyed = true;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
