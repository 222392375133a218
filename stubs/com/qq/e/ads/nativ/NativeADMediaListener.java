// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.nativ;

/**
 * Video events of a native ad; the stand-in serves image ads only, so it reports none.
 */
public interface NativeADMediaListener {
}
