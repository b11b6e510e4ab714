// Stand-in for the searchable-dialog library (its Searchable item type), which is not served by
// Maven Central: an item the search dialog lists and filters by its title.
package brinoria.marriage_service_library.searchdialog.core;

public interface Searchable {
    String getTitle();
}
