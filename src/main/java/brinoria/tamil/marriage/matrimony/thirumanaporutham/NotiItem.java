/*
 * A plain holder with no logic. Each field is reached only through its accessors, and the item
 * keeps whatever values its filler sets.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

/**
 * One saved notification as the inbox lists show it: a row of noti_cal or notify_marked, with
 * marked 1 when its id is in notify_marked.
 */
public class NotiItem {
    /**
     * Until they are set, the numbers read 0. An item never marked therefore reports marked 0, the
     * same as an item that is not in notify_marked.
     */
    private int id, isClose, marked;
    /**
     * Until they are set, the text fields read null, and the getters return them as stored.
     */
    private String title, message, date, time, type, bm, url, ntype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getIsClose() {
        return isClose;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public int getMarked() {
        return marked;
    }

    /**
     * Pass 1 when the id is in notify_marked and 0 otherwise, which is the rule the inbox lists go
     * by.
     */
    public void setMarked(int marked) {
        this.marked = marked;
    }
}
