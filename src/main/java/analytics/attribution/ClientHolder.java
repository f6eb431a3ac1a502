package analytics.attribution;

import common.model.Config2;
import common.model.ConfigBuilder;

public class ClientHolder {

    public static Config2 instance;

    public static Config2 getInstance()
    {
        // Lazily built on first use without locking, so concurrent first calls may each build a
        // Config2.
        if (instance == null)
        {
            ConfigBuilder builder = new ConfigBuilder();
            builder.configure();
            instance = builder.build();
        }
        return instance;
    }
}
