package app.device;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 模板变量替换工具类
 */
public class TextReplaceUtils {

    /**
     * 统计文本中需要替换的字符个数
     *
     * @param source 原文本
     * @param key    需要替换的字符
     * @return 字符个数
     */
    public static int countMatches(String source, String key) {
        // The key is quoted before compiling, so regex metacharacters in it are matched literally.
        Pattern toBeChangedPattern = Pattern.compile(Pattern.quote(key));
        Matcher toBeChangedMatcher = toBeChangedPattern.matcher(source);
        int count = 0;
        while (toBeChangedMatcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * 替换字符并返回富文本
     *
     * @param originalText 原文本
     * @param key          需要替换的字符
     * @param replacement  替换成的字符
     * @return 富文本
     */
    public static SpannableStringBuilder replaceAllSpannable(CharSequence originalText, String key, String replacement) {
        // Null or empty input gives an empty builder instead of throwing an exception.
        if (TextUtils.isEmpty(originalText)) return new SpannableStringBuilder();
        int count = countMatches(originalText.toString(), key);
        String temp = originalText.toString();
        int index;
        SpannableStringBuilder ssb = new SpannableStringBuilder(originalText);
        for (int i = 0; i < count; i++) {
            // Each pass finds the first remaining literal occurrence of the key, so the number of
            // replacements is bounded by the count from countMatches.
            index = temp.indexOf(key);
            ssb = ssb.replace(index, index + key.length(), replacement);
            // The search string is refreshed after each replacement, so the next index reflects
            // the lengths after the edit.
            temp = ssb.toString();
        }
        return ssb;
    }

    /**
     * 替换字符并返回普通文本
     *
     * @param originalText 原文本
     * @param key          需要替换的字符
     * @param replacement  替换成的字符
     * @return 普通文本
     */
    public static String replaceAllToString(CharSequence originalText, String key, String replacement) {
        return replaceAllSpannable(originalText, key, replacement).toString();
    }
}
