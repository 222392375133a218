/*
 * Single-method callback handing one RedBagNumberEntity back to its caller.
 */
package code.interfaces;

import code.entitys.RedBagNumberEntity;

/**
 * 获取红包界面信息的回调
 */
public interface NetWorkGetRedBagNumberCallBack {
    void callBack(RedBagNumberEntity entity);
}
