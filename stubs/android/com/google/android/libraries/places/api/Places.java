package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for the Places SDK's entry (com.google.android.libraries.places:places; the served 6.x
 * cannot link here). Its client answers from the places held in PLACES, which start empty: a query
 * finds nothing until a place is added.
 */
public final class Places {

    public static final List<Place> PLACES = new ArrayList<>();

    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(PLACES);
    }
}
