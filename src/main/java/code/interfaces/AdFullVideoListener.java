package code.interfaces;

/**
 * 插屏广告接口
 */
public interface AdFullVideoListener {
    /**
     * 广告展示
     */
    void show();

    /**
     * 广告关闭
     */
    void end();
}
