package s;

/**
 * Stand-in for Play Billing's ConsumeParams: b() builder, b(token).
 */
public final class f_2 {
    public final String purchaseToken;

    private f_2(String purchaseToken) {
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
        public f_2 a() {
            return new f_2(purchaseToken);
        }
    }
}
