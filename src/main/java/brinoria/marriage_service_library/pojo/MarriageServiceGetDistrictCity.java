package brinoria.marriage_service_library.pojo;

import c.b.e.x.a_2;
import c.b.e.x.c_2;

import java.util.List;

/**
 * JSON model for a district with its cities. The names are taken from the "tamil" key, and every
 * field may be null if a key is missing.
 */
public final class MarriageServiceGetDistrictCity {
    @a_2
    @c_2("city")
    private List<City> city;
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("tamil")
    private String tamil;

    /**
     * City nested inside a district response, with its id and its name from the "tamil" key.
     */
    public static final class City {
        @a_2
        @c_2("id")
        private String id;
        @a_2
        @c_2("tamil")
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
