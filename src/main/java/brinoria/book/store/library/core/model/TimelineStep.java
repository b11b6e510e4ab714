package brinoria.book.store.library.core.model;

/** One row of the order screen's timeline: what happened, when (or "Processing"), and whether it is done ("1"). */
public class TimelineStep {
    public final String title;
    public final String date;
    /**
     * Compared with equals("1") in TimelineAdapter, so it must not be null.
     */
    public final String state;

    public TimelineStep(String title, String date, String state) {
        this.title = title;
        this.date = date;
        this.state = state;
    }
}
