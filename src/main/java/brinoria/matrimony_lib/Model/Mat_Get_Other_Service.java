package brinoria.matrimony_lib.Model;

/**
 * A tile of the other services (getOthers).
 */
public class Mat_Get_Other_Service {

    public String action;
    public String count;
    /**
     * This is text here, but an Integer in Mat_Get_Fragments.
     */
    public String fragmentid;
    public String fstatus;
    public String ftitle;
    public String icon;
    public String loadothercaste;
    public String web_link;
}
