/*
 * Builds a square avatar bitmap by stacking drawable layers chosen from a rating value and a
 * person-or-organization flag. createAvatarForContact and createAvatarForRating turn a
 * non-positive rating into 5.0 and work out the person flag. createAvatar then sizes the canvas
 * from screen density, and composeBackground stacks sky, rocks and base. withHair adds a face and
 * hair for a person whose rating is not exactly 5.0. A person at exactly 5.0 is drawn in one pass
 * by composeNeutral instead. refreshCachedAvatar keeps the current person's avatar in a static
 * field.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.torvevex.android.R;

import app.calls.Person2;

public class AvatarRenderer {
    /**
     * Written only by refreshCachedAvatar and stays null until that method has run.
     */
    private static Bitmap cachedAvatar;

    /**
     * The size is worked out once and passed down, so the scaled sky and the output canvas match.
     * Other layers are drawn at their intrinsic pixel size from the top-left corner, so any part
     * beyond size is clipped.
     */
    public static Bitmap createAvatar(Context context, boolean isPerson, float ratingIndex, boolean isNotNeutral) {
        int size = getAvatarSize(context);

        Bitmap background = composeBackground(context, size, ratingIndex, isPerson, isNotNeutral);

        return withHair(context, background, isPerson, isNotNeutral, ratingIndex, size);
    }

    /**
     * The face is drawn before the hair, so the hair covers the face where they overlap. Both go
     * over a copy of the background, and the background bitmap itself is left unchanged.
     */
    private static Bitmap composeHair(Context context, Bitmap background, boolean isNotNeutral, float ratingIndex, int size) {
        Bitmap face = selectFace(context, isNotNeutral, ratingIndex);
        Bitmap hair = isNotNeutral ?
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_hair)) :
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_hair));
        return composeOnto(background, size, hair, face);
    }

    private static Bitmap composeBackground(Context context, int size, float ratingIndex, boolean isPerson, boolean isNotNeutral) {
        Bitmap rocks = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_rocks));
        Bitmap base = isPerson ?
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_base)) :
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_o_base_org));
        Bitmap sky = selectBackground(context, ratingIndex, size);

        // Any rating other than exactly 5.0 gets only the three background layers here; withHair
        // adds the face and hair afterwards.
        if (ratingIndex != 5.0f) {
            return composeLayers(size, sky, rocks, base);
        }

        // An organization at 5.0 also gets a bare background, and withHair leaves it bare because
        // isPerson is false.
        if (!isPerson) {
            return composeLayers(size, sky, rocks, base);
        }

        // The full person avatar is finished here. withHair returns it unchanged because its
        // rating check fails at 5.0, so the face and hair are not drawn twice.
        return composeNeutral(context, size, sky, rocks, base, isNotNeutral);
    }

    /**
     * Bands are: 7 and above gives fun, 4 up to but not including 7 gives normal, and anything
     * lower gives angry. For example, 6.9 is normal and 3.9 is angry. NaN fails both tests and
     * gets the angry face.
     */
    private static Bitmap selectFace(Context context, boolean isNotNeutral, float ratingIndex) {
        if (ratingIndex >= 7.0f) {
            return isNotNeutral ?
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_fun)) :
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_fun));
        } else if (ratingIndex >= 4.0f && ratingIndex < 7.0f) {
            return isNotNeutral ?
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_normal)) :
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_normal));
        } else {
            return isNotNeutral ?
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_angry)) :
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_angry));
        }
    }

    private static Bitmap withHair(Context context, Bitmap base, boolean isPerson, boolean isNotNeutral, float ratingIndex, int size) {
        // The exclusion of 5.0 has to match the 5.0 check in composeBackground, or a neutral
        // person would get a second face and hair.
        if (isPerson && ratingIndex != 5.0f) {
            return composeHair(context, base, isNotNeutral, ratingIndex, size);
        }
        return base;
    }

    public static void refreshCachedAvatar(Context context) {
        Person2 person = PersonManager.getInstance().getCurrentPerson();
        // The current person is passed straight through, so a null person fails at getRatingIndex
        // inside createAvatarForContact.
        cachedAvatar = createAvatarForContact(context, person);
    }

    public static Bitmap createAvatarForRating(Context context, float ratingIndex, String personType) {
        // Zero or negative ratings become 5.0, which for a person leads to the composeNeutral
        // path.
        if (ratingIndex <= 0.0f) {
            ratingIndex = 5.0f;
        }
        // An empty or null type, or "PERSON" in any case, counts as a person. Any other type gets
        // the organization base drawable.
        boolean isPerson = TextUtils.isEmpty(personType) || personType.equalsIgnoreCase("PERSON");
        // For example, rating 0 with a null type becomes rating 5.0 with isPerson true, which
        // produces the neutral composite.
        return createAvatar(context, isPerson, ratingIndex, true);
    }

    public static Bitmap createAvatarForContact(Context context, Person2 person) {
        float ratingIndex = person.getRatingIndex();
        if (ratingIndex <= 0.0f) {
            ratingIndex = 5.0f;
        }
        boolean isPerson = TextUtils.isEmpty(person.getPhoneType()) || person.getPhoneType().equalsIgnoreCase("PERSON");
        return createAvatar(context, isPerson, ratingIndex, true);
    }

    /**
     * Seven bands: up to 2, above 2 to 3, above 3 to below 4.5, 4.5 to below 5.5, 5.5 to 6, above
     * 6 to 8, and above 8. For example, 4.4 picks dislike_60, 5.0 picks neutral and exactly 5.5
     * picks like_60. Each result is scaled to size × size without filtering.
     */
    private static Bitmap selectBackground(Context context, float ratingIndex, int size) {
        if (ratingIndex <= 2.0f) {
            Bitmap src = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_dislike_80));
            return Bitmap.createScaledBitmap(src, size, size, false);
        } else if (ratingIndex <= 3.0f) {
            Bitmap src = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_dislike_70));
            return Bitmap.createScaledBitmap(src, size, size, false);
        } else if (ratingIndex < 4.5f) {
            Bitmap src = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_dislike_60));
            return Bitmap.createScaledBitmap(src, size, size, false);
        } else if (ratingIndex >= 4.5f && ratingIndex < 5.5) {
            Bitmap src = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_neutral));
            return Bitmap.createScaledBitmap(src, size, size, false);
        } else if (ratingIndex <= 6.0f) {
            Bitmap src = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_like_60));
            return Bitmap.createScaledBitmap(src, size, size, false);
        } else if (ratingIndex <= 8.0f) {
            Bitmap src = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_like_70));
            return Bitmap.createScaledBitmap(src, size, size, false);
        } else {
            Bitmap src = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_like_80));
            return Bitmap.createScaledBitmap(src, size, size, false);
        }
    }

    /**
     * A BitmapDrawable gives back its own bitmap rather than a copy. Any other drawable is
     * rendered into a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, which report -1, such as plain colour drawables, get a
        // 1×1 bitmap.
        if (drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable paints only inside its bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // Scales the base avatar size of the screen's density bucket to the actual density.
    private static int getAvatarSize(Context context) {
        int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        float density;
        float baseDp;
        float dpi;
        if (screenDensity <= 160) {
            baseDp = 96;
            dpi = screenDensity;
            density = 160;
        } else if (screenDensity <= 240) {
            baseDp = 144;
            dpi = screenDensity;
            density = 240;
        } else if (screenDensity <= 320) {
            baseDp = 192;
            dpi = screenDensity;
            density = 320;
        } else if (screenDensity <= 480) {
            baseDp = 288;
            dpi = screenDensity;
            density = 480;
        } else {
            baseDp = 384;
            dpi = screenDensity;
            density = 640;
        }
        // Every bucket's baseDp is 0.6 times its bucket density, so the result is about 0.6 × dpi,
        // truncated. For example, 420 dpi gives 420 / 480 × 288 = 252 px, and 800 dpi gives 800 /
        // 640 × 384 = 480 px.
        return (int) (dpi / density * baseDp);
    }

    /**
     * Layers are drawn in argument order, so the first one is the bottom. Null layers are skipped.
     * If an exception is thrown, whatever was drawn so far is returned, or null if creating the
     * bitmap itself failed.
     */
    private static Bitmap composeLayers(int size, Bitmap... layers) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            for (Bitmap layer : layers) {
                if (layer != null) {
                    canvas.drawBitmap(layer, 0, 0, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Draws first as the bottom layer and then each non-null overlay in order onto a new bitmap.
     * Exceptions are handled the same way as in composeLayers.
     */
    private static Bitmap composeOnto(Bitmap first, int size, Bitmap... overlays) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(first, 0, 0, null);
            for (Bitmap overlay : overlays) {
                if (overlay != null) {
                    canvas.drawBitmap(overlay, 0, 0, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The flag picks between the aa_m_ and aa_w_ face and hair drawables, as selectFace and
     * composeHair do. The face is always the normal one, and hair is stacked last, on top.
     */
    protected static Bitmap composeNeutral(Context context, int size, Bitmap neutralBackground, Bitmap rocks, Bitmap base, boolean isNeutral) {
        Bitmap face = isNeutral ?
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_normal)) :
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_normal));
        Bitmap hair = isNeutral ?
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_hair)) :
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_hair));
        return composeLayers(size, neutralBackground, rocks, base, face, hair);
    }
}
