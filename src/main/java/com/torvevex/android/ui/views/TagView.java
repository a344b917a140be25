/*
 * Renders one tag chip from a TagRecord, and bind picks a layout from the record's id and fields.
 * Id -1 gives an image chip with optional text on a drawable background. A positive position gives
 * an animated image with a count. Other records show text with an optional image and count, with
 * special cases for ids -2 and -11 and the callerType type. bind also stores the id and text,
 * which a tap on the container reports to the listener.
 */
package com.torvevex.android.ui.views;

import app.db.TagStore;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torvevex.android.R;

import app.ui.binding.TagBinding;

public class TagView extends LinearLayout {
    public TagBinding binding;
    private TagClickListener listener;
    /**
     * Set only when bind builds an animated chip. A later bind of another kind does not clear it.
     */
    private AnimationDrawable animation = null;

    private long tagId;
    private String tagName;

    public TagView(Context context, TagClickListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    public AnimationDrawable getAnim() {
        return animation;
    }

    private AnimationDrawable scaleAnimation(AnimationDrawable animationDrawable, ImageView imageView, float scale) {
        AnimationDrawable d = new AnimationDrawable();
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            // Each frame keeps its drawable and has its duration multiplied by scale: at 1.3, a
            // 100 ms frame lasts 130 ms.
            d.addFrame(animationDrawable.getFrame(i), (int) (animationDrawable.getDuration(i) * scale));
        }
        d.setOneShot(false);
        // The image drawable is cleared so it does not cover the looping background frames.
        imageView.setImageDrawable(null);
        imageView.setBackground(d);
        return d;
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = TagBinding.inflate(LayoutInflater.from(context), this, true);
        // Field initializers run before the constructor body, so clickListener is already set when
        // this runs from either constructor.
        if (clickListener != null) {
            binding.container.setOnClickListener(clickListener);
        }
    }

    private final OnClickListener clickListener = v -> onTagClick(v);

    private void onTagClick(View v) {
        if (listener != null) {
            listener.onTagSelected(tagId, tagName);
        }
    }

    private void setStartMargin(View view, int value) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        // The value is in dp: 8 at density 2.0 gives 16 px. The params object is changed in place.
        params.setMarginStart((int) (value * dm.density));
    }

    private void setEndMargin(View view, int value) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.setMarginEnd((int) (value * dm.density));
    }

    public void bind(TagStore.TagRecord item) {
        tagId = item.getTagId();
        tagName = item.getTagText();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        if (item.getTagId() == -1) {
            // An empty label hides the text and drops its end margin; otherwise an 8 dp margin
            // separates it from what follows.
            if (TextUtils.isEmpty(item.getTagText())) {
                setEndMargin(binding.text, 0);
                binding.text.setVisibility(GONE);
            } else {
                binding.text.setVisibility(VISIBLE);
                setEndMargin(binding.text, 8);
                binding.text.setText(item.getTagText());
            }
            binding.numericalContainer.setVisibility(GONE);
            binding.emojiTextCount.setVisibility(GONE);
            binding.image.setVisibility(VISIBLE);
            binding.image.setPaddingRelative(0, 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) binding.image.getLayoutParams()).setMarginStart(0);
            // Adds 4 dp of padding on every side of the container, for example 12 px at density
            // 3.0.
            int mrg = (int) (4.0f * dm.density);
            binding.container.setPaddingRelative(mrg, mrg, mrg, mrg);
            binding.container.setBackground(
                    ContextCompat.getDrawable(getContext(), item.getSortOrder()));
            binding.image.setBackgroundResource(0);
            binding.image.setImageResource(item.getGroupId());
        } else {
            binding.container.setBackgroundResource(item.getSortOrder());
            binding.text.setVisibility(VISIBLE);
            binding.text.setText(item.getTagText());
            if (item.getPosition() > 0) {
                binding.numericalContainer.setVisibility(GONE);
                binding.text.setVisibility(GONE);
                binding.emojiTextCount.setVisibility(VISIBLE);
                binding.emojiTextCount.setText(String.valueOf(item.getCount()));
                setStartMargin(binding.image, 4);
                // The image is fixed at 28 dp square, which is 56 px at density 2.0.
                binding.image.getLayoutParams().width = (int) (28.0f * dm.density);
                binding.image.getLayoutParams().height = (int) (28.0f * dm.density);
                binding.image.setPaddingRelative(0, 0, 0, 0);
                binding.image.setImageDrawable(null);
                try {
                    // The position value is used as the resource of an animation-list background.
                    // The cast below throws if the drawable is of another type, and that exception
                    // is only printed.
                    binding.image.setBackgroundResource(item.getPosition());
                    animation = scaleAnimation((AnimationDrawable) binding.image.getBackground(), binding.image, 1.3f);
                    animation.start();
                } catch (OutOfMemoryError e) {
                    binding.image.setBackground(null);
                    binding.image.setVisibility(VISIBLE);
                    binding.image.setImageResource(item.getGroupId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (item.getGroupId() > 0) {
                    binding.image.setVisibility(VISIBLE);
                    binding.image.setImageResource(item.getGroupId());
                } else {
                    binding.image.setVisibility(GONE);
                }
                binding.numericalContainer.setVisibility(GONE);

                if (item.getCount() > 0) {
                    binding.emojiTextCount.setVisibility(VISIBLE);
                    binding.emojiTextCount.setText(String.valueOf(item.getCount()));
                } else {
                    binding.emojiTextCount.setVisibility(GONE);
                }
                // These checks run last and override the visibilities set above, and only the
                // first match applies. Id -2 shows only the numeric count, callerType hides both
                // counts, and -11 hides the count and tints the image.
                if (item.getTagId() == -2L) {
                    binding.numericalContainer.setVisibility(VISIBLE);
                    binding.numericalText.setText(String.valueOf(item.getCount()));
                    binding.emojiTextCount.setVisibility(GONE);
                    binding.image.setVisibility(GONE);
                } else if (item.getTagType().equalsIgnoreCase("callerType")) {
                    binding.emojiTextCount.setVisibility(GONE);
                    binding.numericalContainer.setVisibility(GONE);
                } else if (item.getTagId() == -11L) {
                    binding.emojiTextCount.setVisibility(GONE);
                    binding.image.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.bg_tag_pro)));
                }
            }
        }
    }


    public interface TagClickListener {
        void onTagSelected(long tagId, String content);
    }
}
