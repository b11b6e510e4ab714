package com.google.android.libraries.places.api.model;

import java.util.UUID;

/** Stand-in for the Places SDK's session token: one random id per session. */
public final class AutocompleteSessionToken {

    private final String id = UUID.randomUUID().toString();

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }

    @Override
    public String toString() {
        return id;
    }
}
