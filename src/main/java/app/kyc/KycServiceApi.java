package app.kyc;

/**
 * Tells a money-transfer list screen to reload after a transfer or a KYC step. No-op by default:
 * IPayTabsActivity declares it without acting on it.
 */
public interface KycServiceApi {
    default void onResult(String first, String second, String third) {
    }
}
