/*
 * Wraps the update check reply: DataBean carries the numeric version_code, the text app_version,
 * the update notes and an address, with no logic of its own.
 */
package code.entitys;

/**
 * 版本更新信息
 */
public class UpdateEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * version_code 与本地 versionCode 比较，大于时提示更新
     */
    public static class DataBean {

        /**
         * An int, so if it is never set it reads 0, which is not greater than any positive local
         * versionCode, and no update is offered.
         */
        private int version_code;
        /**
         * Display text only; the comparison uses version_code, so the two values can disagree
         * without changing the check.
         */
        private String app_version;
        private String update_content;
        private String address;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
