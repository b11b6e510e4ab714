/*
 * A searchable list entry that holds an id and a title. Depending on which constructor built it,
 * it also holds either a did value or a list of city records.
 */
package brinoria.marriage_service_library.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import brinoria.marriage_service_library.pojo.MarriageServiceGetDistrictCity;
import brinoria.marriage_service_library.searchdialog.core.Searchable;

public final class MarriageServiceDistrictCity implements Searchable {
    private List<MarriageServiceGetDistrictCity.City> city;
    private String did;
    private String id;
    private String mTitle;

    /**
     * Builds an entry with a did value and no city list. A null mname throws.
     */
    public MarriageServiceDistrictCity(String id, String mname, String did) {
        Intrinsics.checkNotNullParameter(mname, "mname");
        this.id = id;
        this.mTitle = mname;
        this.did = did;
    }

    /**
     * Builds an entry with a city list and no did. A null name throws from checkNotNull.
     */
    public MarriageServiceDistrictCity(String id, String name, List<MarriageServiceGetDistrictCity.City> city) {
        this.id = id;
        Intrinsics.checkNotNull(name);
        this.mTitle = name;
        this.city = city;
    }

    public final List<MarriageServiceGetDistrictCity.City> getCity() {
        return this.city;
    }

    public final String getDid() {
        return this.did;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Supplies the Searchable title, taken from the name argument of either constructor.
     */
    @Override
    public String getTitle() {
        return this.mTitle;
    }

    public final void setCity(List<MarriageServiceGetDistrictCity.City> city) {
        this.city = city;
    }

    /**
     * Both setters return this so that calls can be chained.
     */
    public final MarriageServiceDistrictCity setId(String id) {
        this.id = id;
        return this;
    }

    public final MarriageServiceDistrictCity setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.mTitle = title;
        return this;
    }
}
