/*
 * The Builder takes only a query, a types filter and a session token, fewer settings than the
 * SDK's builder; the query starts empty, and PlacesClient here reads only the query.
 */
package com.google.android.libraries.places.api.net;

import java.util.List;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

/** Stand-in for the Places SDK's autocomplete request: the typed query, its filter and session. */
public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final List<String> typesFilter;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder builder) {
        query = builder.query;
        typesFilter = builder.typesFilter;
        sessionToken = builder.sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public List<String> getTypesFilter() {
        return typesFilter;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {
        private String query = "";
        private List<String> typesFilter;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setTypesFilter(List<String> typesFilter) {
            this.typesFilter = typesFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
