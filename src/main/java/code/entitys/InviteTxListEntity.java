/*
 * Lists the withdrawal amount options for invites; amount is an Integer, so an entry without a
 * value gives null, which must be checked before unboxing to int.
 */
package code.entitys;

import java.util.List;

/**
 * 邀请提现的金额档位
 */
public class InviteTxListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private Integer amount;

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }
    }
}
