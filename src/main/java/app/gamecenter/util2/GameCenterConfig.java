/*
 * Formats numbers for display through the shared CountFormatter instance: plain counts, K and M
 * abbreviations, kilo values and an hour text from a string resource. All rounding goes through
 * formatOneDecimal, which truncates to one decimal place.
 */
package app.gamecenter.util2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import java.math.RoundingMode;
import java.text.DecimalFormat;


import app.gamecenter.resources.StringRes;

public final class GameCenterConfig {
    public static final String TAG = "GameCenterUtil";
    public static final CountFormatter formatter = new CountFormatter();

    public static final String getTag() {
        return TAG;
    }

    public static final class CountFormatter {
        public final String formatCount(float count) {
            String result;
            // Below 1000 the float prints as is, so 5 gives "5.0" before trimming; above 1,000,000
            // it is scaled to M, and from 1000 up to exactly 1,000,000 to K, so 1,000,000 gives
            // "1000K".
            if (count < 1000) {
                result = String.valueOf(count);
            } else {
                if (count > 1000000) {
                    result = Intrinsics.stringPlus(formatOneDecimal(count / 1000000), "M");
                } else {
                    result = Intrinsics.stringPlus(formatOneDecimal(count / 1000), "K");
                }
            }

            // cut off the fraction when the text ends in '0'
            if (result.charAt(result.length() - 1) == '0') {
                // K and M results end in a letter, so only sub-1000 values such as "10.0" are cut,
                // giving "10", while "12.5" keeps its fraction.
                int i = result.indexOf('.');
                if (i != -1) {
                    result = result.subSequence(0, i).toString();
                }
            }
            return result;
        }

        public final String formatOneDecimal(float number) {
            DecimalFormat format = new DecimalFormat("0.#");
            // FLOOR truncates, so 1.59 gives "1.5", and the "#" drops a zero fraction, so 2.0
            // gives "2".
            format.setRoundingMode(RoundingMode.FLOOR);
            return format.format(number);
        }

        public final String formatKilo(float duration) {
            // Values up to 0 print "0k" and positives below 100 print "0.1k" so they never show as
            // zero; otherwise 2560 gives "2.5k".
            if (duration <= 0) {
                return "0k";
            } else if (0 < duration && duration < 100) {
                return "0.1k";
            }
            return Intrinsics.stringPlus(formatOneDecimal(duration / 1000), "k");
        }

        public final String formatSaveHour(Context context, int duration) {
            String string;
            // Up to 360 shows "0.1"; below 3600 it divides by 3600 with one truncated decimal, so
            // 1800 gives "0.5"; from 3600 up integer division drops the fraction, so 7300 gives
            // "2".
            if (duration <= 360) {
                string = context.getResources().getString(StringRes.gc_txt_lottery04, "0.1");
            } else if (duration > 360 && duration < 3600) {
                float result = (float) duration / 60 / 60;
                Log.d(TAG, Intrinsics.stringPlus("getSaveHour: result is ", Float.valueOf(result)));
                string = context.getResources().getString(StringRes.gc_txt_lottery04, formatOneDecimal(result));
            } else {
                int result = (duration / 60 / 60);
                string = context.getResources().getString(StringRes.gc_txt_lottery04, String.valueOf(result));
            }
            return string;
        }

        public final String getTag() {
            return GameCenterConfig.getTag();
        }
    }
}
