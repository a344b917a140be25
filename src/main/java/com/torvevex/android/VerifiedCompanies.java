package com.torvevex.android;

import java.util.Collections;
import java.util.Set;

/**
 * Numbers of companies that the app itself vouches for, beside those the server marks verified.
 * This build ships none.
 */
public class VerifiedCompanies {

    public static final Set<String> NUMBERS = Collections.emptySet();
}
