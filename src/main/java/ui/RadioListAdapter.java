/*
 * Flattens the radio lists into a single list of Row entries that the RecyclerView reads by
 * position. Favourites and own radios are split out of the given radios at construction and kept
 * as separate lists, while the all radios section holds every radio, so a favourite or own radio
 * shows in two sections. Every change and every filter rebuilds the rows from these lists,
 * applying the query to radio rows only. Headers and action rows share one layout and differ from
 * radio rows by type.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.roradiopro.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.radio.AppUtils;
import app.radio.model.RadioSource;

/**
 * The radio list. On the main screen it has three sections, favourites, own radios (with an add
 * row) and all radios, followed by a suggest row; as a chooser it lists the radios alone. Every
 * row's tag is its view holder, so a click listener reads the radio with getRadio.
 */
public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioViewHolder> implements Filterable {

    /**
     * Row types double as view types: radio rows inflate item_radio, the other two
     * item_radio_header.
     */
    private static final int TYPE_RADIO = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ACTION = 2;

    private final List<RadioSource> favourites = new ArrayList<>();
    private final List<RadioSource> ownRadios = new ArrayList<>();
    /**
     * A copy, so adding or removing own radios leaves the caller's list alone.
     */
    private final List<RadioSource> allRadios;
    private final View.OnClickListener radioClickListener;
    private final View.OnClickListener suggestListener;
    private final View.OnClickListener addRadioListener;
    private final View.OnClickListener editRadioListener;
    private final View.OnLongClickListener reorderListener;
    private final boolean chooserOnly;
    /**
     * Names are compared by the rules of the first locale in the device configuration instead of
     * by character code.
     */
    private final Collator collator;
    private final List<Row> rows = new ArrayList<>();
    /**
     * Written only by the filter's publishResults; buildRows applies it to every radio section.
     */
    private String query = "";

    public RadioListAdapter(Context context, List<RadioSource> radios, View.OnClickListener radioClickListener,
                            View.OnClickListener suggestListener, View.OnClickListener addRadioListener,
                            View.OnClickListener editRadioListener, View.OnLongClickListener reorderListener,
                            boolean chooserOnly) {
        this.allRadios = new ArrayList<>(radios);
        this.radioClickListener = radioClickListener;
        this.suggestListener = suggestListener;
        this.addRadioListener = addRadioListener;
        this.editRadioListener = editRadioListener;
        this.reorderListener = reorderListener;
        this.chooserOnly = chooserOnly;
        this.collator = Collator.getInstance(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0));
        // A radio can be both favourite and own, and then sits in both lists as well as in
        // allRadios.
        for (RadioSource radio : radios) {
            if (radio.isFavourite()) {
                favourites.add(radio);
            }
            if (radio.isOwn()) {
                ownRadios.add(radio);
            }
        }
        // Favourites keep the order from RadioSource's favourite comparator; addRadioRows does not
        // sort this list by name.
        Collections.sort(favourites, RadioSource.makeFavouriteComparator());
        buildRows();
    }

    /** A chooser: the radios alone, a click on a row hands it to the listener. */
    public RadioListAdapter(List<RadioSource> radios, View.OnClickListener radioClickListener, Context context) {
        // Passes null for the suggest, add, edit and reorder listeners, so there are no edit icons
        // and no long clicks, and buildRows lists the radios with no headers or action rows.
        this(context, radios, radioClickListener, null, null, null, null, true);
    }

    public void addFavourite(Context context, RadioSource radio) {
        // A favourite already present by AppUtils.indexOfRadio is not added twice; a new one goes
        // to the end, not to its place by the favourite comparator.
        if (AppUtils.indexOfRadio(favourites, radio) == -1) {
            favourites.add(radio);
        }
        // buildRows only replaces the row list; unlike publishResults, it does not notify the
        // adapter, so the caller must.
        buildRows();
    }

    public void removeFavourite(RadioSource radio) {
        int index = AppUtils.indexOfRadio(favourites, radio);
        if (index != -1) {
            // Removing by index takes out the entry indexOfRadio found, even when it is not the
            // same object as the given radio.
            favourites.remove(index);
        }
        buildRows();
    }

    public void addOwnRadio(Context context, RadioSource radio) {
        // Added without a duplicate check; the name sorting happens in buildRows.
        ownRadios.add(radio);
        allRadios.add(radio);
        buildRows();
    }

    public void removeOwnRadio(RadioSource radio) {
        // List.remove(Object) matches by equals and takes out only the first match in each list.
        ownRadios.remove(radio);
        allRadios.remove(radio);
        favourites.remove(radio);
        buildRows();
    }

    /** Rebuilds the rows from the sections, keeping the radios whose name holds the query. */
    private void buildRows() {
        rows.clear();
        if (chooserOnly) {
            addRadioRows(allRadios, false);
        } else {
            // The favourites header is dropped when there are none, while the own radios header
            // and the add row are always shown, even with no own radios.
            if (!favourites.isEmpty()) {
                rows.add(new Row(TYPE_HEADER, null, false, R.string.favourites, null));
                addRadioRows(favourites, false);
            }
            rows.add(new Row(TYPE_HEADER, null, false, R.string.own_radios, null));
            addRadioRows(ownRadios, true);
            rows.add(new Row(TYPE_ACTION, null, false, R.string.add_radio, addRadioListener));
            rows.add(new Row(TYPE_HEADER, null, false, R.string.all_radios, null));
            addRadioRows(allRadios, false);
            rows.add(new Row(TYPE_ACTION, null, false, R.string.suggest_radio, suggestListener));
        }
    }

    private void addRadioRows(List<RadioSource> radios, boolean editable) {
        List<RadioSource> sorted = new ArrayList<>(radios);
        // An identity test: only the favourites list keeps its own order, while own radios and all
        // radios are sorted by name with the collator.
        if (radios != favourites) {
            Collections.sort(sorted, (left, right) -> collator.compare(left.getName(), right.getName()));
        }
        // The query and each name both go through toAlphanumeric and toLowerCase before contains,
        // so the match ignores case and whatever toAlphanumeric leaves out.
        String wanted = AppUtils.toAlphanumeric(query).toLowerCase();
        for (RadioSource radio : sorted) {
            if (AppUtils.toAlphanumeric(radio.getName()).toLowerCase().contains(wanted)) {
                // Radio rows carry no text resource or listener; onBindViewHolder takes both from
                // the radio and the adapter.
                rows.add(new Row(TYPE_RADIO, radio, editable, 0, null));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public RadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_RADIO ? R.layout.item_radio : R.layout.item_radio_header;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.radio = row.radio;
        // Every row carries its holder as tag so listeners can always call getRadio; on header and
        // action rows it returns null.
        holder.itemView.setTag(holder);
        if (row.type == TYPE_RADIO) {
            holder.name.setText(row.radio.getName());
            holder.itemView.setOnClickListener(radioClickListener);
            // Only favourite rows take the reorder listener; the null clears one left over from a
            // recycled favourite row.
            holder.itemView.setOnLongClickListener(row.radio.isFavourite() ? reorderListener : null);
            boolean editable = row.editable && editRadioListener != null;
            // The edit icon shows only on own-radio rows and only when an edit listener exists;
            // GONE otherwise, so a recycled row does not keep it.
            holder.edit.setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.edit.setTag(holder);
            holder.edit.setOnClickListener(editable ? editRadioListener : null);
        } else {
            holder.name.setText(row.textRes);
            holder.itemView.setOnClickListener(row.listener);
            // setOnClickListener makes a view clickable even with a null listener, so this call
            // afterwards makes header rows unclickable again.
            holder.itemView.setClickable(row.listener != null);
            // Headers are dimmed to 0.7 alpha while action rows stay fully opaque.
            holder.itemView.setAlpha(row.type == TYPE_ACTION ? 1f : 0.7f);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Nothing is filtered on the worker thread; the text is only carried to
                // publishResults, which rebuilds the rows on the main thread. A null constraint
                // becomes an empty query.
                results.values = constraint == null ? "" : constraint.toString();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = (String) results.values;
                buildRows();
                // The whole set is refreshed, since rows may appear, vanish or move anywhere.
                notifyDataSetChanged();
            }
        };
    }

    /** What a row's tag gives its click listener. */
    public interface RadioRowTag {
        RadioSource getRadio();
    }

    public static class RadioViewHolder extends RecyclerView.ViewHolder implements RadioRowTag {
        private final TextView name;
        private final ImageView edit;
        /**
         * Set on every bind, and null for header and action rows.
         */
        private RadioSource radio;

        RadioViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_radio_name);
            edit = itemView.findViewById(R.id.iv_edit_radio);
        }

        @Override
        public RadioSource getRadio() {
            return radio;
        }
    }

    /**
     * One list entry: radio rows use radio and editable, header and action rows use textRes, and
     * only action rows carry a listener.
     */
    private static class Row {
        final int type;
        final RadioSource radio;
        final boolean editable;
        final int textRes;
        final View.OnClickListener listener;

        Row(int type, RadioSource radio, boolean editable, int textRes, View.OnClickListener listener) {
            this.type = type;
            this.radio = radio;
            this.editable = editable;
            this.textRes = textRes;
            this.listener = listener;
        }
    }
}
