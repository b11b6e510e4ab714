// Stand-in for ShowCaseView's DismissType (mreram's guide library, served only on JitPack): how a
// guide is dismissed; "outside" means a tap outside its message box.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /**
     * The library's enum has more values, such as anywhere.
     */
    outside
}
