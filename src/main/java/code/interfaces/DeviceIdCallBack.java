package code.interfaces;

/**
 * 设备ID获取完成回调(DeviceIdUtil.init)
 */
public interface DeviceIdCallBack {
    /**
     * Called once the device ids are read; DeviceIdUtil's getters hold them from then on.
     */
    void callBack();
}
