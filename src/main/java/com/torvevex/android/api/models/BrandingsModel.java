package com.torvevex.android.api.models;

public class BrandingsModel extends BaseModel {
    /**
     * Defaults to an empty array, not null, until something assigns it.
     */
    BrandingModel[] brandings = new BrandingModel[0];

    public BrandingModel[] getBrandings() {
        return brandings;
    }

    public void setBrandings(BrandingModel[] brandings) {
        this.brandings = brandings;
    }

}
