package brinoria.matrimony_lib.Model;

/**
 * An entry of the free plan claim answer (getClaimOffer).
 */
public class Get_Message_Claim {

    public String plan_status;
    /**
     * status, success, error and responseCode are all text, so compare them as strings, not
     * numbers.
     */
    public String status;
    // what the full-view pages read of a claim: its outcome, message and the plan data it gives
    public String error;
    public String success;
    public String responseCode;
    public String message;
    public String msg;
    public String currentdatas;
    public String subscriptiondatas;
}
