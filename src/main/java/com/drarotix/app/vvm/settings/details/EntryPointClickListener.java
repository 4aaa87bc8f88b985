/*
 * Handles the entry point screen's buttons. Ids 0 and 1 hide the soft keyboard and then step back
 * two screens or one. Id 2 asks for confirmation before a new entry point is applied: it first
 * pushes the saved language into the fragment's resources, then shows a dialog built from string
 * resources if the HTTP field is not blank. Nothing is saved in this class.
 */
package com.drarotix.app.vvm.settings.details;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.drarotix.bit.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.AlertDialogFragment;
import unnamed.FragmentUtilsKt;
import unnamed.Prefs;

public final class EntryPointClickListener implements View.OnClickListener {
   public final int id;
   public final Object target;
   
   public EntryPointClickListener(int id, Object target) {
      this.id = id;
      this.target = target;
   }
   
   @Override
   public void onClick(View it) {
       switch(id) {
           case 0:FragmentUtilsKt.hideSoftKeyboard(((SettingsEntryPointFragment)target));
               // Dismiss leaves both this screen and the settings screen.
               ComponentActivity firstActivity = ((SettingsEntryPointFragment)target).getActivity();
               if(firstActivity != null) {
                   firstActivity.onBackPressed();
               }
               ComponentActivity secondActivity = ((SettingsEntryPointFragment)target).getActivity();
               if(secondActivity != null) {
                   secondActivity.onBackPressed();
               } return;
           case  1:
               FragmentUtilsKt.hideSoftKeyboard(((SettingsEntryPointFragment)target));
               ComponentActivity activity = ((SettingsEntryPointFragment)target).getActivity();
               if(activity != null) {
                   activity.onBackPressed();
               } return;
           // Below API 26 the language step is skipped and the dialog uses the resources as they
           // are. From 26 on, the tag saved under language_key replaces the locale, so the three
           // strings read next come in the chosen language.
           case  2:if(Build.VERSION.SDK_INT >= 26) {
                   Resources resources = ((SettingsEntryPointFragment)target).getResources();
                   Intrinsics.checkNotNullExpressionValue(resources, "resources");
                   Configuration configuration = resources.getConfiguration();
                   String languageTag = Prefs.getString("language_key", "");
                   Intrinsics.checkNotNullExpressionValue(languageTag, "Prefs.getString(LANGUAGE_KEY, \"\")");
                   configuration.locale = Locale.forLanguageTag(languageTag);
                   ((SettingsEntryPointFragment)target).getResources().updateConfiguration(configuration, null);
               }

               AppCompatEditText entryPointText = (AppCompatEditText)((SettingsEntryPointFragment)target).findCachedView(R.id.entryPointText);
               Intrinsics.checkNotNullExpressionValue(entryPointText, "entryPointText");
               // Only the HTTP field is checked here. A blank one, empty or whitespace only, shows
               // neither a dialog nor a message, and the check that both fields contain ://
               // happens only when the entry point is saved.
               if(!StringsKt.isBlank(String.valueOf(entryPointText.getText()))) {
                   String title = ((SettingsEntryPointFragment)target).getString(R.string.are_you_sure);
                   Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.are_you_sure)");
                   String message = ((SettingsEntryPointFragment)target).getString(R.string.application_restart);
                   Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.application_restart)");
                   String confirmText = ((SettingsEntryPointFragment)target).getString(R.string.execute);
                   Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.execute)");
                   // The dialog goes into the fragment's child fragment manager under the tag
                   // alert_dialog, so it lives and dies with this screen.
                   AlertDialogFragment.Companion.newInstance(title, message, confirmText).show(((SettingsEntryPointFragment)target).getChildFragmentManager(), "alert_dialog");
               }
               return;
          default:
           // Ids other than 0, 1 and 2 throw a NullPointerException.
           throw null;
       }
   }
}
