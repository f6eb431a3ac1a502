package httpkit;

import okhttp3.Dns;

/**
 * Host lookup that HttpClients hands to its OkHttpClient when one is set.
 */
public interface HttpDns extends Dns {
}
