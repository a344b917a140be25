// Stand-in for the Sinch Verification SDK (com.sinch.verification): see SinchVerification.
package com.sinch.verification;

public interface VerificationListener {
    void onInitiated(InitiationResult initiationResult);

    void onInitiationFailed(Exception e);

    void onVerified();

    void onVerificationFailed(Exception e);

    void onVerificationFallback();
}
