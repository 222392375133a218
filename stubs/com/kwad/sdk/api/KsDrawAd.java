// Stand-in for the Kuaishou (快手) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.kwad.sdk.api;

/**
 * A loaded draw (vertical video feed) ad; the app only keeps it.
 */
public class KsDrawAd {
    public final long posId;

    KsDrawAd(long posId) {
        this.posId = posId;
    }
}
