/*
 * Describes the withdrawal tiers reply: a list of tiers, each with an amount, a message, a count
 * limit and how many times it was used. NetWorkUtil.getWithdrawList converts the data block into
 * this type.
 */
package code.entitys;

import java.util.List;

/**
 * 提现列表
 */
public class WithdrawListEntity {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * 一个提现档位。amount 以 1/10000 元为单位；count_limit 为 -1 时不限次数
     */
    public static class InfoBean {

        /**
         * Example: 3000 means 0.3 yuan; NetWorkUtil.withdraw sends this same unit.
         */
        private int amount;
        private String msg;
        /**
         * Read together with withdraw_count; since -1 means no cap, a check such as withdraw_count
         * >= count_limit must test for -1 first.
         */
        private int count_limit;
        private int withdraw_count;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCount_limit() {
            return count_limit;
        }

        public void setCount_limit(int count_limit) {
            this.count_limit = count_limit;
        }

        public int getWithdraw_count() {
            return withdraw_count;
        }

        public void setWithdraw_count(int withdraw_count) {
            this.withdraw_count = withdraw_count;
        }
    }
}
