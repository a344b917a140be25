package com.torvevex.android.api.models;

/**
 * The envelope of the v2+ replies: a status, a status code (0 on success) and the payload.
 */
public class BaseV2Model<T> {

    private String status;
    private int status_code;
    private T data;

    public String getStatus() {
        return status;
    }

    public int getStatus_code() {
        return status_code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
