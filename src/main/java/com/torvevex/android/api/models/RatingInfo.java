package com.torvevex.android.api.models;

import java.util.Objects;

/**
 * Mutable value object for a rating: one float and two strings, with equality over all three.
 */
public class RatingInfo {
    private float value;
    private String color;
    private String name;

    public RatingInfo() {
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "RatingInfo{" +
                "value=" + value +
                ", color='" + color + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Compares value with Float.compare instead of ==, so two NaN values count as equal, while
     * 0.0f and -0.0f count as different. Objects.equals lets color or name be null on both sides,
     * for example null equals null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RatingInfo that = (RatingInfo) o;
        return Float.compare(that.value, value) == 0 &&
                Objects.equals(color, that.color) &&
                Objects.equals(name, that.name);
    }

    /**
     * Stays consistent with equals: Objects.hash boxes value to Float, and Float.hashCode uses the
     * same bit pattern as Float.compare, so NaN hashes equally and 0.0f differs from -0.0f.
     */
    @Override
    public int hashCode() {
        return Objects.hash(value, color, name);
    }
}
