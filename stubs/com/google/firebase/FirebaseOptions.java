// Stand-in for Firebase's FirebaseOptions: the settings a Firebase app is made with.
package com.google.firebase;

public final class FirebaseOptions {
    public final String apiKey, applicationId, databaseUrl, gcmSenderId, projectId, storageBucket, gaTrackingId;

    private FirebaseOptions(Builder b) {
        apiKey = b.apiKey;
        applicationId = b.applicationId;
        databaseUrl = b.databaseUrl;
        gcmSenderId = b.gcmSenderId;
        projectId = b.projectId;
        storageBucket = b.storageBucket;
        gaTrackingId = b.gaTrackingId;
    }

    public static final class Builder {
        private String apiKey, applicationId, databaseUrl, gcmSenderId, projectId, storageBucket, gaTrackingId;

        public Builder setApiKey(String v) { apiKey = v; return this; }
        public Builder setApplicationId(String v) { applicationId = v; return this; }
        public Builder setDatabaseUrl(String v) { databaseUrl = v; return this; }
        public Builder setGcmSenderId(String v) { gcmSenderId = v; return this; }
        public Builder setProjectId(String v) { projectId = v; return this; }
        public Builder setStorageBucket(String v) { storageBucket = v; return this; }
        public Builder setGaTrackingId(String v) { gaTrackingId = v; return this; }

        /**
         * This stub builds without checking the application ID; Firebase's build refuses an empty
         * or blank one with IllegalStateException.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
