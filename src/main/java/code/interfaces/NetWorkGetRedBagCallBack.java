package code.interfaces;

/**
 * 获取红包后的回调
 */
public interface NetWorkGetRedBagCallBack {
    /**
     * @param isSuccess 是否领取成功
     * @param score     领取到的红包金额
     */
    void result(boolean isSuccess, int score);
}
