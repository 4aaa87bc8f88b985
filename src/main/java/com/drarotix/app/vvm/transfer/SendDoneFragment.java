/*
 * Shows the screen reached after a send, whose title text and back arrow both navigate back
 * through SendDoneClickListener. While resumed inside MainActivity it hides the bottom navigation
 * bar. It caches looked-up views per fragment and empties that cache when its view is destroyed,
 * so lookups never outlive the view they came from.
 */
package com.drarotix.app.vvm.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.utils.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SendDoneFragment extends BaseFragment {

    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_send_done, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        ((AppCompatTextView)findCachedView(R.id.titleText)).setText(R.string.send);
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new SendDoneClickListener(0, this));
        ((AppCompatTextView)this.findCachedView(R.id.titleText)).setOnClickListener(new SendDoneClickListener(1, this));
    }

    @Override
    public void onResume() {
        // Hiding happens on every resume, so the bar stays gone even after returning from another
        // screen. Nothing here restores it.
        super.onResume();
        FragmentActivity host = this.getActivity();
        MainActivity activity = (MainActivity) (!(host instanceof MainActivity) ? null : host);
        if (activity != null) {
            BottomNavigationView bottomNav = (BottomNavigationView) activity.findViewById(R.id.bottomNavView);
            if (bottomNav != null) {
                bottomNav.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops findCachedView from handing out views of the old hierarchy after
        // recreation.
        this.clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns null when the fragment has no view. A missing id is stored as null, which reads as a
     * cache miss, so it is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
