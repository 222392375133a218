/*
 * Sends three connectivity broadcasts, with no active network, a connecting one and a connected
 * one. It then reads back the network messages the app logs under the hbGame tag. Only the
 * connected state must be logged as a connection; no network and a still-connecting one both log a
 * disconnect.
 */
package code;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: network state (NetworkStateReceiver → MyApplication.onConnect/onDisConnect). */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @Test
    public void connectivityBroadcastsReachTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // None, one still connecting, one connected.
        for (NetworkInfo.State state : new NetworkInfo.State[]{null, NetworkInfo.State.CONNECTING, NetworkInfo.State.CONNECTED}) {
            shadowOf(manager).setActiveNetworkInfo(state == null ? null : ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling runs the receiver for this broadcast before the next state replaces the
            // active network info.
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> told = new ArrayList<>();
        // Filtering by the message prefix leaves out other logs under the same tag, so the list
        // holds one entry per broadcast.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hbGame")) {
            if (item.msg.startsWith("网络")) {
                told.add(item.msg);
            }
        }
        assertEquals(List.of("网络断开", "网络断开", "网络连接"), told);
    }
}
