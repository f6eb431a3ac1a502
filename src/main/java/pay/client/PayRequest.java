/*
 * Describes what to buy: a pay type, the company that selects the client, a SKU id or a
 * resume-purchase flag, extra SKUs, an optional signature builder and free extra text.
 * PayRequestBuilder collects and filters these values. Its build step requires a SKU id unless
 * resumePurchase is 1. equals and hashCode both come from one key string built from type, company,
 * flag and SKU id.
 */
package pay.client;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvitia.paysdk.base.PayCompany;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayRequest {

    public final String payType;

    public final String company;

    public final String skuId;

    public final int resumePurchase;

    public final List<String> skuList;

    public final SignatureBuilder signatureBuilder;

    public final String extra;

    public PayRequest(PayRequestBuilder builder) {
        this.payType = PayRequestBuilder.getPayType(builder);
        this.company = PayRequestBuilder.getCompany(builder);
        this.skuId = PayRequestBuilder.getSkuId(builder);
        // Read-only view wrapping the builder's list; callers of getSkuList cannot add or remove
        // entries.
        this.skuList = Collections.unmodifiableList(PayRequestBuilder.getSkuList(builder));
        this.resumePurchase = PayRequestBuilder.getResumePurchase(builder);
        this.signatureBuilder = PayRequestBuilder.getSignatureBuilder(builder);
        this.extra = PayRequestBuilder.getExtra(builder);
    }

    public String getCompany() {
        return company;
    }

    public String getExtra() {
        return extra;
    }

    public String getPayType() {
        return payType;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getResumePurchase() {
        return resumePurchase;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public SignatureBuilder getSignatureBuilder() {
        return signatureBuilder;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof PayRequest) {
            PayRequest thatRequest = (PayRequest) obj;
            // Two requests count as equal when their hashCode values match. If they differ,
            // super.equals is Object's identity test, which is already false here because obj is
            // not this.
            if (thatRequest.hashCode() == this.hashCode()) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Builds a key such as payType=subs,company=x,resume_purchase=0vip for skuId vip, with no
        // separator between the flag and the SKU; extra, skuList and signatureBuilder never enter
        // the key.
        StringBuilder hash = new StringBuilder();
        hash.append("payType=" + payType + ",");
        hash.append("company=" + company + ",");
        hash.append("resume_purchase=" + resumePurchase);
        // 恢复购买时不区分商品
        if (resumePurchase == 1) {
            // The key then ends at resume_purchase=1, so any two resume requests with the same
            // type and company share a hash.
            hash.append("");
        } else {
            hash.append(skuId);
        }
        return hash.toString().hashCode();
    }


    public static class PayRequestBuilder {

        public String company;
        public String skuId;
        /**
         * Defaults are payType subs and resumePurchase 0, so a plain build needs a SKU id.
         */
        public String payType = "subs";
        public int resumePurchase = 0;
        public final ArrayList<String> skuList = new ArrayList<>();

        public SignatureBuilder signatureBuilder;

        public String extra;

        public static String getPayType(PayRequestBuilder builder) {
            return builder.payType;
        }

        public static String getCompany(PayRequestBuilder builder) {
            return builder.company;
        }

        public static String getSkuId(PayRequestBuilder builder) {
            return builder.skuId;
        }

        public static ArrayList<String> getSkuList(PayRequestBuilder builder) {
            return builder.skuList;
        }

        public static int getResumePurchase(PayRequestBuilder builder) {
            return builder.resumePurchase;
        }

        public static SignatureBuilder getSignatureBuilder(PayRequestBuilder builder) {
            return builder.signatureBuilder;
        }

        public static String getExtra(PayRequestBuilder builder) {
            return builder.extra;
        }

        public PayRequest build() {
            // TextUtils.isEmpty treats null and an empty string alike; only a resumePurchase of
            // exactly 1 allows a missing SKU, and any other value requires one.
            if (TextUtils.isEmpty(this.skuId) && this.resumePurchase != 1) {
                throw new RuntimeException("acme.PaySDK 商品id为空。恢复购买类型，才允许商品sku为空。当前并非恢复购买。PayRequest 构造失败");
            }
            return new PayRequest(this);
        }

        /**
         * A null company or one with an empty id is ignored and the earlier value is kept;
         * setCompany and setCompanyId overwrite each other only with non-empty ids.
         */
        public PayRequestBuilder setCompany(PayCompany company) {
            if (company != null && !TextUtils.isEmpty(company.getId())) {
                this.company = company.getId();
            }
            return this;
        }

        public PayRequestBuilder setCompanyId(String company) {
            if (!TextUtils.isEmpty(company)) {
                this.company = company;
            }
            return this;
        }

        public PayRequestBuilder setPayType(String payType) {
            if (payType != null) {
                this.payType = payType;
            }
            return this;
        }

        public PayRequestBuilder setSkuId(String skuId) {
            this.skuId = skuId;
            return this;
        }

        /**
         * Replaces the list only when given a non-null list and drops null or empty entries; a
         * null argument keeps the earlier entries.
         */
        public PayRequestBuilder setSkuList(List<String> skuList) {
            if (skuList != null) {
                this.skuList.clear();
                for (int i = 0; i < skuList.size(); i++) {
                    String sku = skuList.get(i);
                    if (!TextUtils.isEmpty(sku)) {
                        this.skuList.add(sku);
                    }
                }
            }
            return this;
        }

        public PayRequestBuilder setResumePurchase(int resume_purchase) {
            this.resumePurchase = resume_purchase;
            return this;
        }
    }
}
