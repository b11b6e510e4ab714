// Stand-in for the searchable dialog library's item type (searchable-dialog), which no registry
// here serves: the text an item is listed and searched by.
package brinoria.diya_library.search_dialog.core;

public interface Searchable {
    String getTitle();
}
