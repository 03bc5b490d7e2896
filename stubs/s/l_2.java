package s;

/**
 * Stand-in for Play Billing's QueryPurchasesParams: a() builder, b(product type).
 */
public final class l_2 {
    public final String productType;

    private l_2(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder b(String type) {
            productType = type;
            return this;
        }

        /**
         * Allows an unset product type; Play Billing's build throws instead.
         */
        public l_2 a() {
            return new l_2(productType);
        }
    }
}
