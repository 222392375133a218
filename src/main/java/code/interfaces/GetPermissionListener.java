/*
 * Callback set for a permission request: success, failure, skip and completion.
 */
package code.interfaces;

/**
 * 请求权限回调
 */
public interface GetPermissionListener {
    /**
     * 回调成功
     */
    void success();

    /**
     * 回调失败
     */
    void fail();

    void skip();

    void complete();

}
