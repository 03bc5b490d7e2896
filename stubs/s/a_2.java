package s;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseParams: b() builder, b(token).
 */
public final class a_2 {
    public final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder b(String token) {
            purchaseToken = token;
            return this;
        }

        /**
         * Accepts an unset token; Play Billing's build throws instead.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
