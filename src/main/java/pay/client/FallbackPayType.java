/*
 * Holds a fallback payment type that a PayCall builder can carry.
 */
package pay.client;

public class FallbackPayType {

    public FallbackPayType(){
    }

    public int getType() {
        throw null;
    }

}
