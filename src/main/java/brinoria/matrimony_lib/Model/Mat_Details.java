package brinoria.matrimony_lib.Model;

import java.util.List;

/** The sort fields the load list offers (action sort_list): each with its name and display name. */
public class Mat_Details {

    /**
     * There is no initializer, so this stays null unless set and getJson_array can return null.
     * Check it before iterating.
     */
    public List<Sort_Field> json_array;

    public List<Sort_Field> getJson_array() {
        return json_array;
    }

    public static class Sort_Field {
        public String field_name;
        public String field_display_name;
    }
}
