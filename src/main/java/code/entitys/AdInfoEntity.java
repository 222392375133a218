/*
 * Holds the whole ad configuration as plain data: per-platform switches in platformData, one
 * AdBean list per slot kind, and integer and boolean tuning values. Only the nested AdBean has
 * logic: isValid decides whether a slot can be loaded, and toString produces a log line. Nothing
 * here links the slot lists to platformData, so a slot whose platform is switched off still sits
 * in its list and still passes isValid. Each field keeps its Java default until it is set: lists
 * null, numbers 0, flags false.
 */
package code.entitys;

import java.util.List;

/**
 * 广告配置（assets 的 ad_info.json 或服务器下发）
 */
public class AdInfoEntity {

    /**
     * One entry per ad platform; nothing stops two entries from naming the same platform, and this
     * class offers no lookup by name.
     */
    private List<PlatformDataBean> platformData;
    /**
     * Each list from here down holds slots of one kind; the setter keeps the order it is given,
     * and this class never sorts by price.
     */
    private List<AdBean> rewardList;
    private List<AdBean> fullList;
    private List<AdBean> bannerList;
    private List<AdBean> nativeList;
    private List<AdBean> splashList;
    private List<AdBean> interactionList;
    /**
     * Stored with no range check, so zero or negative values reach callers unchanged.
     */
    private int maxThreadNum;
    private int concurrentLoadNum;
    private int ylbMaxNum;
    /**
     * The two refresh rates and the interval below are bare ints with no unit recorded in this
     * class, and an unset one reads 0.
     */
    private int bannerRefreshRate;
    private int nativeRefreshRate;
    private int fullAdIntervalTime;
    private int postJLRegisterAdNumber;
    /**
     * These six thresholds are ints, so they cannot hold fractional values; an unset one reads 0.
     */
    private int range_of_valid_degrees;
    private int ecpm_of_valid_degrees;
    private int jl3_register_video_times;
    private int jl3_register_video_ecpm;
    private int jl4_register_total_ecpm;
    private int jl4_register_video_times;
    /**
     * Defaults to false, so an unset configuration leaves this switch off.
     */
    private boolean jl_open;
    private boolean check_location_permission;
    /**
     * Separate from check_location_permission; no method here ties the two values together.
     */
    private int check_location_permission_version;

    public List<PlatformDataBean> getPlatformData() {
        return platformData;
    }

    public void setPlatformData(List<PlatformDataBean> platformData) {
        this.platformData = platformData;
    }

    public List<AdBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<AdBean> rewardList) {
        this.rewardList = rewardList;
    }

    public List<AdBean> getFullList() {
        return fullList;
    }

    public void setFullList(List<AdBean> fullList) {
        this.fullList = fullList;
    }

    public List<AdBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AdBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<AdBean> getNativeList() {
        return nativeList;
    }

    public void setNativeList(List<AdBean> nativeList) {
        this.nativeList = nativeList;
    }

    public List<AdBean> getSplashList() {
        return splashList;
    }

    public void setSplashList(List<AdBean> splashList) {
        this.splashList = splashList;
    }

    public List<AdBean> getInteractionList() {
        return interactionList;
    }

    public void setInteractionList(List<AdBean> interactionList) {
        this.interactionList = interactionList;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getConcurrentLoadNum() {
        return concurrentLoadNum;
    }

    public void setConcurrentLoadNum(int concurrentLoadNum) {
        this.concurrentLoadNum = concurrentLoadNum;
    }

    public int getYlbMaxNum() {
        return ylbMaxNum;
    }

    public void setYlbMaxNum(int ylbMaxNum) {
        this.ylbMaxNum = ylbMaxNum;
    }

    public int getBannerRefreshRate() {
        return bannerRefreshRate;
    }

    public void setBannerRefreshRate(int bannerRefreshRate) {
        this.bannerRefreshRate = bannerRefreshRate;
    }

    public int getNativeRefreshRate() {
        return nativeRefreshRate;
    }

    public void setNativeRefreshRate(int nativeRefreshRate) {
        this.nativeRefreshRate = nativeRefreshRate;
    }

    public int getFullAdIntervalTime() {
        return fullAdIntervalTime;
    }

    public void setFullAdIntervalTime(int fullAdIntervalTime) {
        this.fullAdIntervalTime = fullAdIntervalTime;
    }

    public int getPostJLRegisterAdNumber() {
        return postJLRegisterAdNumber;
    }

    public void setPostJLRegisterAdNumber(int postJLRegisterAdNumber) {
        this.postJLRegisterAdNumber = postJLRegisterAdNumber;
    }

    public int getRange_of_valid_degrees() {
        return range_of_valid_degrees;
    }

    public void setRange_of_valid_degrees(int range_of_valid_degrees) {
        this.range_of_valid_degrees = range_of_valid_degrees;
    }

    public int getEcpm_of_valid_degrees() {
        return ecpm_of_valid_degrees;
    }

    public void setEcpm_of_valid_degrees(int ecpm_of_valid_degrees) {
        this.ecpm_of_valid_degrees = ecpm_of_valid_degrees;
    }

    public int getJl3_register_video_times() {
        return jl3_register_video_times;
    }

    public void setJl3_register_video_times(int jl3_register_video_times) {
        this.jl3_register_video_times = jl3_register_video_times;
    }

    public int getJl3_register_video_ecpm() {
        return jl3_register_video_ecpm;
    }

    public void setJl3_register_video_ecpm(int jl3_register_video_ecpm) {
        this.jl3_register_video_ecpm = jl3_register_video_ecpm;
    }

    public int getJl4_register_total_ecpm() {
        return jl4_register_total_ecpm;
    }

    public void setJl4_register_total_ecpm(int jl4_register_total_ecpm) {
        this.jl4_register_total_ecpm = jl4_register_total_ecpm;
    }

    public int getJl4_register_video_times() {
        return jl4_register_video_times;
    }

    public void setJl4_register_video_times(int jl4_register_video_times) {
        this.jl4_register_video_times = jl4_register_video_times;
    }

    public boolean getJl_open() {
        return jl_open;
    }

    public void setJl_open(boolean jl_open) {
        this.jl_open = jl_open;
    }

    public boolean getCheck_location_permission() {
        return check_location_permission;
    }

    public void setCheck_location_permission(boolean check_location_permission) {
        this.check_location_permission = check_location_permission;
    }

    public int getCheck_location_permission_version() {
        return check_location_permission_version;
    }

    public void setCheck_location_permission_version(int check_location_permission_version) {
        this.check_location_permission_version = check_location_permission_version;
    }

    /**
     * 一个广告平台的开关
     */
    public static class PlatformDataBean {

        /**
         * Holds the same kind of value as AdBean.platform, but no method here matches the two, and
         * differences in case or spacing are not normalised.
         */
        private String platform;
        private boolean is_open;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        /**
         * Named isIs_open so that it pairs with the field is_open; it returns false when the field
         * is unset.
         */
        public boolean isIs_open() {
            return is_open;
        }

        public void setIs_open(boolean is_open) {
            this.is_open = is_open;
        }
    }

    /**
     * 一个广告位。type 是位置类型（reward、full、banner…），adType 是激励位里的广告形式；
     * hadClick 是本地记录
     */
    public static class AdBean {

        /**
         * Slot kind as text; isValid ignores it, so a bean with no type can still be valid.
         */
        private String type;
        private String adType;
        private String adId;
        private String platform;
        /**
         * Plain int with no unit recorded here; isValid ignores it, and an unset price reads 0.
         */
        private int price;
        /**
         * Neither toString nor isValid reads this field; only its getter and setter touch it.
         */
        private boolean hadClick;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public boolean isHadClick() {
            return hadClick;
        }

        /**
         * This changes the bean itself, so every holder of a reference to the same bean sees the
         * new value.
         */
        public void setHadClick(boolean hadClick) {
            this.hadClick = hadClick;
        }

        /**
         * 有平台和广告位 id 才能加载
         */
        public boolean isValid() {
            // For example, a bean with platform set and adId null gives false, and one with both
            // fields non-null and non-empty gives true, whatever type, adType or price hold.
            return platform != null && !platform.isEmpty() && adId != null && !adId.isEmpty();
        }

        @Override
        public String toString() {
            // Leaves out hadClick, so two beans that differ only in click state print the same
            // line.
            return "AdBean{" +
                    "type='" + type + '\'' +
                    ", adType='" + adType + '\'' +
                    ", adId='" + adId + '\'' +
                    ", platform='" + platform + '\'' +
                    ", price=" + price +
                    '}';
        }
    }
}
