/*
 * Wraps the invite reply: DataBean holds the amount, the invite link and a list of invited
 * friends, and each SubUserBean gives a friend's name, avatar address and amount. There is no
 * logic here, and any field that is never set stays at its Java default: null for objects and 0
 * for numbers.
 */
package code.entitys;

import java.util.List;

/**
 * 邀请信息：可提现金额（元）、邀请链接和邀请到的好友（分页）
 */
public class InviteInfoEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A float, while each friend's amount is a double, so compare the two only after widening
         * this value.
         */
        private float amount;
        private String link;
        /**
         * Null until it is set; a page with no friends may arrive as null or as an empty list, so
         * check for both.
         */
        private List<SubUserBean> subUser;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<SubUserBean> getSubUser() {
            return subUser;
        }

        public void setSubUser(List<SubUserBean> subUser) {
            this.subUser = subUser;
        }

        /**
         * 一个被邀请的好友；amount 是今日收益（元）
         */
        public static class SubUserBean {

            private String username;
            private double amount;
            private String head_img_url;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public void setHead_img_url(String head_img_url) {
                this.head_img_url = head_img_url;
            }
        }
    }
}
