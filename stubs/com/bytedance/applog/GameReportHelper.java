/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog, the Juliang/Ocean Engine reporting SDK,
 * served only by ByteDance's own repository): the game events the app reports, handed to AppLog.
 */
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("purchase " + contentType + " " + contentName + " " + contentId + " x" + contentNumber
                + " channel=" + paymentChannel + " " + currencyAmount + currency + " success=" + isSuccess);
    }
}
