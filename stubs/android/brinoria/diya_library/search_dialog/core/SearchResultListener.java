// Stand-in for the searchable dialog library's result listener (searchable-dialog), which no
// registry here serves.
package brinoria.diya_library.search_dialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
