/*
 * Run from ExpandDescriptionListener, it scrolls the description's scroll view to its bottom edge
 * once the expanded layout has been applied.
 */
package brinoria.book.store.library.activity;

class ScrollToBottomRunnable implements Runnable {
    final ExpandDescriptionListener listener;
    ScrollToBottomRunnable(ExpandDescriptionListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {listener.runnable.handler.booksView.scrollView.scrollTo(0, listener.runnable.handler.booksView.scrollView.getBottom());}
}
