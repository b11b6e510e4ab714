/*
 * One language entry from the shop API's getDiyaLanguage answer; Gson fills the private fields by
 * JSON name, and only getters read them.
 */
package brinoria.diya_library.pojo;

public class DiyaLanguage {
    private String status;
    private String id;
    private String lname;
    private String l_letter;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getLname() {
        return lname;
    }

    public String getL_letter() {
        return l_letter;
    }
}
