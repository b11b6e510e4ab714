package brinoria.book.store.library.core.model;

/** One row of the order screen's timeline: what happened, whether it is done, and when. */
public class TimelineStep {
    public final String title;
    public final String status;
    public final String date;

    public TimelineStep(String title, String status, String date) {
        this.title = title;
        this.status = status;
        this.date = date;
    }
}
