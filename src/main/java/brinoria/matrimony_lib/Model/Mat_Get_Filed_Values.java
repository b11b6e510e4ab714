package brinoria.matrimony_lib.Model;

/**
 * A value a choice offers: a caste, a district, a qualification ... (getFiled).
 */
public class Mat_Get_Filed_Values {

    public String display;
    /**
     * id is an int and reads 0 when unset, while the partner preference ids below are text.
     */
    public int id;
    /**
     * Defaults to false when unset.
     */
    public boolean isPreference;
    public String status;

    // the partner preference's choices (Get_Details_Pojo): each value with its id
    public String marital_status;
    /**
     * Each choice is a pair of display text and id, both held as text.
     */
    public String marital_status_id;
    public String having_filter;
    public String having_filter_id;
    public String qualification_grouping;
    public String qualification_grouping_id;
    public String country;
    public String country_id;
    public String disability;
    public String disability_id;
    public String employed_in;
    public String employed_in_id;
    public String state;
    public String state_id;
    public String district;
    public String district_id;
    public String dosham;
    public String dosham_id;
}
