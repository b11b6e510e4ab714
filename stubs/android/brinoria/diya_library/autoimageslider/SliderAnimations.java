// Stand-in for the image slider library's page transformations (autoimageslider), which no
// registry here serves: the one value the shop names, a plain slide.
package brinoria.diya_library.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
