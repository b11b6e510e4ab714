package brinoria.matrimony_lib.Model;

/**
 * An entry of the free plan claim answer (getClaimOffer).
 */
public class Get_Message_Claim {

    public String plan_status;
    public String status;
}
