/*
 * Picks the screen-density variant of a branding image and saves branding data from a person and
 * their phones. A lazily created singleton holds the context from AppCore and the branding DB
 * helper. hasBranding passes the person's branding and each phone's non-null branding through
 * saveIfChanged, and reports whether any of those calls returned true. pickBrandingImage is static
 * and needs no instance.
 */
package app.core;

import app.db.BrandingDbHelper;

import android.content.Context;
import android.util.DisplayMetrics;

import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;

public class BrandingResolver {
    private static volatile BrandingResolver instance;
    private Context appContext;
    private BrandingDbHelper brandingRepo;

    private BrandingResolver(Context context) {
        appContext = context;
        brandingRepo = BrandingDbHelper.getInstance();
    }

    public static BrandingResolver getInstance() {
        if (instance == null) {
            synchronized (BrandingResolver.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new BrandingResolver(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps the density bucket to one of four image variants. Any density not listed, such as low
     * or anything above 480, falls back to the hdpi image. The density is read before the null
     * check, so context must be non-null even when branding is null.
     */
    public static ES3Model pickBrandingImage(Context context, BrandingModel branding) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (branding == null) {
            return null;
        }
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                return branding.getImageMdpi();
            case DisplayMetrics.DENSITY_HIGH:
                return branding.getImageHdpi();
            case DisplayMetrics.DENSITY_XHIGH:
                return branding.getImageXhdpi();
            // 480 is the value of DisplayMetrics.DENSITY_XXHIGH.
            case 480:
                return branding.getImageXxhdpi();
            default:
                return branding.getImageHdpi();
        }
    }

    public boolean hasBranding(PersonModel personModel) {
        if (personModel == null) {
            return false;
        }
        boolean hasNewData = brandingRepo.saveIfChanged(personModel.getBranding());
        if (personModel.getProfile() != null && personModel.getProfile().getPhones() != null) {
            PhoneModel[] phones = personModel.getProfile().getPhones();

            for (PhoneModel phone : phones) {
                if (phone.getBranding() != null) {
                    // The non-short-circuit |= still calls saveIfChanged for every remaining phone
                    // after an earlier save returned true. The result is true if any call returned
                    // true.
                    hasNewData |= brandingRepo.saveIfChanged(phone.getBranding());
                }
            }
        }
        return hasNewData;
    }
}
