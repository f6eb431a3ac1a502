/*
 * Reports a completed purchase to the payment center through a blocking API call and retries when
 * it fails. ackReceipt sets the retry budget to three and delegates to ackReceiptWithRetry, which
 * calls itself again with one fewer retry each time.
 */
package pay.client;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.syvitia.paysdk.core.api.Api;
import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.RspModel;

import pay.core.SdkLogger;

public class ReceiptAcker {

    /**
     * 向支付中心确认权益，失败时最多重试三次
     *
     * @param ackModel model
     * @return AckRspModel
     */
    @WorkerThread
    @Nullable
    public static RspModel<AckRspModel> ackReceipt(AckModel ackModel) {
        return ackReceiptWithRetry(ackModel, 3);
    }

    /**
     * 向支付中心确认权益，服务器内部错误或网络异常时按 retry 次数重试
     *
     * @param ackModel model
     * @return AckRspModel
     */
    @WorkerThread
    @Nullable
    public static RspModel<AckRspModel> ackReceiptWithRetry(AckModel ackModel, int retry) {
        // A null model returns null without sending any request; callers must also expect null
        // when the response body is empty.
        if (ackModel == null) {
            return null;
        }

        SdkLogger.log("2.主分支 向支付中心确认权益 ackAboutGooglePay");

        RspModel<AckRspModel> rspModel;
        try {
            rspModel = Api.pay().ackIggAboutGooglePay(ackModel).execute().body();
            // Code 20001 waits one second and retries. With retry 3 and 20001 every time, calls
            // run with retry 3, 2, 1 and 0, making four requests, and the last 20001 response is
            // returned unchanged.
            if (rspModel != null && rspModel.code == 20001 && retry > 0) {
                Thread.sleep(1000L);
                String msg = "向  Acme 支付中心上报, 服务器内部错误，重试 ";
                SdkLogger.log(msg);
                return ackReceiptWithRetry(ackModel, retry - 1);
            }
            if (rspModel != null) {
                SdkLogger.log(rspModel.code == 0 ? "谷歌支付，购买" + ackModel.product_id + " 成功后，向 Acme 支付中心上报成功" : "谷歌支付，购买" + ackModel.product_id + " 成功后，向 Acme 支付中心上报失败 code = " + rspModel.code);
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, retries at once while retries remain;
            // after that, a built response with code -123 is returned instead of throwing.
            e.printStackTrace();
            if (retry > 0) {
                String msg = "向  Acme 服务端上报, 网络问题，重试 ";
                SdkLogger.log(msg);
                return ackReceiptWithRetry(ackModel, retry - 1);
            }
            String msg = "谷歌支付，购买" + ackModel.product_id + " 成功后，向  Acme 支付中心上报失败. " + e.getMessage();
            SdkLogger.log(msg);
            rspModel = new RspModel<>();
            rspModel.code = -123;
        }
        return rspModel;
    }
}
