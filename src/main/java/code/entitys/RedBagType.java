/*
 * String constants for the type parameter; SEC covers two red bag kinds, so the type alone cannot
 * tell them apart.
 */
package code.entitys;

/**
 * 领红包接口的类型参数
 */
public class RedBagType {
    public static final String SEC = "sec";//在线红包、超级红包
    public static final String LEVEL = "level";//过关红包
    public static final String FREE = "free";//免费红包
    public static final String LP = "lp";//转盘
    public static final String LIMIT_WITHDRAW = "lw";//限时提现
    public static final String GROUP = "group";//红包群红包
}
