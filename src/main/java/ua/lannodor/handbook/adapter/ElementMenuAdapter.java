/*
 * Title adapter for the drawer menu that also highlights one chosen section.
 */
package ua.lannodor.handbook.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import ua.lannodor.handbook.OnHeadSelect;
import ua.lannodor.handbook.R;
import ua.lannodor.handbook.Section;

public class ElementMenuAdapter extends ElementTitlesAdapter {

    private Section selected;

    public ElementMenuAdapter(ArrayList<Section> sections, OnHeadSelect headSelector) {
        super(sections, headSelector);
    }

    public void setSelected(Section section) {
        // Matching is by reference, so only the exact Section object passed here is highlighted;
        // every row rebinds.
        selected = section;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Unselected rows get 0 explicitly, because recycled views would otherwise keep an earlier
        // highlight.
        holder.itemView.setBackgroundColor(sections.get(position) == selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.selected) : 0);
    }
}
