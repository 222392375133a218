/*
 * Maps the red bag amount tables from a nested JSON object: list holds the online, free and lp
 * tables, each keyed by digit strings that @SerializedName binds to _$N fields. The three tables
 * show a missing key in different ways: OnlineBean uses int, so a missing key reads 0, the same as
 * a real 0; LpBean uses Integer, so it reads null; FreeBean uses List<Integer>, so the whole list
 * is null. Reading one amount goes through getList(), then the table, then a getter, and either of
 * the first two may be null.
 */
package code.entitys;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 各种红包的金额表，键是档位序号 "1"、"2"…
 */
public class RedBagListEntity {

    /**
     * Null if the reply has no list key, so check it before reaching any table.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Only these three tables are bound; Gson skips any other keys in the reply.
     */
    public static class ListBean {

        private OnlineBean online;
        private FreeBean free;
        private LpBean lp;

        public OnlineBean getOnline() {
            return online;
        }

        public void setOnline(OnlineBean online) {
            this.online = online;
        }

        public FreeBean getFree() {
            return free;
        }

        public void setFree(FreeBean free) {
            this.free = free;
        }

        public LpBean getLp() {
            return lp;
        }

        public void setLp(LpBean lp) {
            this.lp = lp;
        }
    }

    /**
     * 在线红包五档的金额
     */
    public static class OnlineBean {

        /**
         * An int field, so a tier missing from the reply reads 0; nothing here can tell a missing
         * tier from an amount of 0.
         */
        @SerializedName("1")
        private int _$1;
        @SerializedName("2")
        private int _$2;
        @SerializedName("3")
        private int _$3;
        @SerializedName("4")
        private int _$4;
        @SerializedName("5")
        private int _$5;

        public int get_$1() {
            return _$1;
        }

        public void set_$1(int _$1) {
            this._$1 = _$1;
        }

        public int get_$2() {
            return _$2;
        }

        public void set_$2(int _$2) {
            this._$2 = _$2;
        }

        /**
         * For example, the third online tier is read with getList().getOnline().get_$3().
         */
        public int get_$3() {
            return _$3;
        }

        public void set_$3(int _$3) {
            this._$3 = _$3;
        }

        public int get_$4() {
            return _$4;
        }

        public void set_$4(int _$4) {
            this._$4 = _$4;
        }

        public int get_$5() {
            return _$5;
        }

        public void set_$5(int _$5) {
            this._$5 = _$5;
        }
    }

    /**
     * 免费红包十个位置，每个是一组金额，取第 0 个
     */
    public static class FreeBean {

        /**
         * Each position maps to a list; taking element 0 throws NullPointerException when the list
         * is null and IndexOutOfBoundsException when it is empty, so check both before reading.
         */
        @SerializedName("1")
        private List<Integer> _$1;
        @SerializedName("2")
        private List<Integer> _$2;
        @SerializedName("3")
        private List<Integer> _$3;
        @SerializedName("4")
        private List<Integer> _$4;
        @SerializedName("5")
        private List<Integer> _$5;
        @SerializedName("6")
        private List<Integer> _$6;
        @SerializedName("7")
        private List<Integer> _$7;
        @SerializedName("8")
        private List<Integer> _$8;
        @SerializedName("9")
        private List<Integer> _$9;
        /**
         * The key "10" has two characters, but the field name follows the same _$N pattern as the
         * others.
         */
        @SerializedName("10")
        private List<Integer> _$10;

        public List<Integer> get_$1() {
            return _$1;
        }

        public void set_$1(List<Integer> _$1) {
            this._$1 = _$1;
        }

        public List<Integer> get_$2() {
            return _$2;
        }

        public void set_$2(List<Integer> _$2) {
            this._$2 = _$2;
        }

        public List<Integer> get_$3() {
            return _$3;
        }

        public void set_$3(List<Integer> _$3) {
            this._$3 = _$3;
        }

        public List<Integer> get_$4() {
            return _$4;
        }

        public void set_$4(List<Integer> _$4) {
            this._$4 = _$4;
        }

        public List<Integer> get_$5() {
            return _$5;
        }

        public void set_$5(List<Integer> _$5) {
            this._$5 = _$5;
        }

        public List<Integer> get_$6() {
            return _$6;
        }

        public void set_$6(List<Integer> _$6) {
            this._$6 = _$6;
        }

        public List<Integer> get_$7() {
            return _$7;
        }

        public void set_$7(List<Integer> _$7) {
            this._$7 = _$7;
        }

        public List<Integer> get_$8() {
            return _$8;
        }

        public void set_$8(List<Integer> _$8) {
            this._$8 = _$8;
        }

        public List<Integer> get_$9() {
            return _$9;
        }

        public void set_$9(List<Integer> _$9) {
            this._$9 = _$9;
        }

        public List<Integer> get_$10() {
            return _$10;
        }

        public void set_$10(List<Integer> _$10) {
            this._$10 = _$10;
        }
    }

    /**
     * 转盘各格的金额，_$5 可以为空
     */
    public static class LpBean {

        /**
         * Integer rather than int, so a missing cell reads null, and unboxing it into an int
         * throws NullPointerException.
         */
        @SerializedName("1")
        private Integer _$1;
        @SerializedName("2")
        private Integer _$2;
        @SerializedName("3")
        private Integer _$3;
        @SerializedName("4")
        private Integer _$4;
        /**
         * Compare with null before use; for example, if _$1 to _$4 are set and this one is null,
         * there are four usable cells.
         */
        @SerializedName("5")
        private Integer _$5;

        public Integer get_$1() {
            return _$1;
        }

        public void set_$1(Integer _$1) {
            this._$1 = _$1;
        }

        public Integer get_$2() {
            return _$2;
        }

        public void set_$2(Integer _$2) {
            this._$2 = _$2;
        }

        public Integer get_$3() {
            return _$3;
        }

        public void set_$3(Integer _$3) {
            this._$3 = _$3;
        }

        public Integer get_$4() {
            return _$4;
        }

        public void set_$4(Integer _$4) {
            this._$4 = _$4;
        }

        public Integer get_$5() {
            return _$5;
        }

        public void set_$5(Integer _$5) {
            this._$5 = _$5;
        }
    }
}
