/*
 * Wraps one ConfigBean of settings; every member is a plain getter or setter with no checks.
 */
package code.entitys;

public class ConfigEntity {

    /**
     * Null until set, so callers must check it before reading any setting.
     */
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean {

        /**
         * The Integer settings stay null when unset, so unboxing them into int throws
         * NullPointerException.
         */
        private Integer countdown_time;
        private Integer withdraw_su_limit;
        private Integer withdraw_limit;
        private String info_url;
        /**
         * Primitive, unlike the other settings, so an unset value reads as false and cannot be
         * told apart from an explicit false.
         */
        private boolean tryout_open;
        private Integer switch_point;

        public Integer getCountdown_time() {
            return countdown_time;
        }

        public void setCountdown_time(Integer countdown_time) {
            this.countdown_time = countdown_time;
        }

        public Integer getWithdraw_limit() {
            return withdraw_limit;
        }

        public void setWithdraw_limit(Integer withdraw_limit) {
            this.withdraw_limit = withdraw_limit;
        }

        public Integer getWithdraw_su_limit() {
            return withdraw_su_limit;
        }

        public void setWithdraw_su_limit(Integer withdraw_su_limit) {
            this.withdraw_su_limit = withdraw_su_limit;
        }


        public String getInfo_url() {
            return info_url;
        }

        public void setInfo_url(String info_url) {
            this.info_url = info_url;
        }


        public Integer getSwitch_point() {
            return switch_point;
        }

        public void setSwitch_point(Integer switch_point) {
            this.switch_point = switch_point;
        }

        public boolean isTryout_open() {
            return tryout_open;
        }

        public void setTryout_open(boolean tryout_open) {
            this.tryout_open = tryout_open;
        }
    }
}
