/*
 * Stand-in for the Aliyun device-security SDK (net.security.device.api, shipped only as a vendor
 * AAR): the listener SecurityDevice.init answers.
 */
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
