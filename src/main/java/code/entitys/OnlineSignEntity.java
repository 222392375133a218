/*
 * Maps the five online-time tiers from a JSON object whose keys are digits. Java field names
 * cannot be digits, so each field carries a @SerializedName with its key. Gson leaves a tier that
 * is missing from the reply as null, so each getter's result needs a null check.
 */
package code.entitys;

import com.google.gson.annotations.SerializedName;

/**
 * 在线时长签到的五档状态，键是档位序号 "1"…"5"
 */
public class OnlineSignEntity {

    /**
     * Gson binds the key "1" to this field; the other four fields follow the same pattern.
     */
    @SerializedName("1")
    private OnLineBean _$1;
    @SerializedName("2")
    private OnLineBean _$2;
    @SerializedName("3")
    private OnLineBean _$3;
    @SerializedName("4")
    private OnLineBean _$4;
    @SerializedName("5")
    private OnLineBean _$5;

    public OnLineBean get_$1() {
        return _$1;
    }

    public void set_$1(OnLineBean _$1) {
        this._$1 = _$1;
    }

    public OnLineBean get_$2() {
        return _$2;
    }

    public void set_$2(OnLineBean _$2) {
        this._$2 = _$2;
    }

    public OnLineBean get_$3() {
        return _$3;
    }

    public void set_$3(OnLineBean _$3) {
        this._$3 = _$3;
    }

    public OnLineBean get_$4() {
        return _$4;
    }

    public void set_$4(OnLineBean _$4) {
        this._$4 = _$4;
    }

    public OnLineBean get_$5() {
        return _$5;
    }

    public void set_$5(OnLineBean _$5) {
        this._$5 = _$5;
    }

    /**
     * 一档：需要的在线时长（分钟）和领取状态（0 未领取，1 已领取）
     */
    public static class OnLineBean {

        private int time;
        private int status;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
