/*
 * Starts a purchase for one SKU with Google as the pay company. payOrder builds a PayRequest from
 * the product flags and derives an account id from the current auth state. It then hands the
 * request, account id, activity and listener to a PayCall, whose pay() starts the flow. The single
 * INSTANCE holds no state.
 */
package app.util2;

import android.app.Activity;
import android.util.Log;

import pay.client.PayCall;
import pay.client.PayListener;
import pay.client.PayRequest;

import com.game.center.net.model.AuthHelper;
import com.game.center.net.model.AuthModel;
import com.syvitia.paysdk.base.PayCompany;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePayManager {
   public static final String TAG = "VipManager";
   public static final GooglePayManager INSTANCE = new GooglePayManager();

   /**
    * activity and listener must be non-null, as checked below; sku and skuList go to the request
    * builder unchecked, so nulls pass through as they are.
    */
   public final void payOrder(Activity activity, boolean consumable, boolean isSubscription, String sku, List<String> skuList, PayListener listener) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Log.i(TAG, Intrinsics.stringPlus("payOrder执行,sku为", sku));
      PayRequest.PayRequestBuilder requestBuilder = new PayRequest.PayRequestBuilder();
      requestBuilder.setCompanyId(PayCompany.GOOGLE.getId());
      String skuType;
      // isSubscription picks the SKU type: true gives "subs", false gives "inapp".
      if (isSubscription) {
         skuType = "subs";
      } else {
         skuType = "inapp";
      }

      requestBuilder.setPayType(skuType);
      requestBuilder.setSkuId(sku);
      int consumableFlag;
      // consumable is sent as the resume-purchase field, 1 for true and 0 for false.
      if (consumable) {
         consumableFlag = 1;
      } else {
         consumableFlag = 0;
      }

      requestBuilder.setResumePurchase(consumableFlag);
      requestBuilder.setSkuList(skuList);
      PayRequest request = requestBuilder.build();
      AuthHelper authHelper = AuthHelper.INSTANCE;
      AuthModel auth = authHelper.getAuth();
      String accountId = Intrinsics.stringPlus("app,v1,", auth == null ? null : auth.getUin());
      // Account id is "app,v1,<uin>", or "app,v1,0" when there is no logged-in uin
      if (authHelper.getAuth() != null) {
         auth = authHelper.getAuth();
         if ((auth == null ? null : auth.getUin()) != null) {
            auth = authHelper.getAuth();
            accountId = Intrinsics.stringPlus("app,v1,", auth != null ? auth.getUin() : null);
         } else {
            accountId = "app,v1,0";
         }
      } else {
         accountId = "app,v1,0";
      }

      Log.d(TAG, Intrinsics.stringPlus("payOrder: accountId is ", accountId));
      PayCall.PayCallBuilder callBuilder = new PayCall.PayCallBuilder();
      callBuilder.setPayRequest(request);
      callBuilder.setAccountId(accountId);
      callBuilder.setPayListener(listener);
      callBuilder.setActivity(activity);
      // The business uid comes from authHelper.getUin() directly, not from the AuthModel used for
      // accountId.
      callBuilder.setUidBusiness(String.valueOf(authHelper.getUin()));
      // payOrder returns nothing, so the caller learns the outcome only through listener.
      callBuilder.build().pay();
   }
}
