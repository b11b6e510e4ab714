// Stand-in for the auto image slider the book store copied in: the indicator animations it names.
package brinoria.book.store.library.custom_views.autoimageslider.indicator.anim.type;

public enum IndicatorAnimation {
    SLIDE
}
