/*
 * Holds the home screen reply as five lists: slider entries, categories, user details, cart and
 * wishlist counts, and other details. Each getter returns its list as held, or null when the reply
 * did not set it. The nested types have getters only.
 */
package brinoria.diya_library.pojo;

import java.util.List;

public class DiyaHome {
    private List<Slidar> slidar;
    private List<Category> category;
    private List<UserDetail> userDetails;
    /**
     * Reuses DiyaCartWishlist, so this reply carries the same status and count fields as a cart or
     * wishlist change.
     */
    private List<DiyaCartWishlist> cartWishlist;
    private List<OtherDetail> otherDetails;

    public List<Slidar> getSlidar() {
        return slidar;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<UserDetail> getUserDetails() {
        return userDetails;
    }

    public List<DiyaCartWishlist> getCartWishlist() {
        return cartWishlist;
    }

    public List<OtherDetail> getOtherDetails() {
        return otherDetails;
    }

    /**
     * One slider entry: a status, an image address and a link.
     */
    public static class Slidar {
        private String status;
        private String link;
        private String imageUrl;

        public String getStatus() {
            return status;
        }

        public String getLink() {
            return link;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * One category: its id and its name text.
     */
    public static class Category {
        private String id;
        private String category;

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }
    }

    /** The signed-in user's details, stored and read back as DiyaOtpCheck.UserDtail. */
    public static class UserDetail extends DiyaOtpCheck.UserDtail {
        public String getUserStatus() {
            return getUser_status();
        }
    }

    /**
     * Extra shop details; only a contact value is held.
     */
    public static class OtherDetail {
        private String contact;

        public String getContact() {
            return contact;
        }
    }
}
