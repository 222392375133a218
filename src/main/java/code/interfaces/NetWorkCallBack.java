package code.interfaces;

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
}
