/*
 * Receives a SKU query's outcome: its param, a success flag and details.
 */
package pay.client;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface QueryListener {

    void onQueryResult(QueryParam param, boolean succeed, List<SkuDetails> skuDetailsList);
}
