/*
 * Packages one payment attempt: a PayRequest, the Activity, a listener and account fields. These
 * are checked by PayCallBuilder.build and bound to the PayClient registered under the request's
 * company. build must run first, because it checks the required fields and parses the account id
 * before the constructor runs. Calling pay then takes one of two paths. If no client matched, it
 * reports a -100 error to the listener. Otherwise it hands the call to that client on the bolts
 * background executor, and the client takes the payment from there.
 */
package pay.client;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;
import pay.center.PayCenter;
import pay.core.PayConfig;
import pay.core.SdkLogger;

/**
 * 这个就相当于http请求
 */
public final class PayCall {

    public final PayRequest payRequest;

    public final PayClient payClient;

    public FallbackPayType payParam;

    public PayListener payListener;

    public Activity activity;

    public final String accountId;

    public final String uidBusiness;

    public String companyId;

    public PayCall(PayCallBuilder builder) {
        this.payRequest = PayCallBuilder.getPayRequest(builder);
        this.payListener = PayCallBuilder.getPayListener(builder);
        this.activity = PayCallBuilder.getActivity(builder);
        PayCallBuilder.getPayParam(builder);
        this.accountId = PayCallBuilder.getAccountId(builder);
        this.uidBusiness = PayCallBuilder.getCompanyId(builder);
        this.companyId = PayCallBuilder.getUidBusiness(builder);
        String company = null;
        if (payRequest != null) {
            company = payRequest.getCompany();
        }
        // getClient returns null for an empty or unregistered company; the constructor does not
        // throw for this, and pay checks for the null instead.
        this.payClient = PayCenter.instance.getClient(company);
    }

    public String getAccountId() {
        return accountId;
    }

    public Activity getActivity() {
        return activity;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public String getUidBusiness() {
        return uidBusiness;
    }

    public String getCompanyId() {
        return companyId;
    }

    public FallbackPayType getPayParam() {
        return payParam;
    }

    /**
     * Runs on Task.BACKGROUND_EXECUTOR. The only thing it does is hand this call to the client, which
     * then drives the payment.
     */
    private Object notifyPayClient() {
        payClient.setPayCall(this);
        return null;
    }

    public void pay() {
        // Both error codes are -100 for a missing client; the listener is optional, so with none
        // set the failure only reaches the log.
        if (payClient == null) {
            SdkLogger.log("payClient 为空，支付sdk未初始化, payCompanyId = " + payRequest.getCompany());
            String message = "payClient 为空，支付sdk未初始化";
            if (payListener != null) {
                payListener.onPayError(payRequest, -100, -100, message);
            }
            return;
        }
        SdkLogger.log("调用支付");
        // Returns at once; setPayCall runs later on a background thread, not on the caller's
        // thread.
        Task.call(this::notifyPayClient, Task.BACKGROUND_EXECUTOR);
    }

    public static class PayCallBuilder {

        public String accountId;

        public String companyId;

        public String uidBusiness;

        public PayRequest payRequest;

        public PayListener payListener;

        public Activity activity;

        public FallbackPayType payParam;

        public static PayRequest getPayRequest(PayCallBuilder builder) {
            return builder.payRequest;
        }

        public static PayListener getPayListener(PayCallBuilder builder) {
            return builder.payListener;
        }

        public static Activity getActivity(PayCallBuilder builder) {
            return builder.activity;
        }

        public static FallbackPayType getPayParam(PayCallBuilder builder) {
            return builder.payParam;
        }

        public static String getAccountId(PayCallBuilder builder) {
            return builder.accountId;
        }

        public static String getCompanyId(PayCallBuilder builder) {
            return builder.companyId;
        }

        public static String getUidBusiness(PayCallBuilder builder) {
            return builder.uidBusiness;
        }

        /**
         * Rejects null and empty strings when set; build does not check accountId itself, so
         * parseAppUid depends on this setter having been called.
         */
        public PayCallBuilder setAccountId(@NonNull String accountId) {
            if (TextUtils.isEmpty(accountId)) {
                throw new IllegalArgumentException("accountId can't be empty!");
            }
            this.accountId = accountId;
            return this;
        }

        public PayCallBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Checks payRequest, activity and uidBusiness in that order and throws on the first one
         * missing, then parses the account id. If anything throws, no PayCall is made and
         * PayConfig is left unchanged.
         */
        public PayCall build() {
            if (payRequest == null) {
                throw new RuntimeException("acme.PaySDK PayCall 构造时，payParam 不能为空");
            }
            if (activity == null) {
                throw new RuntimeException("acme.PaySDK PayCall 构造时，activity 不能为空");
            }
            if (uidBusiness == null) {
                throw new RuntimeException("acme.PaySDK PayCall 构造时，uidBusiness 不能为空");
            }
            long appUid = parseAppUid();

            // The parsed app uid is written to the shared PayConfig through setServerTime before
            // the call exists, so it is set even if pay is never called.
            PayConfig.INSTANCE.setServerTime(appUid);
            return new PayCall(this);
        }

        /**
         * Accepts two comma-separated shapes and returns field index 2 as a long: exactly seven
         * fields starting gc,v1, or exactly three fields starting app,v1. For example,
         * app,v1,12345 splits into three parts and returns 12345. app,v1,0 and app,v1,null throw.
         * app,v1, splits into only two parts because split drops trailing empty strings, so it
         * reaches the final error. A non-numeric third field passes these checks, and
         * Long.parseLong then throws NumberFormatException.
         */
        public final long parseAppUid() {
            String[] accountIdSplit;
            boolean accountIdStartWith = this.accountId.startsWith("gc,v1,");
            boolean accountIdStartWith2 = this.accountId.startsWith("app,v1,");
            String parseAppUid;
            accountIdSplit = this.accountId.split(",");
            if (accountIdStartWith && accountIdSplit.length == 7) {
                parseAppUid = accountIdSplit[2];
                if ("null".equals(parseAppUid) || "0".equals(parseAppUid)) {
                    throw new RuntimeException("acme.PaySDK appUid不能为null或者0");
                }
            } else if (accountIdStartWith2 && accountIdSplit.length == 3) {
                parseAppUid = accountIdSplit[2];
                if ("null".equals(parseAppUid) || "0".equals(parseAppUid)) {
                    throw new RuntimeException("acme.PaySDK appUid不能为null或者0");
                }
            } else {
                throw new RuntimeException("acme.PaySDK PayCall 构造时，accoundId不对，得是gc,v1,a,b,c,d,e开头或者app,v1,a");
            }
            return Long.parseLong(parseAppUid);
        }

        public PayCallBuilder setPayListener(PayListener listener) {
            this.payListener = listener;
            return this;
        }

        public PayCallBuilder setPayRequest(PayRequest payRequest) {
            this.payRequest = payRequest;
            return this;
        }

        public PayCallBuilder setUidBusiness(String uidBusiness) {
            this.uidBusiness = uidBusiness;
            return this;
        }

    }
}
