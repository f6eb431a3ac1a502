package analytics.attribution;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ClientHolder {

    public static Gson instance;

    public static Gson getInstance()
    {
        // Lazily built on first use without locking, so concurrent first calls may each build a
        // Gson.
        if (instance == null)
        {
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            instance = builder.create();
        }
        return instance;
    }
}
