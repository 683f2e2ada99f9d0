// Stand-in for Google Places (the real Places SDK is only served in versions far too new for this
// app's build), written for this app: it answers from the replacement server's place search.
package com.google.android.libraries.places.api.net;

/** An autocomplete request; only the query text is supported. */
public final class FindAutocompletePredictionsRequest {

    private final String query;

    private FindAutocompletePredictionsRequest(String query) {
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public static final class Builder {
        private String query;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query);
        }
    }
}
