/*
 * Single-method callback that reports an outcome as an int position.
 */
package code.interfaces;

/**
 * 转盘结果
 */
public interface NetWorkTurntableResult {
    void result(int position);
}
