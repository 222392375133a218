package code.interfaces;

/**
 * 网络变化
 */
public interface NetChangeListener {
    /**
     * 连接
     */
    void onConnect();

    /**
     * 断开连接
     */
    void onDisConnect();
}
