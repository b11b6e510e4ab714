package brinoria.matrimony_lib.Model;

public class Get_Message_Claim {

    public String plan_status;
    public String status;
}
