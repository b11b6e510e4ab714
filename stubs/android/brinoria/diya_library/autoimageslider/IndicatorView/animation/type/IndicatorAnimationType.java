// Stand-in for the image slider library's indicator animation type (autoimageslider), which no
// registry here serves: the one value the shop names.
package brinoria.diya_library.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
