package code.interfaces;

/**
 * 获取红包后的回调
 */
public interface NetWorkGetRedBagCallBack {
    /**
     * @param isSuccess 是否领取成功
     * @param score     领取状态
     *                  0、领取成功
     *                  1、仓库满20
     *                  2、领取整点的红包
     */
    void result(boolean isSuccess, int score);
}
