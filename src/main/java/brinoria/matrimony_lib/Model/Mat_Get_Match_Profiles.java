/*
 * Holds one matched-profile card as Gson fills it from JSON by field name. A few setters change
 * values after the answer arrives, and the getters return fields as stored; childList lets one
 * card carry a row of further cards.
 */
package brinoria.matrimony_lib.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of the matched profiles (getMatched_Profile).
 */
public class Mat_Get_Match_Profiles {

    public String acStatus;
    public String blurred_photo;
    /** The row of other lists a page may open with; a card without one has none. */
    public List<Mat_Get_Match_Profiles> childList = new ArrayList<>();
    public String favNotes;
    public String headTitle;
    public String id;
    public String is_photo_request;
    public String isfavorite;
    public String isPremium;
    public String isrequest;
    public String isvaddress;
    public String msg;
    public String photoShow;
    public String showTitle;
    public String status;
    /**
     * userIntrestRequest is a different key from the user_intrest_request of the list rows;
     * setUserIntrestRequest sets only this one.
     */
    public String userIntrestRequest;
    public String viewed;
    public String viewId;
    public String viewName;
    public String viewPhoto;
    public String viewText;
    /**
     * viewType is a primitive int, so it reads 0 when the key is absent.
     */
    public int viewType;

    public void setFavNotes(String favNotes) {
        this.favNotes = favNotes;
    }

    public String getId() {
        return id;
    }

    public String is_photo_request() {
        return is_photo_request;
    }

    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String isPremium() {
        return isPremium;
    }

    public void setUserIntrestRequest(String userIntrestRequest) {
        this.userIntrestRequest = userIntrestRequest;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }
}
