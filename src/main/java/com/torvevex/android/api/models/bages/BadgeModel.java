/*
 * Holds one badge as a name with an integer level.
 */
package com.torvevex.android.api.models.bages;

public class BadgeModel {
    public String name;

    public int level;
}
