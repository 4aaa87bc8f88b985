/*
 * Shows the version alert layout with a styled update button that, when tapped, sends the intent's
 * "url" extra to whatever activity handles ACTION_VIEW. Views are fetched through an id-keyed
 * cache created on first use.
 */
package com.drarotix.app.vvm.version_alert;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarotix.bit.R;

import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.ViewUtils;

/**
 * Version alert screen with a button that opens the update URL passed in the intent.
 */
public final class VersionAlertActivity extends BaseActivity {

    /**
     * Keyed by the boxed view id; stays null until the first lookup.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_version_alert);

        // These lookups depend on setContentView having run first.
        ConstraintLayout rootLayout = (ConstraintLayout) findCachedViewById(R.id.rootLayout);
        AppCompatTextView updateButton = (AppCompatTextView) findCachedViewById(R.id.updateButton);
        ViewUtils.setupButton(rootLayout, updateButton);

        updateButton.setOnClickListener(v -> {
            // The extra is read on each click rather than once in onCreate.
            String url = getIntent().getStringExtra("url");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
    }

    // Looks up a view by id once and caches it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        // A missing view is cached as null, so later calls for that id search the hierarchy again.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
