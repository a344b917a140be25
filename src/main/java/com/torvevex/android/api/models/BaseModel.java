package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the server's reply models: the status code and the error text that a failed call carries.
 */
public class BaseModel implements Serializable {

    @SerializedName("status_code")
    private int statusCode;
    private String message;
    @SerializedName("error_description")
    private String errorDescription;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
