/*
 * A mutable record of two int ids, two title strings and a selection flag, with plain accessors
 * and no validation.
 */
package brinoria.marriage_service_library.model;

public final class MarriageServiceState {
    private String eng_tit;
    /**
     * The numeric fields start at 0 and the flag starts at false until their setters run.
     */
    private int id;
    private boolean isSelected;
    private int subid;
    private String title;

    public final String getEng_tit() {
        return this.eng_tit;
    }

    public final int getId() {
        return this.id;
    }

    public final int getSubid() {
        return this.subid;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setEng_tit(String eng_tit) {
        this.eng_tit = eng_tit;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Only this setter changes the flag; nothing here resets it.
     */
    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setSubid(int subid) {
        this.subid = subid;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
