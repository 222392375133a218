package code.interfaces;

/**
 * 定位结果回调(AppUtils.startGetLocation)
 */
public interface GetLocationCallBack {
    /**
     * Receives the place names of the current location; a name the geocoder does not give is "".
     */
    void callBack(String province, String district, String city, String adcode);
}
