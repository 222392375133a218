// Stand-in for the GroMore (穿山甲聚合) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
