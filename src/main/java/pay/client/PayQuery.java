/*
 * Wraps one product query. It is built from a QueryParam and an optional listener, and it resolves
 * the PayClient registered under the param's pay type. executeQuery passes the query to that
 * client's query method on the bolts background executor. If no client matches, it only logs, and
 * the listener is never called.
 */
package pay.client;

import bolts.Task;
import pay.center.PayCenter;
import pay.core.SdkLogger;

public final class PayQuery {

    public final PayClient payClient;

    public final QueryParam queryParam;

    public final QueryListener queryListener;

    public PayQuery(PayQueryBuilder builder) {
        queryParam = PayQueryBuilder.getQueryParam(builder);
        queryListener = PayQueryBuilder.getQueryListener(builder);
        // queryParam is used here without a null check, which is why build rejects a null
        // QueryParam first.
        payClient = PayCenter.instance.getClient(queryParam.getPayType());
    }

    public QueryListener getQueryListener() {
        return queryListener;
    }

    public QueryParam getQueryParam() {
        return queryParam;
    }

    private Object runQuery() {
        payClient.query(this);
        return null;
    }

    public final void executeQuery() {
        if (payClient == null) {
            String message = "payClient 为空，支付sdk未初始化, 无法查询商品信息 " + queryParam.getPayType();
            SdkLogger.log(message);
            // Nothing is sent to the listener on this path, unlike PayCall.pay, which reports an
            // error.
            return;
        }
        SdkLogger.log("调用查询");
        Task.call(this::runQuery, Task.BACKGROUND_EXECUTOR);
    }

    public static class PayQueryBuilder {

        public QueryParam queryParam;

        public QueryListener queryListener;

        public static QueryParam getQueryParam(PayQueryBuilder builder) {
            return builder.queryParam;
        }

        public static QueryListener getQueryListener(PayQueryBuilder builder) {
            return builder.queryListener;
        }

        public PayQuery build() {
            if (queryParam == null) {
                throw new RuntimeException("acme.PaySDK QueryCall 查询商品构造失败， QueryParam 为空");
            }
            return new PayQuery(this);
        }

        public PayQueryBuilder setQueryListener(QueryListener queryListener) {
            this.queryListener = queryListener;
            return this;
        }

        public PayQueryBuilder setQueryParam(QueryParam queryParam) {
            this.queryParam = queryParam;
            return this;
        }
    }
}
