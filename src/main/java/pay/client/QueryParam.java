/*
 * Carries a product query: the pay type used to pick the client, the SKU type, and the SKUs to
 * look up. QueryParamBuilder.build checks the inputs and constructs the param. It then stores a
 * precomputed hash of the SKU type and list, and both hashCode and equals use that hash.
 */
package pay.client;

import androidx.annotation.Nullable;

import com.syvitia.paysdk.base.PayCompany;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * c端、开发者传入的查询参数
 */
public final class QueryParam {

    public final String payType;

    public final String skuType;

    public final List<String> skuList;

    /**
     * Zero until setHash runs; hashCode and equals read only this value and never compare the
     * fields directly.
     */
    public int hash;

    public QueryParam(QueryParamBuilder builder) {
        this.payType = QueryParamBuilder.getPayType(builder);
        this.skuType = QueryParamBuilder.getSkuType(builder);
        // Independent mutable copy of the builder's list, so later edits to either list do not
        // reach the other.
        this.skuList = new ArrayList<>(QueryParamBuilder.getSkuList(builder));
    }

    public static void setHash(QueryParam queryParam, int hash) {
        queryParam.setHashValue(hash);
    }

    public String getPayType() {
        return payType;
    }

    public String getSkuType() {
        return skuType;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public final void setHashValue(int hash) {
        this.hash = hash;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof QueryParam) {
            QueryParam another = (QueryParam) obj;
            // Compares only the stored hashes, so payType plays no part in equality.
            return this.hashCode() == another.hashCode();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    public static class QueryParamBuilder {

        public String payType = PayCompany.GOOGLE.getId();
        public String skuType = "subs";
        public List<String> skuList;

        public static String getPayType(QueryParamBuilder builder) {
            return builder.payType;
        }

        public static String getSkuType(QueryParamBuilder builder) {
            return builder.skuType;
        }

        public static List<String> getSkuList(QueryParamBuilder builder) {
            return builder.skuList;
        }

        public QueryParam build() {
            // A null list counts as zero SKUs; an empty skuType or zero SKUs throws before any
            // QueryParam is made.
            int skuNum = skuList != null ? skuList.size() : 0;
            if (android.text.TextUtils.isEmpty(skuType) || skuNum == 0) {
                throw new RuntimeException("acme.PaySDK 查询商品，构造失败 payType = " + skuType + ", 查询商品的数量 " + skuNum);
            }
            QueryParam queryParam = new QueryParam(this);
            // For skuType inapp and SKUs a, b the key is skuType=inapp,sku=a,b, with a trailing
            // comma, and its String hash becomes the param's hash; listing the same SKUs in
            // another order gives a different hash.
            StringBuilder sb = new StringBuilder();
            sb.append("skuType=" + skuType + ",");
            sb.append("sku=");
            if (skuList != null) {
                for (int i = 0; i < skuList.size(); i++) {
                    sb.append(skuList.get(i) + ",");
                }
            }
            QueryParam.setHash(queryParam, sb.toString().hashCode());
            sb.setLength(0);
            return queryParam;
        }

        /**
         * Sets payType from its argument; null keeps the default taken from PayCompany.GOOGLE.
         */
        public QueryParamBuilder setPayType(String skuType) {
            if (skuType != null) {
                this.payType = skuType;
            }
            return this;
        }

        public QueryParamBuilder setSkuType(String skuType) {
            if (skuType != null) {
                this.skuType = skuType;
            }
            return this;
        }

        /**
         * Null or empty input is ignored and any earlier list is kept. A kept list is a read-only
         * view over the caller's list, so changes the caller makes before build are still seen by
         * build.
         */
        public QueryParamBuilder setSkuList(List<String> skuList) {
            if (skuList != null && skuList.size() > 0) {
                this.skuList = Collections.unmodifiableList(skuList);
            }
            return this;
        }
    }
}
