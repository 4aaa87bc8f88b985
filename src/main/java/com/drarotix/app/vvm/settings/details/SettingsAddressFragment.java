/*
 * Shows the user's address. On view creation it sets the title, wires the dismiss, back and copy
 * buttons to AddressClickListener instances with ids 0, 1 and 2, and fills the address field. The
 * stored value is read from the private EnqPrefs preferences under public_key and decrypted with
 * AddressCrypto using the application context. The view cache works the same way as in the other
 * settings screens and is cleared in onDestroyView.
 */
package com.drarotix.app.vvm.settings.details;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AddressCrypto;
import com.drarotix.app.vvm.base.BaseFragment;
import unnamed.CryptoException;

public final class SettingsAddressFragment extends BaseFragment {
   
   public HashMap viewCache;
   
   @Override
   public void clearViewCache() {
      if(viewCache != null) {
         viewCache.clear();
      } 
   }
   
   public View findCachedView(int id) {
      if(viewCache == null) {
         viewCache = new HashMap();
      } 
      View view = (View)viewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = getView();
         if(root == null) {
            return null;
         } 
         view = root.findViewById(id);
         viewCache.put(Integer.valueOf(id), view);
      } 
      return view;
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_settings_address, container, false);
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      ImageView titleIcon = (ImageView)this.findCachedView(R.id.titleIcon);
      titleIcon.setImageResource(R.drawable.ic_address);
      AppCompatTextView titleText = (AppCompatTextView)this.findCachedView(R.id.titleText);
      Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
      titleText.setText(this.getString(R.string.my_address));
      ImageView dismissButton = (ImageView)this.findCachedView(R.id.dismissButton);
      dismissButton.setOnClickListener(new AddressClickListener(0, this));
      ImageView backButton = (ImageView)this.findCachedView(R.id.backButton);
      backButton.setOnClickListener(new AddressClickListener(1, this));
      // Without a context the method stops here, before the address is loaded and before the copy
      // button gets its listener.
      Context context = this.getContext();
      if(context == null) {
         return;
      } 
      // Starts empty so that a missing, empty or undecryptable stored value all end in the same
      // no-update path below.
      String decryptedAddress = "";
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
      String address = applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getString("public_key", null);
      try {
         // TextUtils.isEmpty treats null and the empty string alike, so decryption runs only on a
         // stored non-empty value.
         if(!TextUtils.isEmpty(address)) {
            Intrinsics.checkNotNull(address);
            // Any exception other than CryptoException is not caught here and leaves
            // onViewCreated.
            decryptedAddress = AddressCrypto.decrypt(applicationContext, address);
         } 
      } catch (CryptoException e) {
         // An address that cannot be decrypted stays empty.
      } 
      // The field is only written when decryption produced text; otherwise it keeps what it
      // already shows.
      if(decryptedAddress.length() > 0) {
         AppCompatTextView publicKeyInputText = (AppCompatTextView)this.findCachedView(R.id.publicKeyInputText);
         Intrinsics.checkNotNullExpressionValue(publicKeyInputText, "publicKeyInputText");
         publicKeyInputText.setText(decryptedAddress);
      } 
      ImageView copyImageView = (ImageView)this.findCachedView(R.id.copyImageView);
      // The copy listener reads the field at click time, so it copies whatever was set above.
      copyImageView.setOnClickListener(new AddressClickListener(2, this));
   }
}
