/*
 * Wraps the list of error entries that Gson reads from the "pay_error" key, and the list stays
 * null when that key is absent.
 */
package com.torvevex.android.api.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PayErrorModel {
    @SerializedName(value = "pay_error")
    private List<ErrorInfo> errorInfoList;

    public List<ErrorInfo> getErrorInfoList() {
        return errorInfoList;
    }
}
