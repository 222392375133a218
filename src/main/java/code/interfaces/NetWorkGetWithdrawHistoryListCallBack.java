/*
 * Single-method callback that hands back one WithdrawHistoryEntity result.
 */
package code.interfaces;

import code.entitys.WithdrawHistoryEntity;

/**
 * 提现界面提现信息和列表的回调
 */
public interface NetWorkGetWithdrawHistoryListCallBack {
    void result(WithdrawHistoryEntity entity);
}
