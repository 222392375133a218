// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.cfg;

/**
 * Video play options; the stand-in plays no video, so none is kept.
 */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
