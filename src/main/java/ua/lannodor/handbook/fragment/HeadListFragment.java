/*
 * Lists the child sections of one Section in a RecyclerView and passes taps to the OnHeadSelect
 * given at creation. The factory captures the section, its children and its title before any view
 * exists. initActionBar then writes that title into the activity's shared toolbar, and initViews
 * attaches an ElementTitlesAdapter when there are children. On each resume it marks the section in
 * the right menu and restyles the shared toolbar. The restyle sets the primary colour, gives back
 * navigation to sections with level zero or more, removes the navigation icon otherwise, and shows
 * the first menu item.
 */
package ua.lannodor.handbook.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ua.bugfreeadventure.fragment.ParentFragment;
import ua.lannodor.handbook.OnHeadSelect;
import ua.lannodor.handbook.R;
import ua.lannodor.handbook.Section;
import ua.lannodor.handbook.activities.MainActivity;
import ua.lannodor.handbook.adapter.ElementTitlesAdapter;

public class HeadListFragment extends ParentFragment {

    private RecyclerView list;
    private TextView title;
    private Toolbar toolbar;
    private String sectionTitle;
    private ArrayList<Section> sections;
    private OnHeadSelect headSelector;
    private Section section;
    private FrameLayout contentLayout;
    private LinearLayout.LayoutParams layoutParams;

    public static HeadListFragment newInstance(Section section, OnHeadSelect headSelector) {
        HeadListFragment fragment = new HeadListFragment();
        // getSections may return null; initViews checks for this before building the adapter.
        fragment.sections = section.getSections();
        fragment.section = section;
        fragment.sectionTitle = section.getTitleString();
        fragment.headSelector = headSelector;
        return fragment;
    }

    public Section getSection() {
        return section;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_head_list;
    }

    @Override
    protected void initActionBar(View view) {
        toolbar = getActivity().findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.title);
        title.setText(sectionTitle);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    }

    @Override
    protected void initViews(View view) {
        contentLayout = getActivity().findViewById(R.id.content);
        // These params are captured once and applied again to the shared content layout in
        // setupToolbar on every resume.
        layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();

        list = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getParentActivity());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setHasFixedSize(false);
        // With no child list, the RecyclerView gets no adapter and shows no rows.
        if (sections != null) {
            list.setAdapter(new ElementTitlesAdapter(sections, headSelector));
        }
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

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires a MainActivity host, and the menu may not exist yet, hence the null
        // check.
        RightMenuFragment menu = ((MainActivity)getActivity()).getMenu();
        if (menu != null) {
            menu.setSelected(section);
        }
        setupToolbar(contentLayout, layoutParams, toolbar);
    }

    public void setupToolbar(FrameLayout layout, LinearLayout.LayoutParams params, Toolbar toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(layout.getContext(), R.color.primary));
        // A negative level is handled as the top of the hierarchy: the back icon set in
        // initActionBar is removed instead of being wired to onBackPressed.
        if (section.getLevel() >= 0) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getParentActivity().onBackPressed();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
        // Menu.getItem(0) requires the toolbar menu to hold at least one item, otherwise it throws
        // IndexOutOfBoundsException.
        toolbar.getMenu().getItem(0).setVisible(true);
        // The params captured in initViews are applied again to the shared content layout.
        layout.setLayoutParams(params);
    }
}
