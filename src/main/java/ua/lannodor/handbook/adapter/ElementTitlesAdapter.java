/*
 * Shows a list of sections as tappable text rows and reports taps to an OnHeadSelect. The list is
 * held as given rather than copied, so subclasses and callers share it.
 */
package ua.lannodor.handbook.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import ua.lannodor.handbook.OnHeadSelect;
import ua.lannodor.handbook.Section;

public class ElementTitlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final ArrayList<Section> sections;
    private final OnHeadSelect headSelector;

    public ElementTitlesAdapter(ArrayList<Section> sections, OnHeadSelect headSelector) {
        this.sections = sections;
        this.headSelector = headSelector;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code with 18sp text and 32px padding on every side; the anonymous
        // subclass is needed because ViewHolder is abstract.
        TextView view = new TextView(parent.getContext());
        view.setTextSize(18);
        view.setPadding(32, 32, 32, 32);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Section section = sections.get(position);
        ((TextView) holder.itemView).setText(section.getTitleSpanned());
        // A null listener for sections without content also clears any listener a recycled row
        // still holds from an earlier binding.
        holder.itemView.setOnClickListener(section.getContent() == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headSelector.onHeadSelect(section);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }
}
