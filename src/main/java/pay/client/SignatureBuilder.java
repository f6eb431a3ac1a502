/*
 * Produces a signature string from a list of SKUs and their prices.
 */
package pay.client;

import java.util.List;

public interface SignatureBuilder {

    /**
     * 构造签名
     */
    String build(List<String> sku, List<String> prices);
}
