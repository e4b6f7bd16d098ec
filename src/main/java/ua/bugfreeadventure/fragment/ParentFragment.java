/*
 * Base for fragments that build their view through a fixed series of abstract hooks. onCreateView
 * inflates the subclass's layout and then runs action-bar setup, view setup and listener setup in
 * that order. It then calls exactly one state hook: the null variant on a first start, or the
 * variant given the saved Bundle on recreation. onSaveInstanceState passes the outgoing Bundle to
 * saveInstanceState after the framework has written its own state.
 */
package ua.bugfreeadventure.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ParentFragment extends Fragment {

    protected abstract int getViewLayoutId();
    protected abstract void initActionBar(View view);
    protected abstract void initViews(View view);
    protected abstract void initEventListeners(View view);
    protected abstract void nullStartSavingState(View view);
    protected abstract void notNullStartSavingState(Bundle savedInstanceState, View view);
    protected abstract void saveInstanceState(Bundle outState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(getViewLayoutId(), container, false);
        initActionBar(view);
        initViews(view);
        initEventListeners(view);
        if (savedInstanceState == null) {
            nullStartSavingState(view);
        } else {
            notNullStartSavingState(savedInstanceState, view);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInstanceState(outState);
    }

    public FragmentActivity getParentActivity() {
        return getActivity();
    }
}
