package billing;

/**
 * A price tier of the store's products. TIER_0 is the one-time pro purchase (plan type 3 of
 * ProStatus.getPlanLabel).
 */
public enum PriceTier {
    TIER_0(3);

    private final int planType;

    PriceTier(int planType) {
        this.planType = planType;
    }

    public int getPlanType() {
        return planType;
    }
}
