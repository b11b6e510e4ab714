// Stand-in for the searchable dialog library's ContactSearchDialogCompat (searchable-dialog), which
// no registry here serves: the base dialog; the library's optional filter is not taken (the shop
// passes none).
package brinoria.diya_library.search_dialog;

import android.content.Context;

import java.util.ArrayList;

import brinoria.diya_library.search_dialog.core.BaseSearchDialogCompat;
import brinoria.diya_library.search_dialog.core.SearchResultListener;
import brinoria.diya_library.search_dialog.core.Searchable;

public class ContactSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public ContactSearchDialogCompat(Context context, String title, String searchHint, Object filter, ArrayList<T> items, SearchResultListener<T> listener) {
        super(context, title, searchHint, items, listener);
    }
}
