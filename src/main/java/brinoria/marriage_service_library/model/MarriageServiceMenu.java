/*
 * A mutable holder of an id, a name and an image value, with plain getters and setters and no
 * checks.
 */
package brinoria.marriage_service_library.model;

public final class MarriageServiceMenu {
    private String id;
    /**
     * Stored as a boxed Integer, so it stays null until setImage is called.
     */
    private Integer image;
    private String name;

    public final String getId() {
        return this.id;
    }

    public final Integer getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(Integer image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
