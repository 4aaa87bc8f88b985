/*
 * Lets the user enter an entry-point URL. The field is prefilled from url_key, and saving a
 * non-blank value asks for confirmation. On confirmation it stops DateService, writes the text
 * under replacement_url_key and finishes the activity. The back button hides the keyboard and then
 * goes back, and view lookups go through findCachedView, which is emptied in onDestroyView.
 */
package com.drarotix.app.vvm.settings.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.drarotix.app.service.DateService;
import com.drarotix.bit.R;

import java.util.HashMap;
import java.util.Locale;

import com.drarotix.app.vvm.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.FragmentUtilsKt;
import unnamed.Prefs;

public final class SettingsUrlFragment extends BaseFragment {
    /**
     * Maps view ids to views; it is created lazily and emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_settings_url, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        TextView toolbarTitle = (TextView) findCachedView(R.id.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbarTitle");
        toolbarTitle.setText(getString(R.string.entry_point_url));
        ((ImageView) findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentUtilsKt.hideSoftKeyboard(SettingsUrlFragment.this);
                ComponentActivity activity = SettingsUrlFragment.this.getActivity();
                // Without an activity the else branch throws a NullPointerException.
                if (activity != null) {
                    activity.onBackPressed();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        CharSequence url = Prefs.getString("url_key", "");
        Intrinsics.checkNotNullExpressionValue(url, "Prefs.getString(URL_KEY, \"\")");
        // Only a non-empty stored URL replaces the field's layout text.
        if (url.length() > 0) {
            EditText editText = (EditText) findCachedView(R.id.txtUrl);
            editText.setText(Prefs.getString("url_key", ""));
        }
        ((TextView) findCachedView(R.id.btnSaveUrl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Resources resources = SettingsUrlFragment.this.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                // On API 26 and above, the resources' locale is reset from language_key on every
                // save tap, even when the URL is blank and nothing is saved. Because this runs
                // before the dialog is built, its title, message and button texts are read in that
                // locale.
                if (Build.VERSION.SDK_INT >= 26) {
                    Configuration config = resources.getConfiguration();
                    String language = Prefs.getString("language_key", "");
                    Intrinsics.checkNotNullExpressionValue(language, "Prefs.getString(LANGUAGE_KEY, \"\")");
                    config.locale = Locale.forLanguageTag(language);
                    resources.updateConfiguration(config, null);
                }
                EditText editText = (EditText) SettingsUrlFragment.this.findCachedView(R.id.txtUrl);
                Intrinsics.checkNotNullExpressionValue(editText, "txtUrl");
                // Blank input such as "   " does nothing: no dialog and no message.
                if (!StringsKt.isBlank(editText.getText().toString())) {
                    Context context = SettingsUrlFragment.this.getContext();
                    // A null context throws a NullPointerException in the else branch, so no
                    // dialog appears. Cancel only dismisses through the shared
                    // DismissClickListener, leaving the field and Prefs unchanged.
                    if (context != null) {
                        // The new URL takes effect after the app restarts
                        new AlertDialog.Builder(context).setTitle(resources.getString(R.string.are_you_sure)).setMessage(resources.getString(R.string.application_restart)).setPositiveButton(resources.getString(R.string.execute), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // The service is stopped before the new value is written and
                                // before the activity is finished.
                                Intent intent = new Intent(SettingsUrlFragment.this.getContext(), DateService.class);
                                Activity activity = SettingsUrlFragment.this.getActivity();
                                if (activity != null) {
                                    activity.stopService(intent);
                                }
                                // The field is read again at confirm time, so the saved text is
                                // whatever it holds when the user confirms.
                                EditText editText = (EditText) SettingsUrlFragment.this.findCachedView(R.id.txtUrl);
                                Intrinsics.checkNotNullExpressionValue(editText, "txtUrl");
                                // The text is stored under replacement_url_key, not url_key, so
                                // reopening this screen still prefills from url_key rather than
                                // from this value.
                                Prefs.putString("replacement_url_key", editText.getText().toString());
                                dialog.dismiss();
                                Activity currentActivity = SettingsUrlFragment.this.getActivity();
                                if (currentActivity != null) {
                                    currentActivity.finish();
                                }
                            }
                        }).setNegativeButton(resources.getString(R.string.cancel), DismissClickListener.INSTANCE).create().show();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        });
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
     * Returns null when the fragment has no view; a lookup that finds nothing is cached as null
     * and retried on the next call.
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
