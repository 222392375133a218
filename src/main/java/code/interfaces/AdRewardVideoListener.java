package code.interfaces;

/**
 * 激励广告接口
 */
public interface AdRewardVideoListener {
    /**
     * 广告进行中
     *
     * @param isClickCancel 是否手动点击关闭了弹窗
     * @param receipt       是否进行了领取操作
     * @param isReward      是否是广告正常播放后回调了 onReward 回调
     */
    void getAward(boolean isReward, boolean receipt, boolean isClickCancel);
}
