/*
 * Null-and-empty checks: text helpers for CharSequence, and a general isEmpty that treats null, a
 * zero-length array or CharSequence, and any empty collection, map or platform or androidx sparse
 * container as empty. Any other object, such as a zero number or a blank string, counts as not
 * empty.
 */
package app.util;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {

    public static boolean isNotEmptyText(CharSequence charSequence) {
        return !isEmptyText(charSequence);
    }

    public static boolean isEmptyText(CharSequence charSequence) {
        // Goes by toString length, so a CharSequence made only of spaces is not empty.
        return charSequence == null || charSequence.toString().length() == 0;
    }

    public static boolean isEmpty(Object obj) {
        if (obj != null) {
            // Array.getLength works for both primitive and object arrays.
            if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
                return true;
            } else {
                if (obj instanceof CharSequence && (obj.toString().length() == 0)) {
                    return true;
                }
            }
            if (obj instanceof Collection && ((Collection<?>) obj).isEmpty()) {
                return true;
            }
            if (obj instanceof Map && ((Map<?, ?>) obj).isEmpty()) {
                return true;
            }
            if (obj instanceof SimpleArrayMap && ((SimpleArrayMap<?, ?>) obj).isEmpty()) {
                return true;
            }
            if (obj instanceof SparseArray && ((SparseArray<?>) obj).size() == 0) {
                return true;
            }
            if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
                return true;
            }
            if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
                return true;
            }
            // SparseLongArray is checked only from API 18; on older versions such an object falls
            // through and counts as not empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (obj instanceof SparseLongArray) && ((SparseLongArray) obj).size() == 0) {
                return true;
            }
            // This is the androidx LongSparseArray; the platform class of the same name is checked
            // next, from API 16.
            if (obj instanceof LongSparseArray && ((LongSparseArray<?>) obj).size() == 0) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (obj instanceof android.util.LongSparseArray) && ((android.util.LongSparseArray<?>) obj).size() == 0) {
                return true;
            }
            return false;
        }
        return true;
    }
   
}
