/*
 * Shows a placeholder person card whose background image is one of ten gradient drawables. Every
 * constructor inflates widget_person_empty into this frame and binds blurView through ButterKnife,
 * so updateGradient can be called right after construction. The gradient is chosen from the last
 * character of a key the caller supplies.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

public class PersonViewEmpty extends FrameLayout {

    @BindView(R.id.blurView)
    public ImageView blurView;

    public PersonViewEmpty(Context context) {
        super(context);
        inflateLayout(context);
    }

    public PersonViewEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public PersonViewEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout under this FrameLayout, and bind has to
     * come after inflate or blurView is not found.
     */
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_person_empty, this, true);
        ButterKnife.bind(this);
    }

    private void applyGradient(String key) {
        // The last character of the key picks one of the gradients
        char lastChar = '0';
        // A null or empty key keeps '0' and so gets gradient_0; a key ending in '7' selects
        // gradient_7, and one ending in a letter or symbol also lands on the default.
        if (key != null && key.length() > 0) {
            lastChar = key.charAt(key.length() - 1);
        }

        switch (lastChar) {
            case '1':
                blurView.setImageResource(R.drawable.bg_layer_gradient_1);
                break;
            case '2':
                blurView.setImageResource(R.drawable.bg_layer_gradient_2);
                break;
            case '3':
                blurView.setImageResource(R.drawable.bg_layer_gradient_3);
                break;
            case '4':
                blurView.setImageResource(R.drawable.bg_layer_gradient_4);
                break;
            case '5':
                blurView.setImageResource(R.drawable.bg_layer_gradient_5);
                break;
            case '6':
                blurView.setImageResource(R.drawable.bg_layer_gradient_6);
                break;
            case '7':
                blurView.setImageResource(R.drawable.bg_layer_gradient_7);
                break;
            case '8':
                blurView.setImageResource(R.drawable.bg_layer_gradient_8);
                break;
            case '9':
                blurView.setImageResource(R.drawable.bg_layer_gradient_9);
                break;
            default:
                blurView.setImageResource(R.drawable.bg_layer_gradient_0);
                break;
        }
    }

    /**
     * Forwards straight to applyGradient, so blurView must already be bound.
     */
    public void updateGradient(String key) {
        applyGradient(key);
    }
}
