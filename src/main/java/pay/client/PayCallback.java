/*
 * Reports a payment outcome: success, or failure with an integer code.
 */
package pay.client;

public interface PayCallback {

    void onSuccess();

    void onError(int code);
}
