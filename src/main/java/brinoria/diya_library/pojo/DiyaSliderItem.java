/*
 * One slide: the image to show and a second URL for its click, both plain strings with getters and
 * setters and no checks.
 */
package brinoria.diya_library.pojo;

public class DiyaSliderItem {
    private String imageUrl;
    private String imageUrlClick;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlClick() {
        return imageUrlClick;
    }

    public void setImageUrlClick(String imageUrlClick) {
        this.imageUrlClick = imageUrlClick;
    }
}
