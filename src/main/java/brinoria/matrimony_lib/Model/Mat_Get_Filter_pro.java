package brinoria.matrimony_lib.Model;

import java.util.List;

/**
 * The load list's answer (Mat_Load_profile): status "16" when it carries profiles, the number of
 * suggestions, the profiles of the page, the second-choice profiles shown after them, and the
 * interest count shown on the promotion row.
 */
public class Mat_Get_Filter_pro {

    /**
     * status is text, so compare it with "16" as a string.
     */
    public String status;
    public String no_of_resposnse;
    public String interest_count;
    /**
     * Neither list is initialized, so either may be null. Check both before iterating.
     */
    public List<Mat_Get_Filter_Profiles> profile_data;
    public List<Mat_Get_Filter_Profiles> sec_profile_data;
}
