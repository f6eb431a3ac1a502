package analytics.event.store;

public class EventRecord {
    // sqlite id
    public String id;

    // report event data
    public String eventName;

    // event version
    public int version;

}
