package code.adUtils.YLHAd;

/**
 * 优量汇平台初始化状态，由 AdMgHolder.init 在平台开启时置为 true
 */
public class YLHAdMgHolder {
    /**
     * A plain static field, not volatile, and never reset in this class.
     */
    public static boolean hadInit = false;
}
