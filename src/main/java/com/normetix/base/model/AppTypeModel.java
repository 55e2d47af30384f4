/*
 * Holds the variant codes as string constants, each equal to its name after TYPE_; getAppType
 * returns the property unchecked, so a value outside these constants passes through unchanged.
 */
package com.normetix.base.model;

/** The app's type, a setting: the system property normetix.app.type, else TYPE_NGONLINE. */
public class AppTypeModel {
    public static final String TYPE_NGONLINE = "NGONLINE", TYPE_XNY = "XNY", TYPE_WNY = "WNY", TYPE_JILINNY = "JILINNY",
            TYPE_YUNY = "YUNY", TYPE_ZHENY = "ZHENY", TYPE_HEBEINY = "HEBEINY", TYPE_LONGJIANGNY = "LONGJIANGNY",
            TYPE_SHANXINY = "SHANXINY", TYPE_SICHUANNY = "SICHUANNY", TYPE_GUANGXI = "GUANGXI", TYPE_GANSU = "GANSU",
            TYPE_GUANGDONG = "GUANGDONG", TYPE_HUBEI = "HUBEI";

    public static String getAppType() {
        return System.getProperty("normetix.app.type", TYPE_NGONLINE);
    }
}
