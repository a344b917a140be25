package com.torvevex.android.api.models;

/**
 * The reply to publishing the user's profile.
 */
public class ShareModel {
}
