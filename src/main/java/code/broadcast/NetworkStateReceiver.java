/*
 * Ignores every broadcast until a listener is set, and any broadcast whose action is not
 * Constants.ANDROID_NET_CHANGE_ACTION. Each matching broadcast triggers exactly one of the two
 * callbacks.
 */
package code.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import code.Constants;
import code.interfaces.NetChangeListener;

/**
 * 网络变化广播：连上时回调 onConnect，断开时回调 onDisConnect
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private NetChangeListener mListener;

    public void setListener(NetChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || !Constants.ANDROID_NET_CHANGE_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which is treated as disconnected, just like a network that
        // exists but is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            mListener.onConnect();
        } else {
            mListener.onDisConnect();
        }
    }
}
