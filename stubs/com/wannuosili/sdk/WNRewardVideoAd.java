// Stand-in for the 万诺思力 (wannuosili) ad SDK, which no registry here serves. The app only checks for and
// shows this reward video type; nothing in it loads one, so no stand-in ever makes one. Only what the app calls.
package com.wannuosili.sdk;

import android.app.Activity;

public interface WNRewardVideoAd {
    void showRewardVideoAd(Activity activity);
}
