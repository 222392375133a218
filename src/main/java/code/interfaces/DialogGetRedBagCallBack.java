package code.interfaces;

/**
 * 点击红包弹窗回调
 */
public interface DialogGetRedBagCallBack {
    /**
     * 弹窗关闭回调
     */
    void close();

    /**
     * 金额颜色改变回调
     */
    void showSuccess();

    /**
     * 提现、视频、继续领取回调
     *
     * @param isWithdraw 是否是提现
     * @param isBtn      是否是点击按钮
     */
    void nextAction(boolean isWithdraw, boolean isBtn);
}
