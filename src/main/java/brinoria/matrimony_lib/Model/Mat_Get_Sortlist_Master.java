package brinoria.matrimony_lib.Model;

/**
 * A way the profile lists can be sorted (getSortlist).
 */
public class Mat_Get_Sortlist_Master {

    /**
     * Gson fills these by field name, so renaming one loses its value.
     */
    public String display;
    public String id;
    public String name_en;
    public String status;
}
