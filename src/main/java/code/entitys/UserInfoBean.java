/*
 * Models the user-info data block that NetWorkUtil converts with Gson after login, on refreshes
 * and after every call that changes the user, then stores InfoBean in Constants.sUserInfoBean for
 * the pages to read. Fields are bound by name to the JSON keys, so renaming one silently stops it
 * from being filled. Getters and setters only pass values through; nothing here checks ranges or
 * supplies defaults beyond what Java gives unset fields.
 */
package code.entitys;

/**
 * 用户信息接口的返回（data 部分）
 */
public class UserInfoBean {

    /**
     * Null when the reply has no info object; setUserInfo stores getInfo() as is, so
     * Constants.sUserInfoBean can then become null.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * 用户个人信息。数值多为基本类型，缺少的键读作 0 / false；piggy_wallet 和 lp_count 是 Integer，
     * 调用处要用 intValue() 或判空。
     */
    public static class InfoBean {

        /**
         * The coin balance that RedBagGroupFragment.refreshRedCoin prints after the "红包币：" label.
         */
        private int score;
        private boolean wx_bind;
        /**
         * Stays null when the key is absent, so assigning getPiggy_wallet() to an int throws
         * NullPointerException through unboxing.
         */
        private Integer piggy_wallet;
        /**
         * Parsed as float, so a JSON decimal keeps its fraction, which an int field would reject.
         */
        private float piggy_score;
        private String announce_content;
        private int video_coin;
        /**
         * Null when the reply has no limit_withdraw_data object.
         */
        private LimitWithdrawDataBean limit_withdraw_data;
        private boolean withdraw_su_able;
        /**
         * Same null rule as piggy_wallet: check for null before unboxing.
         */
        private Integer lp_count;
        /**
         * This field and the next two are also overwritten in place by NetWorkUtil.refreshAdState
         * from the smaller ad-status reply, so they can be newer than the rest of the object until
         * the next full user info replaces it.
         */
        private boolean ad_req_status;
        private int ad_req_status_ttl;
        private String ad_req_warning;
        private int sign_days;
        private int alp_count;
        private int tlp_count;
        private int today_watch_video_count;
        private int level;
        private int today_level;
        private boolean withdraw_super_guide;
        private int withdraw_super_day;
        private int withdraw_count_su;
        /**
         * Also a float; a missing key reads as 0.0.
         */
        private float su_processing;
        private boolean active_able;
        /**
         * Null when absent; no check of the text is done here.
         */
        private String head_img_url;
        /**
         * Null when the reply lacks mission_config; its TaskBean names are what
         * NetWorkUtil.getDailyTaskRedBag sends.
         */
        private MissionConfigBean mission_config;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public boolean isWx_bind() {
            return wx_bind;
        }

        public void setWx_bind(boolean wx_bind) {
            this.wx_bind = wx_bind;
        }

        public Integer getPiggy_wallet() {
            return piggy_wallet;
        }

        public void setPiggy_wallet(Integer piggy_wallet) {
            this.piggy_wallet = piggy_wallet;
        }

        public float getPiggy_score() {
            return piggy_score;
        }

        public void setPiggy_score(float piggy_score) {
            this.piggy_score = piggy_score;
        }

        public String getAnnounce_content() {
            return announce_content;
        }

        public void setAnnounce_content(String announce_content) {
            this.announce_content = announce_content;
        }

        public int getVideo_coin() {
            return video_coin;
        }

        public void setVideo_coin(int video_coin) {
            this.video_coin = video_coin;
        }

        public LimitWithdrawDataBean getLimit_withdraw_data() {
            return limit_withdraw_data;
        }

        public void setLimit_withdraw_data(LimitWithdrawDataBean limit_withdraw_data) {
            this.limit_withdraw_data = limit_withdraw_data;
        }

        public boolean isWithdraw_su_able() {
            return withdraw_su_able;
        }

        public void setWithdraw_su_able(boolean withdraw_su_able) {
            this.withdraw_su_able = withdraw_su_able;
        }

        public Integer getLp_count() {
            return lp_count;
        }

        public void setLp_count(Integer lp_count) {
            this.lp_count = lp_count;
        }

        /**
         * Named get rather than is; Gson reads fields directly, so accessor names do not affect
         * parsing.
         */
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

        public int getSign_days() {
            return sign_days;
        }

        public void setSign_days(int sign_days) {
            this.sign_days = sign_days;
        }

        public int getAlp_count() {
            return alp_count;
        }

        public void setAlp_count(int alp_count) {
            this.alp_count = alp_count;
        }

        public int getTlp_count() {
            return tlp_count;
        }

        public void setTlp_count(int tlp_count) {
            this.tlp_count = tlp_count;
        }

        public int getToday_watch_video_count() {
            return today_watch_video_count;
        }

        public void setToday_watch_video_count(int today_watch_video_count) {
            this.today_watch_video_count = today_watch_video_count;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getToday_level() {
            return today_level;
        }

        public void setToday_level(int today_level) {
            this.today_level = today_level;
        }

        public boolean getWithdraw_super_guide() {
            return withdraw_super_guide;
        }

        public void setWithdraw_super_guide(boolean withdraw_super_guide) {
            this.withdraw_super_guide = withdraw_super_guide;
        }

        public int getWithdraw_super_day() {
            return withdraw_super_day;
        }

        public void setWithdraw_super_day(int withdraw_super_day) {
            this.withdraw_super_day = withdraw_super_day;
        }

        public int getWithdraw_count_su() {
            return withdraw_count_su;
        }

        public void setWithdraw_count_su(int withdraw_count_su) {
            this.withdraw_count_su = withdraw_count_su;
        }

        public float getSu_processing() {
            return su_processing;
        }

        public void setSu_processing(float su_processing) {
            this.su_processing = su_processing;
        }

        public boolean getActive_able() {
            return active_able;
        }

        public void setActive_able(boolean active_able) {
            this.active_able = active_able;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }

        public MissionConfigBean getMission_config() {
            return mission_config;
        }

        public void setMission_config(MissionConfigBean mission_config) {
            this.mission_config = mission_config;
        }
    }
}
