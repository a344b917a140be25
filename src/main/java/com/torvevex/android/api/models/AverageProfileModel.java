package com.torvevex.android.api.models;

/**
 * The crowd's profile of a number (names most others gave it).
 */
public class AverageProfileModel extends BaseContactModel {
}
