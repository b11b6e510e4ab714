package brinoria.marriage_service_library.pojo;

import c.b.e.x.a_2;
import c.b.e.x.c_2;

import java.util.List;

/**
 * JSON model holding two lists, events and feature types. Each entry carries an id and a status
 * string, and either list is null if the response omits it.
 */
public final class MarriageServiceGetEventFeature {
    @a_2
    @c_2("events")
    private List<Event> events;
    @a_2
    @c_2("features_type")
    private List<FeaturesType> featuresType;

    /**
     * A selectable event type. status is kept as the raw string the server sends.
     */
    public static final class Event {
        @a_2
        @c_2("event_name")
        private String eventName;
        @a_2
        @c_2("id")
        private String id;
        @a_2
        @c_2("status")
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

    /**
     * A feature type whose JSON key matches the outer list key, "features_type".
     */
    public static final class FeaturesType {
        @a_2
        @c_2("features_type")
        private String featuresType;
        @a_2
        @c_2("id")
        private String id;
        @a_2
        @c_2("status")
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
