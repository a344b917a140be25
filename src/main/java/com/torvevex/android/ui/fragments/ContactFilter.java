/*
 * Two chip choices used to filter a contact list.
 */
package com.torvevex.android.ui.fragments;

public enum ContactFilter {
    CHIP_ALL,
    CHIP_USERS
}
