package brinoria.matrimony_lib.Model;

public class Mat_Get_jathagam {

    public String isGenerated;
    public String jathagamUrl;
    public String message;
    public String status;
}
