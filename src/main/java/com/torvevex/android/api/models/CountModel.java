package com.torvevex.android.api.models;

/**
 * The count of identified persons.
 */
public class CountModel {
}
