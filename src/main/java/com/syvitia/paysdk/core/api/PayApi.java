/*
 * Declares the one payment endpoint that Retrofit turns into a call object. The AckModel body is
 * serialized to JSON by the Gson converter set in Api, and the reply is parsed into RspModel of
 * AckRspModel.
 */
package com.syvitia.paysdk.core.api;

import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.RspModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayApi {
    /**
     * The path begins with "/", so it is resolved from the root of the base URL host and replaces
     * any path in that URL.
     */
    @POST("/payment/check/google_pay")
    Call<RspModel<AckRspModel>> ackIggAboutGooglePay(@Body AckModel model);
}
