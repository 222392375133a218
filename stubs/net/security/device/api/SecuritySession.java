/*
 * Stand-in for the Aliyun device-security SDK (net.security.device.api, shipped only as a vendor
 * AAR): the answer of SecurityDevice.getSession, a result code and the session token.
 */
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;

    SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
