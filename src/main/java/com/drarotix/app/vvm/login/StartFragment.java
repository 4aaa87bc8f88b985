/*
 * Serves as the entry screen of the login flow. On view creation it hides the back button, sets
 * the title and passes the cache directory to FileUtils.deleteDir. When a public key is already
 * stored it jumps to the main screen, and its two buttons get NavigationClickListener instances
 * with ids 0 and 1. Every navigation goes through navigateIfDestinationExists, which skips ids the
 * current graph does not find.
 */
package com.drarotix.app.vvm.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import com.drarotix.bit.R;

import java.util.HashMap;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.drarotix.app.vvm.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FileUtils;
import unnamed.Prefs;

public final class StartFragment extends BaseFragment {
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_start, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        ImageView btnBack = (ImageView) findCachedView(R.id.btnBack);
        Intrinsics.checkNotNullExpressionValue(btnBack, "btnBack");
        btnBack.setVisibility(View.GONE);
        TextView toolbarTitle = (TextView) findCachedView(R.id.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbarTitle");
        toolbarTitle.setText(getString(R.string.test_net_neuro_ver));
        Context context = getContext();
        if (context == null) {
            // getContext() is null when the fragment is not attached, and then this throws a
            // NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(context, "context!!");
        // Failures here are printed and ignored, so the screen still sets up its title and
        // buttons.
        try {
            FileUtils.deleteDir(context.getCacheDir());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An existing wallet skips the start screen
        if (Prefs.getString("public_key", "").length() > 0) {
            NavController navController = Navigation.findNavController(view);
            Intrinsics.checkNotNullExpressionValue(navController, "Navigation.findNavController(view)");
            // The method does not return after this call, so the button listeners below are still
            // attached.
            navigateIfDestinationExists(navController, R.id.action_startFragment_to_mainFragment);
        }
        ((TextView) findCachedView(R.id.btnNew)).setOnClickListener(new NavigationClickListener(0, this));
        ((TextView) findCachedView(R.id.btnImportWallet)).setOnClickListener(new NavigationClickListener(1, this));
    }

    /**
     * Calls navigate only when graph.findNode(id) returns a node; if the graph or the node is
     * null, the method returns without navigating.
     */
    public final void navigateIfDestinationExists(NavController navController, int id) {
        NavDestination destination;
        NavGraph graph = navController.getGraph();
        if (graph != null) {
            destination = graph.findNode(id);
        } else {
            destination = null;
        }
        if (destination != null) {
            navController.navigate(id, null);
        }
    }

    /**
     * Static entry that NavigationClickListener uses to reach the instance method on a given
     * fragment.
     */
    public static final void navigateFragment(StartFragment fragment, NavController navController, int id) {
        fragment.navigateIfDestinationExists(navController, id);
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Caches views by id from getView(); it returns null when there is no view yet, and misses are
     * cached as null and retried.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
