/*
 * Shows the language settings screen: a titled header with dismiss and back buttons, and a list of
 * languages built by LanguageAdapter, which is handed this fragment. A chosen code is saved in
 * preferences and applied to the context's locale, and then the activity is recreated so the
 * screen draws again in that language. Views are looked up through findCachedView, whose map is
 * cleared when the view is destroyed.
 */
package com.drarotix.app.vvm.settings.details.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import com.drarotix.app.vvm.base.BaseFragment;
import unnamed.LanguageAdapter;
import unnamed.LanguageListener;
import unnamed.LocaleHelper;
import unnamed.Prefs;

public final class SettingsLanguageFragment extends BaseFragment implements LanguageListener {
   /**
    * Maps view ids to views found under the fragment's root. It is created on the first lookup and
    * emptied by onDestroyView and clearViewCache.
    */
   public HashMap viewCache;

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
      // Clearing here stops views from the destroyed hierarchy from being handed back once a new
      // view is created.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onLanguageSelected(String code) {
      Intrinsics.checkNotNullParameter(code, "code");
      String key = "language_key";
      // The code is saved even when the fragment has no context, in which case the locale is not
      // applied and the activity is not recreated.
      Prefs.putString(key, code);
      Context context = this.getContext();
      if (context != null) {
         Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
         LocaleHelper.setLocale(context, code);
         Activity activity = this.getActivity();
         if (activity != null) {
            // Recreating rebuilds the activity so that its resources load under the new locale.
            activity.recreate();
         }

      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_settings_language, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      ((ImageView)this.findCachedView(R.id.titleIcon)).setImageResource(R.drawable.ic_language);
      AppCompatTextView titleText = (AppCompatTextView)this.findCachedView(R.id.titleText);
      Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
      titleText.setText(this.getString(R.string.language));
      ((ImageView)this.findCachedView(R.id.dismissButton)).setOnClickListener(new SettingsLanguageClickListener(0, this));
      ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new SettingsLanguageClickListener(1, this));
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
      Context context = this.getContext();
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
      Resources resources = this.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "resources");
      // This fragment goes to the adapter along with the resources; it implements
      // LanguageListener, whose onLanguageSelected stores and applies a picked code.
      recyclerView.setAdapter(new LanguageAdapter(resources, this));
   }

   /**
    * Returns the view for an id and searches the root only when the id is not in the cache. With
    * no root view it returns null and caches nothing. A miss stores findViewById's result even
    * when that is null, so an id that is not found is looked up again on every call.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         result = root.findViewById(id);
         this.viewCache.put(id, result);
      }

      return result;
   }
}
