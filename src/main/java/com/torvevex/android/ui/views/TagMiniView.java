/*
 * Draws a small rounded tag chip with a text label and optional left and right icons. init
 * inflates the chip layout and binds its four child views. bind then picks an arrangement by tag
 * id: -2 shows a count with a left icon, -9 a name with a left icon, -8 a rating with no icons, 10
 * an icon alone, and any other id a name with an optional right icon. createBackground supplies
 * the gradient for each case, and the margin helpers turn dp values into pixels on the child
 * views.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.data.database.TagModels;
import com.torvevex.android.helpers.CallIcons;

import java.util.Locale;

public class TagMiniView extends LinearLayout {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    @BindView(R.id.mainView)
    View mainView;

    /**
     * The id of the tag last passed to bind. Only bind reads it.
     */
    private long tagId;

    public TagMiniView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Each case returns a left-to-right, two-color, linear gradient. bind passes -2, -9, -8, 10 or
     * -1, and -1 falls through to the default pair.
     */
    private GradientDrawable createBackground(int id, float userRating) {
        int[] gradient;

        float density = getContext().getResources().getDisplayMetrics().density;

        switch (id) {
            case -9:
                gradient = new int[] {Color.parseColor("#3d72d1"), Color.parseColor("#34a1d7")};
                break;
            case -8:
                // The -8 colors come from the rating. Replacing "#" with "#F2" turns "#RRGGBB"
                // into "#F2RRGGBB", the same color with an alpha byte, which parseColor accepts.
                // This requires the returned color to be in six-digit form.
                String lowColor = CallIcons.getRatingColor(userRating);
                String highColor = lowColor.replace("#", "#F2");
                gradient = new int[] {Color.parseColor(lowColor), Color.parseColor(highColor)};
                break;
            case -5:
                gradient = new int[] {Color.parseColor("#fbb116"), Color.parseColor("#ffcc76")};
                break;
            case -2:
                gradient = new int[] {Color.parseColor("#ff6868"), Color.parseColor("#ff4669")};
                break;
            case 10:
                gradient = new int[] {Color.parseColor("#34a1d7"), Color.parseColor("#3d72d1")};
                break;
            case 11:
                gradient = new int[] {Color.parseColor("#623ec1"), Color.parseColor("#7252d0")};
                break;
            case 12:
                gradient = new int[] {Color.parseColor("#59748c"), Color.parseColor("#6b87a0")};
                break;
            default:
                gradient = new int[] {Color.parseColor("#3d4559"), Color.parseColor("#434a5a")};
        }

        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient);
        g.setShape(GradientDrawable.RECTANGLE);
        // The radius is 16 dp converted to pixels; at density 2.0 it is 32 px.
        g.setCornerRadius(16 * density);
        g.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return g;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_mini_tag, this, true);
        ButterKnife.bind(this);
    }

    /**
     * margin is in dp and is truncated to whole pixels: 2 dp at density 2.625 gives 5.25, stored
     * as 5. The cast requires margin-capable params, and the params object is edited in place.
     */
    private void setLeftMargin(View view, int margin) {
        float density = getContext().getResources().getDisplayMetrics().density;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = (int) (margin * density);
    }

    /**
     * Both sides use the same dp-to-pixel truncation; for example, 6 dp at density 1.5 becomes 9
     * px.
     */
    private void setHorizontalMargins(View view, int left, int right) {
        float density = getContext().getResources().getDisplayMetrics().density;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = (int) (left * density);
        params.rightMargin = (int) (right * density);
    }

    /**
     * margin is applied as pixels with no density conversion, unlike the dp values passed to the
     * helpers below. This view must already have MarginLayoutParams from its parent, or the cast
     * below fails.
     */
    public void bind(TagModels.Tag tag, int margin) {
        tagId = tag.getId();

        String tagName = tag.getName();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.rightMargin = margin;

        if (tagId == -2) {
            mainView.setBackground(createBackground(-2, tag.getRating()));

            // For this id the label shows the tag's count, not its name.
            text.setText(String.valueOf(tag.getCount()));
            setLeftMargin(text, 2);

            leftImage.setVisibility(VISIBLE);
            leftImage.setImageResource(tag.getIconRes());
            rightImage.setVisibility(GONE);
        } else if (tagId == -9) {
            mainView.setBackground(createBackground(-9, tag.getRating()));
            text.setText(tagName);

            leftImage.setVisibility(VISIBLE);
            leftImage.setBackground(null);
            leftImage.setImageResource(tag.getIconRes());

            setHorizontalMargins(text, 2, 6);
            rightImage.setVisibility(GONE);
        } else if (tagId == -8) {
            mainView.setBackground(createBackground(-8, tag.getRating()));

            // Locale.US keeps a dot separator and two decimals on any device, so a rating of 4.5
            // shows as "4.50".
            String ratingText = String.format(Locale.US, "%.2f", tag.getRating());

            text.setText(ratingText);
            text.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            setHorizontalMargins(text, 6, 6);
            leftImage.setVisibility(GONE);
            rightImage.setVisibility(GONE);
        } else if (tagId == 10) {
            mainView.setBackground(createBackground(10, tag.getRating()));

            leftImage.setVisibility(GONE);
            text.setVisibility(GONE);

            // With the text and left icon hidden, the right icon gets zero side margins.
            setHorizontalMargins(rightImage, 0, 0);
            rightImage.setImageResource(tag.getIconRes());
        } else {
            text.setText(tagName);
            mainView.setBackground(createBackground(-1, tag.getRating()));

            leftImage.setVisibility(GONE);

            // A positive icon resource is shown on the right, and the text's right margin narrows
            // to 2 dp. Zero or less hides the right image.
            if (tag.getIconRes() > 0) {
                setHorizontalMargins(text, 6, 2);
                rightImage.setImageResource(tag.getIconRes());
            } else {
                rightImage.setVisibility(GONE);
                setHorizontalMargins(text, 6, 6);
            }
        }
    }
}
