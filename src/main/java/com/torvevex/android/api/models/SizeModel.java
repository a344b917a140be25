package com.torvevex.android.api.models;

/**
 * The size of an uploaded image.
 */
public class SizeModel {
}
