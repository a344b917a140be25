/*
 * Holds a row whose FrameLayout is looked up once. Any failure during the lookup or cast is
 * swallowed and leaves frame null.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

public class FrameViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;

    public FrameViewHolder(View v) {
        super(v);
        try {
            frame = (FrameLayout) v.findViewById(R.id.fca);
        } catch (Exception ignored) {
        }
    }
}
