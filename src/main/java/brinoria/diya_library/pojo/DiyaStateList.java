/*
 * One state from the shop API's getStateList answer: status, id and English name, read-only.
 */
package brinoria.diya_library.pojo;

public class DiyaStateList {
    private String status;
    private String id;
    private String english;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getEnglish() {
        return english;
    }
}
