/*
 * Expands the description editor from its collapsed 300-pixel height to wrap its content and hides
 * the read-more link. It then posts a ScrollToBottomRunnable so that the scroll happens after the
 * new layout is applied.
 */
package brinoria.book.store.library.activity;

import android.view.View;
import android.widget.LinearLayout;

class ExpandDescriptionListener implements View.OnClickListener {
    final FirstLoadRunnable runnable;
    ExpandDescriptionListener(FirstLoadRunnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void onClick(View v) {
        runnable.handler.booksView.descriptionEditor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        runnable.handler.booksView.readMoreText.setVisibility(View.GONE);
        runnable.handler.booksView.scrollView.post(new ScrollToBottomRunnable(this));
    }
}
