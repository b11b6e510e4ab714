/*
 * The field list is carried, but PlacesClient here ignores it and returns the whole Place, unlike
 * the SDK.
 */
package com.google.android.libraries.places.api.net;

import java.util.List;

import com.google.android.libraries.places.api.model.Place;

/** Stand-in for the Places SDK's request for one place by id. */
public final class FetchPlaceRequest {

    private final String placeId;
    private final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
        return new FetchPlaceRequest(placeId, placeFields);
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }
}
