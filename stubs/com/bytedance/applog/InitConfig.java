/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog, the Juliang/Ocean Engine reporting SDK,
 * served only by ByteDance's own repository): the start-up settings AppLog.init receives.
 */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    /**
     * Stored only; the real SDK acts on them.
     */
    private int uriConfig;
    private boolean enablePlay;
    private boolean abEnable;
    private boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
