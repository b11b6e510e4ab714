package brinoria.book.store.library.core.listener;

/** The main screen's cart badge, refreshed by its pages once they have stored a new count. */
public interface CartCountCallback {
    /**
     * Takes no count. The implementer reads the stored value itself.
     */
    void updateCartCount();
}
