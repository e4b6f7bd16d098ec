/*
 * Side menu that lists sections in a RecyclerView. initViews prepares the list with a vertical
 * layout manager but no adapter. setAdapter later attaches an ElementMenuAdapter, and setSelected
 * passes the current section on to that adapter, so the view must exist before setAdapter, and
 * setAdapter must succeed before setSelected.
 */
package ua.lannodor.handbook.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import ua.bugfreeadventure.fragment.ParentFragment;
import ua.lannodor.handbook.OnHeadSelect;
import ua.lannodor.handbook.R;
import ua.lannodor.handbook.Section;
import ua.lannodor.handbook.adapter.ElementMenuAdapter;

public class RightMenuFragment extends ParentFragment {

    private RecyclerView list;
    private ElementMenuAdapter menuAdapter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_right_menu;
    }

    @Override
    protected void initActionBar(View view) {

    }

    @Override
    protected void initViews(View view) {
        list = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getParentActivity());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setHasFixedSize(false);
    }

    @Override
    protected void initEventListeners(View view) {

    }

    @Override
    protected void nullStartSavingState(View view) {

    }

    @Override
    protected void notNullStartSavingState(Bundle savedInstanceState, View view) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    /**
     * When the view hasn't been built yet, list is null and the call does nothing, leaving the
     * caller's list unchanged.
     */
    public void setAdapter(ArrayList<Section> sections, OnHeadSelect headSelector) {
        if(list != null) {
            // The blank Section is appended to the caller's own list, so calling this twice with
            // the same list adds two blank entries.
            sections.add(new Section());
            menuAdapter = new ElementMenuAdapter(sections, headSelector);
            list.setAdapter(menuAdapter);
        }
    }

    public void setSelected(Section section) {
        // menuAdapter is only set by a successful setAdapter; calling this earlier throws
        // NullPointerException.
        menuAdapter.setSelected(section);
    }
}
