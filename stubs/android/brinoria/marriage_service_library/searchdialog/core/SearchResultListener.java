// Stand-in for the searchable-dialog library (its result callback), which is not served by Maven
// Central: told which item the user picked in the search dialog.
package brinoria.marriage_service_library.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
