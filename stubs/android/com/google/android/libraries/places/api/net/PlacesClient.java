/*
 * Answers from the shared place list with Tasks that are already complete, unlike the SDK's
 * networked client; the types filter, session token and requested fields are all ignored.
 */
package com.google.android.libraries.places.api.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for the Places SDK's client: predicts the held places whose name starts with the query
 * (ignoring case) and fetches a held place by id; an unknown id fails with an ApiException.
 */
public class PlacesClient {

    private final List<Place> places;

    public PlacesClient(List<Place> places) {
        this.places = places;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery().trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : places) {
            if (!query.isEmpty() && place.getName().toLowerCase(Locale.ROOT).startsWith(query)) {
                predictions.add(new AutocompletePrediction(place.getId(), place.getName() + ", " + place.getAddress()));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : places) {
            if (place.getId().equals(request.getPlaceId())) {
                return Tasks.forResult(new FetchPlaceResponse(place));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "No place " + request.getPlaceId())));
    }
}
