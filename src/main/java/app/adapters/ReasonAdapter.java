package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row of text per reason; a tap hands the reason to the listener.
 */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {
    private final List<Reason> reasons;
    private final ReasonClickListener listener;

    public ReasonAdapter(List<Reason> reasons, ReasonClickListener listener) {
        this.reasons = reasons;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Reason reason = reasons.get(position);
        holder.text.setText(reason.getText());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReasonClick(reason);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    public static class Reason {
        private final int id;
        private final String text;

        public Reason(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    public interface ReasonClickListener {
        void onReasonClick(Reason reason);
    }
}
