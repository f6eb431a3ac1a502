/*
 * Persists one int per product through PrefsCache, keyed by app id, product type and product.
 */
package pay.core;

public class ResumePurchaseStore {

    public static final ResumePurchaseStore INSTANCE = new ResumePurchaseStore();

    public void saveResume(String appId, String skuType, String sku, int errorCode) {
        String key = buildKey(appId, skuType, sku);
        PrefsCache prefsCache = PrefsCache.getInstance();

        // Zero deletes the key instead of storing it, which matches getResumeCount's default of 0
        // for a missing key.
        if (errorCode == 0) {
            prefsCache.remove(key);
        } else {
            prefsCache.putInt(key, errorCode);
        }
    }

    public int getResumeCount(String appId, String skuType, String sku) {
        String key = buildKey(appId, skuType, sku);
        PrefsCache prefsCache = PrefsCache.getInstance();

        return prefsCache.getInt(key, 0);
    }

    public final String buildKey(String appId, String skuType, String sku) {
        // Subscriptions drop the sku, so all subs of one app share an entry: ("a", "subs", "x")
        // gives "ResumePurchase:a,subs", while ("a", "inapp", "x") gives
        // "ResumePurchase:a,inapp,x".
        if ("subs".equals(skuType)) {
            return "ResumePurchase:" + appId + "," + skuType;
        }
        return "ResumePurchase:" + appId + "," + skuType + "," + sku;
    }
}
