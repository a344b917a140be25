// Stand-in for the Sinch Verification SDK (com.sinch.verification): see SinchVerification.
package com.sinch.verification;

public class Verification {

    private final SinchVerification.Config config;
    private final String phoneNumber;
    private final String custom;
    private final VerificationListener listener;

    Verification(SinchVerification.Config config, String phoneNumber, String custom, VerificationListener listener) {
        this.config = config;
        this.phoneNumber = phoneNumber;
        this.custom = custom;
        this.listener = listener;
    }

    /**
     * No flash call can be placed without the Sinch service, so the listener hears that the
     * verification could not start.
     */
    public void initiate() {
        if (listener != null) {
            listener.onInitiationFailed(new Exception("Flash call verification is not available for " + phoneNumber));
        }
    }
}
