/*
 * Maps a JSON object whose keys are the strings "1" to "10" onto ten fixed fields through Gson's
 * SerializedName, each holding a BPBean with a countdown and a red_id. A key missing from the
 * input leaves its field null, and keys outside that range have no field to land in, so Gson skips
 * them. Callers read slots one at a time through the numbered getters; there is no list or index
 * lookup.
 */
package code.entitys;

import com.google.gson.annotations.SerializedName;

public class BPRedBagEntity {


    /**
     * Key "1" fills bean1, key "2" fills bean2 and so on; renaming a field does not change the key
     * it binds to.
     */
    @SerializedName("1")
    private BPBean bean1;
    @SerializedName("2")
    private BPBean bean2;
    @SerializedName("3")
    private BPBean bean3;
    @SerializedName("4")
    private BPBean bean4;
    @SerializedName("5")
    private BPBean bean5;
    @SerializedName("6")
    private BPBean bean6;
    @SerializedName("7")
    private BPBean bean7;
    @SerializedName("8")
    private BPBean bean8;
    @SerializedName("9")
    private BPBean bean9;
    @SerializedName("10")
    private BPBean bean10;

    public BPBean getBean1() {
        return bean1;
    }

    public void setBean1(BPBean bean1) {
        this.bean1 = bean1;
    }

    public BPBean getBean2() {
        return bean2;
    }

    public void setBean2(BPBean bean2) {
        this.bean2 = bean2;
    }

    public BPBean getBean3() {
        return bean3;
    }

    public void setBean3(BPBean bean3) {
        this.bean3 = bean3;
    }

    public BPBean getBean4() {
        return bean4;
    }

    public void setBean4(BPBean bean4) {
        this.bean4 = bean4;
    }

    public BPBean getBean5() {
        return bean5;
    }

    public void setBean5(BPBean bean5) {
        this.bean5 = bean5;
    }

    public BPBean getBean6() {
        return bean6;
    }

    public void setBean6(BPBean bean6) {
        this.bean6 = bean6;
    }

    public BPBean getBean7() {
        return bean7;
    }

    public void setBean7(BPBean bean7) {
        this.bean7 = bean7;
    }

    public BPBean getBean8() {
        return bean8;
    }

    public void setBean8(BPBean bean8) {
        this.bean8 = bean8;
    }

    public BPBean getBean9() {
        return bean9;
    }

    public void setBean9(BPBean bean9) {
        this.bean9 = bean9;
    }

    public BPBean getBean10() {
        return bean10;
    }

    public void setBean10(BPBean bean10) {
        this.bean10 = bean10;
    }

    /**
     * Both values are Integer wrappers, null when that slot's object lacks the key.
     */
    public static class BPBean {

        private Integer countdown;
        private Integer red_id;

        public Integer getCountdown() {
            return countdown;
        }

        public void setCountdown(Integer countdown) {
            this.countdown = countdown;
        }

        public Integer getRed_id() {
            return red_id;
        }

        public void setRed_id(Integer red_id) {
            this.red_id = red_id;
        }
    }
}
