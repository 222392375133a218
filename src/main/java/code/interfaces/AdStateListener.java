package code.interfaces;

/**
 * 广告状态回调
 */
public interface AdStateListener {
    /**
     * 广告加载成功
     */
    void success();

    /**
     * 广告加载失败
     */
    void fail();
}
