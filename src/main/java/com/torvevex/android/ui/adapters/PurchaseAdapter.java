/*
 * Shows a list of purchases in a RecyclerView, one row per PurchaseModel. The constructor copies
 * the given items into the adapter's own list, so later changes to the caller's list do not reach
 * it. Each bound row shows name, price, period and a status label from PurchaseManager, and
 * forwards taps on the row body to the click listener with the item and the tapped view's id.
 */
package com.torvevex.android.ui.adapters;

import android.app.Activity;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.torvevex.android.R;
import com.torvevex.android.managers.PurchaseManager;
import com.torvevex.android.ui.adapters.interfaces.OnPurchaseClickListener;
import com.torvevex.android.ui.models.PurchaseModel;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder> {

    private Activity mContext;

    private ArrayList<PurchaseModel> mItems = new ArrayList<>();

    /**
     * No-op default, so a tap before setOnClickListener is called does nothing.
     */
    protected OnPurchaseClickListener<PurchaseModel> mOnClickListener = new OnPurchaseClickListener<PurchaseModel>() {
        @Override
        public void onClick(PurchaseModel data, int id) {
            //empty
        }
    };

    public PurchaseAdapter(Activity context, List<PurchaseModel> data) {
        this.mContext = context;
        // Copies references only; the model objects themselves are shared with the caller.
        this.mItems.addAll(data);
    }

    public void setOnClickListener(OnPurchaseClickListener<PurchaseModel> mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2130968701, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Below API level 21 the row shows an extra shadow view and a different background; newer
        // levels keep what the layout defines.
        if (Build.VERSION.SDK_INT < 21) {
            holder.shadowView.setVisibility(View.VISIBLE);
            holder.body.setBackgroundResource(2130838030);
        }

        final PurchaseModel item = mItems.get(position);

        holder.subName.setText(item.getName());
        holder.subPrice.setText(item.getPrice());

        holder.subLong.setText(item.getPeriod());

        holder.subStatus.setText(PurchaseManager.getStatusByNumber(mContext, item.getStatus()));

        // Status 1 gets one text colour and every other status gets another.
        if (item.getStatus() == 1) {
            holder.subStatus.setTextColor(mContext.getResources().getColor(2131558515));
        } else {
            holder.subStatus.setTextColor(mContext.getResources().getColor(2131558486));
        }


        // The listener is set anew on every bind, so a recycled row reports the item now bound to
        // it, not the one it showed before.
        holder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(item, v.getId());
            }
        });


    }


    /**
     * ButterKnife fills the annotated fields from the inflated row when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sub_name) public TextView subName;
        @BindView(R.id.sub_price) public TextView subPrice;
        @BindView(R.id.sub_long) public TextView subLong;
        @BindView(R.id.sub_status) public TextView subStatus;

        @BindView(R.id.body) public View body;
        @BindView(R.id.shadow_view) public View shadowView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
