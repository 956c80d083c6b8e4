/*
 * Shows a list of radios as one-line rows and reorders that same list in place as rows are
 * dragged. getItems returns the list in its new order so the caller can store it.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.roradiopro.R;

import java.util.Collections;
import java.util.List;

import app.radio.model.RadioSource;

/**
 * The favourite radios of the reorder dialog, in the order the user drags them into.
 */
public class ReorderAdapter extends RecyclerView.Adapter<ReorderAdapter.ReorderViewHolder> {

    /**
     * The caller's own list, not a copy, so every move also changes the caller's list.
     */
    private final List<RadioSource> items;

    public ReorderAdapter(List<RadioSource> items) {
        this.items = items;
    }

    public List<RadioSource> getItems() {
        return items;
    }

    /** Moves the radio at position from to position to. */
    public void moveItem(int from, int to) {
        // Exchanges the two entries, then notifyItemMoved tells RecyclerView to move the row from
        // from to to without rebinding it.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public ReorderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reorder_radio, parent, false);
        return new ReorderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReorderViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ReorderViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ReorderViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated row layout must itself be a TextView, or this cast throws
            // ClassCastException.
            name = (TextView) itemView;
        }
    }
}
