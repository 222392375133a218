/*
 * Holds the ad-request status reply: a success flag plus a data block with the ad status, its ttl
 * and a warning text. Gson fills it by field name, so the snake_case fields must keep the JSON
 * keys' spelling, and a missing key leaves false, 0 or null.
 */
package code.entitys;

/**
 * 用户广告请求状态（/Api/ApiInfo/AdReqCount 的返回）
 */
public class UserInfoAdEntity {

    /**
     * Not a BaseEntity, so NetWorkUtil.send does not turn a false is_success into null; whoever
     * reads this reply checks the flag itself.
     */
    private boolean is_success;
    private DataBean data;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 与 UserInfoBean.InfoBean 的同名字段相同
     */
    public static class DataBean {

        private boolean ad_req_status;
        private int ad_req_status_ttl;
        private String ad_req_warning;

        public boolean getAd_req_status() {
            return ad_req_status;
        }

        public void setAd_req_status(boolean ad_req_status) {
            this.ad_req_status = ad_req_status;
        }

        public int getAd_req_status_ttl() {
            return ad_req_status_ttl;
        }

        public void setAd_req_status_ttl(int ad_req_status_ttl) {
            this.ad_req_status_ttl = ad_req_status_ttl;
        }

        public String getAd_req_warning() {
            return ad_req_warning;
        }

        public void setAd_req_warning(String ad_req_warning) {
            this.ad_req_warning = ad_req_warning;
        }
    }
}
