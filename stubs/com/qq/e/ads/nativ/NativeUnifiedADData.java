// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * One native image ad (pattern 1) with text only and no image. bindAdToView makes the given views
 * report clicks and reports the exposure once bound.
 */
public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListenerWithClickInfo listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告位 " + posId;
    }

    public String getCTAText() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public int getAdPatternType() {
        return 1;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public void setNativeAdEventListener(NativeADEventListenerWithClickInfo listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked(v);
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onADExposed();
        });
    }

    /**
     * Does nothing here; the real SDK plays the ad's video in the given MediaView.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        // never called: the stand-in serves no video ads
    }
}
