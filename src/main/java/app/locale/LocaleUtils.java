/*
 * Turns the system locale into the language code this app uses. currentLanguageCode reads the
 * locale through NetworkUtils2 and passes it to toAppLanguage. That method settles Chinese script
 * tags itself and sends every other case, together with the value from NetworkUtils2.getDeviceId,
 * to mapLanguageCode.
 */
package app.locale;

import app.device.NetworkUtils2;

import java.util.Locale;

public class LocaleUtils {

    public static String currentLanguageCode() {
        Locale locale = currentLocale();
        return toAppLanguage(locale);
    }

    public static Locale currentLocale() {
        Locale sysLocale = NetworkUtils2.getSystemLocale();
        return sysLocale;
    }

    public static String toAppLanguage(Locale locale) {
        if (locale != null) {
            String language = locale.getLanguage();
            // This value is only compared: mapLanguageCode and isRussianRegion match it against
            // fixed two-letter codes.
            String clientId = NetworkUtils2.getDeviceId();
            String result;
            if ("zh".equals(language)) {
                String locallocale = clientId;
                // A script tag decides Chinese before any other rule, so a locale printing as
                // "zh_TW_#Hant" gives "zh_TW" and one printing as "zh_CN_#Hans" gives "zh_CN".
                if (locale.toString().endsWith("_#Hant")) {
                    return language + "_TW";
                } else if (locale.toString().endsWith("_#Hans")) {
                    return language + "_CN";
                } else {
                    result = mapLanguageCode(language, locallocale);
                }
            } else {
                result = mapLanguageCode(language, clientId);
            }
            if (result != null) {
                return result;
            }
        }
        // A null locale gives the empty string, not null.
        return "";
    }

    public static boolean isRussianRegion(String language, String clientId) {
        // Either a listed device code or the language "ru" is enough. The language is matched
        // ignoring case, but the codes are not.
        if ("AM".equals(clientId) ||
                "GE".equals(clientId) ||
                "UA".equals(clientId) ||
                "TJ".equals(clientId) ||
                "KZ".equals(clientId) ||
                "BY".equals(clientId) ||
                "AZ".equals(clientId) ||
                "TM".equals(clientId) ||
                "KG".equals(clientId) ||
                "ru".equalsIgnoreCase(language)) {
            return true;
        } else {
            return false;
        }
    }

    public static String mapLanguageCode(String language, String clientId) {
        String result = null;

        // This check runs first and beats every language rule, so "zh" with device code "UA" gives
        // "ru", not a Chinese code.
        if (isRussianRegion(language, clientId)) {
            result = "ru";
        } else if ("zh".equals(language) && "CN".equals(clientId)) {
            result = "zh_CN";
        } else if ("zh".equals(language) && "TW".equals(clientId)) {
            result = "zh_TW";
        } else if ("ko".equals(language)) {
            result = "kr";
        } else if ("in".equals(language)) {
            result = "id";
        } else if ("ja".equals(language)) {
            result = "jp";
        } else if ("ar".equals(language)) {
            result = "arb";
        } else if ("vi".equals(language)) {
            result = "vn";
        } else if ("ua".equals(language)) {
            result = "uk";
        } else if ("pt".equals(language)) {
            result = "pt_br";
        } else if ("es".equals(language)) {
            result = "es_la";
        }
        // Unmapped languages pass through unchanged, so "fr" stays "fr".
        if (result == null) {
            result = language;
        }
        return result;
    }
}
