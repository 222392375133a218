/*
 * Wraps one qd string, read from a JSONObject, whose getter never returns null.
 */
package code.entitys;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChannelBean {

    private String qd;

    public ChannelBean(String qd) {
        this.qd = qd;
    }

    /**
     * Returns null only for a null object; a missing "qd" key becomes an empty string.
     */
    public static ChannelBean getEntity(JSONObject infoObject) {
        if (infoObject == null) return null;
        return new ChannelBean(infoObject.optString("qd"));
    }

    public String getQd() {
        return TextUtils.isEmpty(qd) ? "" : qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }
}
