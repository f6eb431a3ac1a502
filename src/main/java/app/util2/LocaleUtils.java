/*
 * Works out language codes from the device's primary locale, taken from the locale list on Android
 * N and later and from Locale.getDefault() before that. getSystemLanguage returns the raw language
 * code, except that Spanish outside Spain becomes es_la. getAppLanguage applies the same Spanish
 * rule. For other languages it matches GameConfig's language entries and returns the matching
 * entry's iggLocal, falling back to en.
 */
package app.util2;

import android.os.Build;
import android.os.LocaleList;

import i.h.a.account.GameAccount;
import app.center.event.GameConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;

public final class LocaleUtils {
    public static final LocaleUtils.Companion Companion = new LocaleUtils.Companion((DefaultConstructorMarker) null);

    public static String getAppLanguage() {
        return Companion.getAppLanguage();
    }

    public static final class Companion {
        public final String getSystemLanguage() {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
                // These checks throw if the platform returns null; the message strings only label
                // the failure.
                Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…efault()[0]\n            }");
            } else {
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…etDefault()\n            }");
            }

            // Only the comparison uses the lowercased code; the code is returned unchanged.
            // Example: es-MX gives es_la, es-ES returns es, and fr-FR returns fr.
            String result = locale.getLanguage();
            String lowerLanguage = result.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerLanguage, "this as java.lang.String).toLowerCase()");
            if (Intrinsics.areEqual(lowerLanguage, "es") && !Intrinsics.areEqual(locale.getCountry().toLowerCase(), "es")) {
                return "es_la";
            } else {
                Intrinsics.checkNotNullExpressionValue(result, "result");
                return result;
            }
        }

        public final String getAppLanguage() {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
                Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…efault()[0]\n            }");
            } else {
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "{\n                Locale…etDefault()\n            }");
            }

            String result = locale.getLanguage();
            String lowerLanguage = result.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerLanguage, "this as java.lang.String).toLowerCase()");
            String languageKey = "en";
            String lowerCountry;
            if (Intrinsics.areEqual(lowerLanguage, "es")) {
                lowerCountry = locale.getCountry().toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCountry, "this as java.lang.String).toLowerCase()");
                // Example: es-AR gives es_la and es-ES gives es. The language list is never
                // consulted for Spanish.
                return !Intrinsics.areEqual(lowerCountry, "es") ? "es_la" : "es";
            } else {
                Iterable<GameAccount> languages = GameConfig.Companion.getLanguages();
                Iterator<GameAccount> iterator = languages.iterator();

                // Every entry is checked and a later match overwrites an earlier one, so list
                // order decides between several matches. An entry with an empty country matches
                // any country.
                while (iterator.hasNext()) {
                    GameAccount item = iterator.next();
                    // androidLocal and country are compared case-sensitively against the locale's
                    // raw values, unlike the lowercased Spanish check above. Example: for pt-BR,
                    // an entry with androidLocal pt matches if its country is BR or empty.
                    if (Intrinsics.areEqual(item.getAndroidLocal(), locale.getLanguage()) && (Intrinsics.areEqual(item.getCountry(), "") || Intrinsics.areEqual(item.getCountry(), locale.getCountry()))) {
                        languageKey = item.getIggLocal();
                    }
                }

                return languageKey;
            }
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
