package com.torvevex.android.api.models;

/**
 * The rating block of the v2 person reply.
 */
public class RatingV2Model {
}
