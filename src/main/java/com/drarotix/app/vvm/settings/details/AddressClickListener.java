/*
 * Handles the three buttons of the address screen. The id chooses the action and target holds the
 * SettingsAddressFragment that created the listener: 0 leaves two screens, 1 goes back once, and 2
 * copies the shown address and confirms with a toast.
 */
package com.drarotix.app.vvm.settings.details;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FragmentUtilsKt;

public final class AddressClickListener implements View.OnClickListener {
   public final int id;
   /**
    * Typed as Object, but every branch casts it to SettingsAddressFragment, so any other target
    * fails with a ClassCastException on click.
    */
   public final Object target;
   
   public AddressClickListener(int id, Object target) {
      this.id = id;
      this.target = target;
   }
   
   @Override
   public void onClick(View it) {
       switch(id) {
           case 0:
               // Dismiss leaves both this screen and the settings screen.
               ComponentActivity firstActivity = ((SettingsAddressFragment)target).getActivity();
               if(firstActivity != null) {
                   firstActivity.onBackPressed();
               }
               // The activity is fetched again after the first back press, so a null result at
               // that point skips the second press.
               ComponentActivity secondActivity = ((SettingsAddressFragment)target).getActivity();
               if(secondActivity != null) {
                   secondActivity.onBackPressed();
               }
               return;
           case  1:
               ComponentActivity activity = ((SettingsAddressFragment)target).getActivity();
               if(activity != null) {
                   activity.onBackPressed();
               } return;
           case  2:SettingsAddressFragment fragment = (SettingsAddressFragment)target;
               // Copies whatever the text view shows at click time, which stays as laid out when
               // no address was decrypted.
               AppCompatTextView publicKeyInputText = (AppCompatTextView)fragment.findCachedView(R.id.publicKeyInputText);
               Intrinsics.checkNotNullExpressionValue(publicKeyInputText, "publicKeyInputText");
               FragmentUtilsKt.copyToClipboard(fragment, publicKeyInputText.getText().toString());
               FragmentUtilsKt.showToastResource((SettingsAddressFragment)target, R.string.copied_address);
               return;
          default:
           throw null;
       }
   }
}
