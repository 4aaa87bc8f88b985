/*
 * Shows the screen that follows a completed transfer: it inflates its layout, sets the title,
 * hides the host's bottom menu while resumed, and wires the back button and title to
 * SendDoneClickListener, both of which go back. Views are looked up through an id-keyed cache that
 * onDestroyView empties.
 */
package com.drarotix.app.vvm.token.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * A fragment to notify user that transaction of transfer tokens is completed.
 */
public final class SendDoneFragment extends BaseFragment {

    /**
     * A cache of Views of this fragment.
     */
    public HashMap viewCache;

    /**
     * This is the listener index base: backButton gets 0 and titleText 1, the two cases
     * SendDoneClickListener handles.
     */
    private static final int DEFAULT_INDEX = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /** Clears the view cache. */
        HashMap cache = viewCache;
        // Without clearing, views from a destroyed hierarchy would be handed out again after the
        // view is recreated.
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater
                .inflate(R.layout.fragment_send_done, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        // The bottom menu is hidden only when the host is MainActivity, and nothing here shows it
        // again.
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            BottomNavigationView bottomMenu = (BottomNavigationView) mainActivity
                    .findViewById(R.id.bottomNavView);
            if (bottomMenu != null) {
                bottomMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");


        // onViewCreated runs after getView() is set, so these lookups find the freshly inflated
        // views.
        AppCompatTextView toolbarTitleView = (AppCompatTextView) findCachedView(R.id.titleText);
        toolbarTitleView.setText(R.string.send);


        ((ImageView) findCachedView(R.id.backButton))
                .setOnClickListener(new SendDoneClickListener(DEFAULT_INDEX,
                        this));
        ((AppCompatTextView) findCachedView(R.id.titleText))
                .setOnClickListener(new SendDoneClickListener(DEFAULT_INDEX + 1, this));
    }

    @Override
    public void clearViewCache()
    {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Memoises findViewById by id and returns null while the fragment has no view; because a miss
     * stores null, the next call searches again.
     */
    public View findCachedView(int id)
    {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cached = (View) viewCache.get(id);
        if (cached == null) {
            View view = getView();
            if (view == null) {
                return null;
            } else {
                cached = view.findViewById(id);
                viewCache.put(id, cached);
            }
        }
        return cached;
    }


}
