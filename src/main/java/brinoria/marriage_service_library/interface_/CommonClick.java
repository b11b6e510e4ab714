/*
 * Declares a single callback method that receives one String argument.
 */
package brinoria.marriage_service_library.interface_;

public interface CommonClick {

    void onClickCall(String no);

}
