/*
 * Gson mapping for a JSON object with an id, a "tamil" text value and a nested "city" array. Each
 * entry in that array carries its own id and "tamil" values.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MarriageServiceGetDistrictCity {
    /**
     * A key missing from the JSON leaves its field null, so getCity can return null rather than an
     * empty list.
     */
    @Expose
    @SerializedName("city")
    private List<City> city;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("tamil")
    private String tamil;

    /**
     * Static nested class, so Gson can create City entries without an outer instance.
     */
    public static final class City {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("tamil")
        private String tamil;

        public final String getId() {
            return this.id;
        }

        public final String getTamil() {
            return this.tamil;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setTamil(String tamil) {
            this.tamil = tamil;
        }
    }

    public final List<City> getCity() {
        return this.city;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTamil() {
        return this.tamil;
    }

    public final void setCity(List<City> city) {
        this.city = city;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setTamil(String tamil) {
        this.tamil = tamil;
    }
}
