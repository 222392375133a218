/*
 * Describes the withdrawal-history reply: data holds a list of records whose status, time, type
 * and amount all stay strings exactly as sent.
 */
package code.entitys;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawHistoryEntity {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * Null when the reply has no list key, so check it before iterating; an empty JSON array
         * gives an empty list.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {

            private String status;
            /**
             * Kept as the raw text from the server; no date parsing is done here.
             */
            private String dtime;
            private String type;
            /**
             * A string, so any arithmetic or comparison needs parsing first.
             */
            private String amount;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDtime() {
                return dtime;
            }

            public void setDtime(String dtime) {
                this.dtime = dtime;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
