/*
 * Single-method callback passing one WithdrawListEntity back to its caller.
 */
package code.interfaces;

import code.entitys.WithdrawListEntity;

/**
 * 获取提现界面、弹窗列表信息的回调
 */
public interface NetWorkGetWithdrawListCallBack {
    void result(WithdrawListEntity entity);
}
