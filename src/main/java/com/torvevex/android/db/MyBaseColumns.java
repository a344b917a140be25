/*
 * Shared column-name constants: Android's BaseColumns id and count names, plus created_at and
 * updated_at.
 */
package com.torvevex.android.db;

import android.provider.BaseColumns;

public class MyBaseColumns {
    public static String _ID_COLUMN = BaseColumns._ID;
    public static String _COUNT_COLUMN = BaseColumns._COUNT;
    public static String CREATED_AT_COLUMN = "created_at";
    public static String UPDATED_AT_COLUMN = "updated_at";

}
