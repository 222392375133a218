// Stand-in for the Kuaishou (快手) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A loaded feed (native) ad: getFeedView gives its view for the app to place and then reports it shown.
 */
public class KsFeedAd {
    public final long posId;
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
        return KsLoadManager.placeholder(context, v -> listener.onAdClicked());
    }
}
