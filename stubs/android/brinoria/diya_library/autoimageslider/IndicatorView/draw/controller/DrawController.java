// Stand-in for the image slider library's indicator controller (autoimageslider), which no registry
// here serves: only its click listener, told which dot was tapped.
package brinoria.diya_library.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
