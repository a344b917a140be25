/*
 * Wraps a badges array with the datetime string the server returns alongside it.
 */
package com.torvevex.android.api.models.bages;

public class BadgeResponseModel {
    public String datetime;

    public BadgeModel[] badges;
}
