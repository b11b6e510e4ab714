// Stand-in for the auto image slider the book store copied in: the page transforms it names.
package brinoria.book.store.library.custom_views.autoimageslider;

public enum TransformAnimation {
    SIMPLETRANSFORMATION
}
