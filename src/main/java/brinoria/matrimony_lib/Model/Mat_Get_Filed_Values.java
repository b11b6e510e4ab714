package brinoria.matrimony_lib.Model;

/**
 * A value a choice offers: a caste, a district, a qualification ... (getFiled).
 */
public class Mat_Get_Filed_Values {

    public String display;
    public int id;
    public boolean isPreference;
    public String status;
}
