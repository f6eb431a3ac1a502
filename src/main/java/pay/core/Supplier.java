/*
 * Single-method source of a value that is queried each time it is needed, as PayConfig does for
 * the uid.
 */
package pay.core;

public interface Supplier<T> {

    T get();
}
