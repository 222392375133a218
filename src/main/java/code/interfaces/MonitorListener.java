package code.interfaces;

/**
 * 监听回调
 */
public interface MonitorListener {
    /**
     * 执行结束
     *
     * @param during 耗时
     */
    void finish(Long during);

    /**
     * 在执行过程中超时，将返回Error
     *
     * @param errorMessage 错误信息
     */
    void error(String errorMessage);

    /**
     * Called when the monitored operation starts, before finish or error.
     */
    void opened();

}
