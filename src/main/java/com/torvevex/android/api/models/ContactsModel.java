/*
 * Exposes a public SpyModel array with no accessors; it starts out null.
 */
package com.torvevex.android.api.models;

public class ContactsModel extends com.torvevex.android.api.models.BaseModel {
    public com.torvevex.android.api.models.SpyModel[] contacts;
}
