/*
 * Wraps the more-games list as nested data: the data object holds info, a list of InfoBean
 * entries, each with a logo, display name, description, package name and url. There is no logic
 * here. Reaching an entry takes getData().getInfo().get(i), and either of the first two steps can
 * return null when the value is unset.
 */
package code.entitys;

import java.util.List;

/**
 * 更多游戏列表
 */
public class MoreGameEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * One game entry; its fields are independent, so any of them may be null while the others
         * are set.
         */
        public static class InfoBean {

            private String logo;
            private String product_show_name;
            private String description;
            private String package_name;
            /**
             * Stored as a plain string; nothing here checks its format.
             */
            private String url;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getProduct_show_name() {
                return product_show_name;
            }

            public void setProduct_show_name(String product_show_name) {
                this.product_show_name = product_show_name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
