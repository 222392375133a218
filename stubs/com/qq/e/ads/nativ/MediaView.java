// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
