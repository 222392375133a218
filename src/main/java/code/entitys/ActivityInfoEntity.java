/*
 * Holds a response in three layers: an envelope with a success flag, error code and message, a
 * DataBean that only wraps an InfoBean, and the InfoBean with the activity figures. Callers reach
 * the figures through getData().getInfo(), so each step can be null when a layer was never set.
 * All members are plain getters and setters with no checks, and the snake_case names are used as
 * they stand.
 */
package code.entitys;

import java.util.List;

public class ActivityInfoEntity {

    /**
     * Wrapper Boolean, so it stays null until set; unboxing it into a primitive boolean then
     * throws NullPointerException.
     */
    private Boolean is_success;
    private String error_code;
    private String message;
    private DataBean data;

    public Boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(Boolean is_success) {
        this.is_success = is_success;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only the info layer, so a null info leaves every figure unreachable.
     */
    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }
    }

    public static class InfoBean {

        /**
         * Kept as a String while the other counts are Integer, so callers needing a number must
         * parse it themselves.
         */
        private String pepole_count;
        private String status;
        private Integer countdown_video;
        private Integer countdown_time;
        /**
         * amount is a Double but current_amount is an Integer, so comparing the two needs one of
         * them converted first.
         */
        private Double amount;
        private Boolean active_able;
        private Boolean withdraw_able;
        private Integer current_amount;
        private Boolean withdraw_processing;
        private Integer video_limit;
        private Integer user_video_count_day;


        /**
         * Reuses the sub-user element type nested in InviteInfoEntity, so changing that class
         * changes what this list holds.
         */
        private List<InviteInfoEntity.DataBean.SubUserBean> invite_list;

        public List<InviteInfoEntity.DataBean.SubUserBean> getInvite_list() {
            return invite_list;
        }

        public void setInvite_list(List<InviteInfoEntity.DataBean.SubUserBean> invite_list) {
            this.invite_list = invite_list;
        }

        public Integer getVideo_limit() {
            return video_limit;
        }

        public void setVideo_limit(Integer video_limit) {
            this.video_limit = video_limit;
        }


        public Integer getUser_video_count_day() {
            return user_video_count_day;
        }

        public void setUser_video_count_day(Integer user_video_count_day) {
            this.user_video_count_day = user_video_count_day;
        }

        public String getPepole_count() {
            return pepole_count;
        }

        public void setPepole_count(String pepole_count) {
            this.pepole_count = pepole_count;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getCountdown_video() {
            return countdown_video;
        }

        public void setCountdown_video(Integer countdown_video) {
            this.countdown_video = countdown_video;
        }

        public Integer getCountdown_time() {
            return countdown_time;
        }

        public void setCountdown_time(Integer countdown_time) {
            this.countdown_time = countdown_time;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        /**
         * Like the other Boolean getters here, returns null when the flag was never set.
         */
        public Boolean isActive_able() {
            return active_able;
        }

        public void setActive_able(Boolean active_able) {
            this.active_able = active_able;
        }

        public Boolean isWithdraw_able() {
            return withdraw_able;
        }

        public void setWithdraw_able(Boolean withdraw_able) {
            this.withdraw_able = withdraw_able;
        }

        public Integer getCurrent_amount() {
            return current_amount;
        }

        public void setCurrent_amount(Integer current_amount) {
            this.current_amount = current_amount;
        }

        public Boolean getWithdraw_processing() {
            return withdraw_processing;
        }

        public void setWithdraw_processing(Boolean withdraw_processing) {
            this.withdraw_processing = withdraw_processing;
        }

        /**
         * Prints nine of the eleven scalar fields; video_limit, user_video_count_day and
         * invite_list do not appear in the output.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "pepole_count='" + pepole_count + '\'' +
                    ", status='" + status + '\'' +
                    ", countdown_video=" + countdown_video +
                    ", countdown_time=" + countdown_time +
                    ", amount=" + amount +
                    ", active_able=" + active_able +
                    ", withdraw_able=" + withdraw_able +
                    ", withdraw_processing=" + withdraw_processing +
                    ", current_amount=" + current_amount +
                    '}';
        }
    }
}
