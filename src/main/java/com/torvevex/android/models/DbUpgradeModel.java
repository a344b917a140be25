/*
 * Old/new version pair stored as JSON through a shared Gson instance. A newVersion above zero
 * marks a pending upgrade, so the default 0/0 instance means no upgrade is needed.
 */
package com.torvevex.android.models;

import com.torvevex.android.utils.GsonInstance;

public class DbUpgradeModel {

    public int oldVersion = 0;
    public int newVersion = 0;

    public DbUpgradeModel() {
    }

    public DbUpgradeModel(int oldVersion, int newVersion) {
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public String toJson() {
        return GsonInstance.get().toJson(this);
    }

    public static DbUpgradeModel fromJson(String json) {
        return GsonInstance.get().fromJson(json, DbUpgradeModel.class);
    }

    public boolean isNeedUpgrade() {
        return this.newVersion > 0;
    }
}
