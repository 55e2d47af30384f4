package com.normetix.api;

/** The backend's address is a setting, the system property normetix.server.url. */
public class ServerUrlUtil {
    public static final String APP_CODE = "NGONLINE";

    public static String getServerUrl() {
        return System.getProperty("normetix.server.url");
    }

    public static String getWebviewClassUrl(int userId, String appCode) {
        return getServerUrl() + "webclass?userId=" + userId + "&appCode=" + appCode;
    }
}
