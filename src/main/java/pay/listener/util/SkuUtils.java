/*
 * String helpers for product tags and product-type checks.
 */
package pay.listener.util;

public class SkuUtils {

    /**
     * 生成 skuTag
     */
    public static String buildSkuTag(String skuType, String sku) {
        // Nulls print as "null", and ("inapp", "gold") gives "skuType=inapp,sku=gold".
        return "skuType=" + skuType + ",sku=" + sku;
    }

    /**
     * 将 Object 转换为 String
     */
    public static String asString(Object value) {
        // Any non-String, including null, maps to null rather than to its toString().
        return value instanceof String ? (String) value : null;
    }

    /**
     * 校验 skuType 是否为合法值（inapp / subs）
     */
    public static String normalizeSkuType(String skuType) {
        // The match is case-sensitive, so "INAPP" yields null.
        if ("inapp".equals(skuType) || "subs".equals(skuType)) {
            return skuType;
        }
        return null;
    }
}
