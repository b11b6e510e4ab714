// Stand-in for the searchable-dialog library (its ready-made search dialog), which is not served
// by Maven Central: see core.BaseSearchDialogCompat for what it does.
package brinoria.marriage_service_library.searchdialog;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;

import brinoria.marriage_service_library.searchdialog.core.BaseSearchDialogCompat;
import brinoria.marriage_service_library.searchdialog.core.SearchResultListener;
import brinoria.marriage_service_library.searchdialog.core.Searchable;

public class ContactSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public ContactSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                     ArrayList<T> items, SearchResultListener<T> listener) {
        super(context, title, searchHint, filter, items, listener);
    }
}
