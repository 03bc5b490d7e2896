package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the User Messaging Platform (consent is a service that is not rebuilt here): the
 * debug settings that a consent request may carry. The stand-in asks no consent anywhere, so it
 * keeps none of them.
 */
public class ConsentDebugSettings {
    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int geography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
