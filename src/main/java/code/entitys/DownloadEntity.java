/*
 * Describes one app for a try-out task: DataBean holds its package name, game name and link, and
 * the outer object keeps hadInstall beside it. Download state is not stored; isHadDownload asks
 * DownloadUtil about the file on each call, so the answer is worked out fresh each time rather
 * than cached.
 */
package code.entitys;

import code.utils.DownloadUtil;

/**
 * 试玩任务：要下载的应用。hadInstall 是本地记录，不来自服务器
 */
public class DownloadEntity {

    private DataBean data;
    private boolean hadInstall;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isHadInstall() {
        return hadInstall;
    }

    public void setHadInstall(boolean hadInstall) {
        this.hadInstall = hadInstall;
    }

    /**
     * 安装包 game_name + ".apk" 是否已经下载好
     */
    public boolean isHadDownload() {
        // Returns false without calling DownloadUtil when data is null; a null game_name turns
        // into the text null inside the file name.
        return data != null && DownloadUtil.getInstance().checkApkIsExist(data.getGame_name() + ".apk");
    }

    public static class DataBean {

        private String package_name;
        private String game_name;
        private String link;

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
