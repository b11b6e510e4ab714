/*
 * Click listener that ContactDialogTask attaches to each phone-number row of the contact dialog.
 */
package brinoria.book.store.library.activity;

import android.view.View;

class ContactItemClickListener implements View.OnClickListener {
    ContactItemClickListener(ContactDialogTask dialogTask) {
    }

    @Override
    public void onClick(View v) {
    }
}
