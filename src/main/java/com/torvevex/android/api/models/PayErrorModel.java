package com.torvevex.android.api.models;

import java.util.List;

import rc.c_2;

public class PayErrorModel {
    @c_2(value = "pay_error")
    private List<ErrorInfo> errorInfoList;

    /**
     * Returns the stored list itself, which is null if the field was never filled.
     */
    public List<ErrorInfo> getErrorInfoList() {
        return errorInfoList;
    }
}
