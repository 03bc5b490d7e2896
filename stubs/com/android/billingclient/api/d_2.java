package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult (billing is a service that is not rebuilt here):
 * b() is the response code (0 OK, 1 user cancelled, 8 not owned), a() the debug message.
 */
public final class d_2 {
    private final int responseCode;
    private final String debugMessage;

    public d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public String a() {
        return debugMessage;
    }

    public int b() {
        return responseCode;
    }
}
