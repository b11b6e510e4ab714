/*
 * Gson mapping for a JSON object with two arrays, "events" and "features_type". Each event entry
 * carries id, event_name and status, and each feature type entry carries id, features_type and
 * status. All values are stored as received, with no checks.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MarriageServiceGetEventFeature {
    @Expose
    @SerializedName("events")
    private List<Event> events;
    /**
     * The key "features_type" names the outer array here and also a string inside each entry. The
     * two sit at different levels of the JSON, so they do not clash.
     */
    @Expose
    @SerializedName("features_type")
    private List<FeaturesType> featuresType;

    /**
     * Static nested class, so Gson can construct entries without an outer instance.
     */
    public static final class Event {
        @Expose
        @SerializedName("event_name")
        private String eventName;
        @Expose
        @SerializedName("id")
        private String id;
        /**
         * Status is kept as a String. Gson reads a JSON number or boolean in this slot as its
         * text, so 1 becomes "1".
         */
        @Expose
        @SerializedName("status")
        private String status;

        public final String getEventName() {
            return this.eventName;
        }

        public final String getId() {
            return this.id;
        }

        public final String getStatus() {
            return this.status;
        }

        public final void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setStatus(String status) {
            this.status = status;
        }
    }

    public static final class FeaturesType {
        @Expose
        @SerializedName("features_type")
        private String featuresType;
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("status")
        private String status;

        public final String getFeaturesType() {
            return this.featuresType;
        }

        public final String getId() {
            return this.id;
        }

        public final String getStatus() {
            return this.status;
        }

        public final void setFeaturesType(String featuresType) {
            this.featuresType = featuresType;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Returns null rather than an empty list when the JSON had no events key.
     */
    public final List<Event> getEvents() {
        return this.events;
    }

    public final List<FeaturesType> getFeaturesType() {
        return this.featuresType;
    }

    public final void setEvents(List<Event> events) {
        this.events = events;
    }

    public final void setFeaturesType(List<FeaturesType> featuresType) {
        this.featuresType = featuresType;
    }
}
