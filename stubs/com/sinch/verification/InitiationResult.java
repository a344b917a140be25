// Stand-in for the Sinch Verification SDK (com.sinch.verification): see SinchVerification.
package com.sinch.verification;

public class InitiationResult {
}
