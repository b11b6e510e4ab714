package brinoria.matrimony_lib.Model;

/**
 * A reason offered for deleting an account or reporting a profile (getProfiles).
 */
public class Mat_Delete_Report_Option {

    /**
     * Integer, not int, so an option without an id stays null rather than 0.
     */
    public Integer id;
    public String options;
}
