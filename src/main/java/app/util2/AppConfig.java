/*
 * Holds a global, mutable home-screen mode string. It starts as homeType and setType can switch
 * it, for example to offlineType. The constants and the INSTANCE singleton are assigned in the
 * static block, which runs after the field initializer of type and overwrites it with homeType.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {
    public static String type = "SHOW_HOME_TYPE";
    public static final String homeType;
    public static final String offlineType;
    public static final AppConfig INSTANCE;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        AppConfig.type = type;
    }

    public final String getOfflineType() {
        return offlineType;
    }

    static {
        AppConfig appConfig = new AppConfig();
        INSTANCE = appConfig;
        appConfig.getClass().getName();
        homeType = "SHOW_HOME_TYPE";
        offlineType = "SHOW_OFFLINE_TYPE";
        type = homeType;
    }
}
