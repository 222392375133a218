package code.interfaces;

/**
 * 总红包点击领取后的弹窗回调
 */
public interface DialogSuperRedBagListener {
    /**
     * 弹窗领取
     *
     * @param isDouble 是否翻倍领取
     */
    void getAward(boolean isDouble);

    /**
     * 弹窗提现
     */
    void withdraw();

    /**
     * 弹窗关闭
     */
    void close();

    /**
     * Called when the double award cannot be given.
     */
    void cantSuperDouble();

    /**
     * Called when the dialog asks for a video.
     */
    void showVideo();
}
