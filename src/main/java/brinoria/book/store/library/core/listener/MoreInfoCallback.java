package brinoria.book.store.library.core.listener;

import java.util.ArrayList;
import java.util.HashMap;

/** Hands the server's "More Information" pages ({tid, title, link}) to the main screen's drawer. */
public interface MoreInfoCallback {
    /**
     * Each map carries tid, title and link. SlideMenuAdapter reads title and link.
     */
    void loadMoreInfoMenu(ArrayList<HashMap<String, Object>> moreInfoArray);
}
