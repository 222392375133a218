/*
 * Generic success and failure callback, plus a nested single-method callback that receives a
 * withdraw list entity.
 */
package code.interfaces;

import code.entitys.WithdrawListEntity;

/**
 * 通用网络返回回调
 */
public interface NetWorkCallBack {
    /**
     * 请求成功
     */
    void success();

    /**
     * 操作失败
     */
    void fail();

    /**
     * 提现列表的回调，失败时为 null
     */
    interface WithdrawListCallBack {
        void success(WithdrawListEntity withdrawListEntity);
    }
}
