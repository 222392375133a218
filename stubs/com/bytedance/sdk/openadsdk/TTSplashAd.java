// Stand-in for the Pangle (穿山甲) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A loaded splash ad: getSplashView gives its view, which reports itself shown and times out after
 * SHOW_MILLIS.
 */
public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;
    public final String codeId;
    private final Context context;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view);

        void onAdShow(View view);

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        View view = TTAdNative.placeholder(context, listener::onAdClicked);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow(view));
        handler.postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
        return view;
    }
}
