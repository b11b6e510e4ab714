package brinoria.matrimony_lib.Model;

public class Mat_Get_Other_Service {

    public String action;
    public String count;
    public String fragmentid;
    public String fstatus;
    public String ftitle;
    public String icon;
    public String loadothercaste;
    public String web_link;
}
