// Stand-in for the Pangle (穿山甲) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded express (banner, native or draw) ad: render hands its view to onRenderSuccess for the app to
 * place, then reports it shown. After destroy it answers nothing more and its view is taken away.
 */
public class TTNativeExpressAd {
    public final String codeId;
    private final Context context;
    private ExpressAdInteractionListener listener;
    private View view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view);

        void onAdShow(View view);

        void onRenderSuccess(View view);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds in this stub, unlike the SDK, which can report a render failure.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            view = TTAdNative.placeholder(context, listener::onAdClicked);
            listener.onRenderSuccess(view);
            listener.onAdShow(view);
        });
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
