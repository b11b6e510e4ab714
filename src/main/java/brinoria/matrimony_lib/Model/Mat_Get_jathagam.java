package brinoria.matrimony_lib.Model;

/**
 * The answer to a horoscope request (getjathagam).
 */
public class Mat_Get_jathagam {

    /**
     * Gson fills fields by name; isGenerated and status stay strings, as sent.
     */
    public String isGenerated;
    public String jathagamUrl;
    public String message;
    public String status;
}
