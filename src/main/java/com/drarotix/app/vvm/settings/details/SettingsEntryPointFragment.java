package com.drarotix.app.vvm.settings.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.service.DateService;
import com.drarotix.bit.R;
import com.drarotix.lib.api.main.ApiRouter;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.drarotix.app.vvm.base.BaseFragment;
import unnamed.ConfirmListener;
import unnamed.FragmentUtilsKt;
import unnamed.Prefs;

/**
 * Screen for editing the HTTP and WebSocket entry point URLs; saving stores their parts and closes
 * the activity.
 */
public final class SettingsEntryPointFragment extends BaseFragment implements ConfirmListener {
   
   public HashMap viewCache;
   
   @Override
   public void saveEntryPoint() {
      // An entry point without "://" is refused before anything is stopped or saved.
      if(!String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryPointText)).getText()).contains("://")
            || !String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryWSPointText)).getText()).contains("://")) {
         FragmentUtilsKt.showToastResource(this, R.string.error);
         return;
      }
      // The date service is stopped in every build except the wallet one.
      if(!Intrinsics.areEqual("bit", "wallet")) {
         Intent intent = new Intent(this.getContext(), DateService.class);
         Activity activity = this.getActivity();
         if(activity != null) {
            activity.stopService(intent);
         } 
      } 
      // Each URL is split as protocol://host[:port][/...]; without a port the scheme's default is
      // saved (443 for https and wss, else 80).
      String protocol = StringsKt.split(String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryPointText)).getText()),
            new String[] {"://"}, false, 0).get(0) + "://";
      List<String> hostPort = StringsKt.split(StringsKt.split(StringsKt.split(String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryPointText)).getText()),
            new String[] {"://"}, false, 0).get(1), new String[] {"/"}, false, 0).get(0), new String[] {":"}, false, 0);
      String host = hostPort.get(0);
      String port = hostPort.size() > 1 ? hostPort.get(1) : protocol.equals("https://") ? "443" : "80";
      String wsProtocol = StringsKt.split(String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryWSPointText)).getText()),
            new String[] {"://"}, false, 0).get(0) + "://";
      List<String> wsHostPort = StringsKt.split(StringsKt.split(StringsKt.split(String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryWSPointText)).getText()),
            new String[] {"://"}, false, 0).get(1), new String[] {"/"}, false, 0).get(0), new String[] {":"}, false, 0);
      String wsHost = wsHostPort.get(0);
      String wsPort = wsHostPort.size() > 1 ? wsHostPort.get(1) : wsProtocol.equals("wss://") ? "443" : "80";
      // Both URLs are parsed before either is saved.
      Prefs.putString("protocol", protocol);
      Prefs.putString("host", host);
      Prefs.putString("port", port);
      Prefs.putString("ws_protocol", wsProtocol);
      Prefs.putString("ws_host", wsHost);
      Prefs.putString("ws_port", wsPort);
      Activity activity = this.getActivity();
      if(activity != null) {
         // Finishing the activity is how the new entry point is meant to take effect, as the
         // restart warning tells the user.
         activity.finish();
      } 
   }
   
   @Override
   public void clearViewCache() {
      if(viewCache != null) {
         viewCache.clear();
      } 
   }
   
   /**
    * Caches views by id under the root view; returns null while no root view exists.
    */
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
      return inflater.inflate(R.layout.fragment_settings_entry_point, container, false);
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      ((ImageView)this.findCachedView(R.id.titleIcon)).setImageResource(R.drawable.ic_entry);
      AppCompatTextView titleText = (AppCompatTextView)this.findCachedView(R.id.titleText);
      Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
      String title = this.getString(R.string.entry_point_url);
      titleText.setText(title);
      ImageView button = (ImageView)this.findCachedView(R.id.dismissButton);
      button.setOnClickListener(new EntryPointClickListener(0, this));
      button = (ImageView)this.findCachedView(R.id.backButton);
      button.setOnClickListener(new EntryPointClickListener(1, this));
      AppCompatEditText entryPointText = (AppCompatEditText)this.findCachedView(R.id.entryPointText);
      ApiRouter router = ApiRouter.INSTANCE;
      // Both fields start from the router's current entry points.
      entryPointText.setText(router.getEntryPoint());
      AppCompatTextView saveButton = (AppCompatTextView)this.findCachedView(R.id.saveButton);
      saveButton.setOnClickListener(new EntryPointClickListener(2, this));
      AppCompatEditText wsPointText = (AppCompatEditText)this.findCachedView(R.id.entryWSPointText);
      wsPointText.setText(router.getWsEntryPoint());
      TextView info = (TextView)this.findCachedView(R.id.mapEP);
      Intrinsics.checkNotNullExpressionValue(info, "mapEP");
      // These labels are fixed reference text and are not read back when saving.
      info.setText("Map: node.example");
      info = (TextView)this.findCachedView(R.id.jsonEP);
      Intrinsics.checkNotNullExpressionValue(info, "jsonEP");
      info.setText("JSON: https://info.example/info/token-info-storage.json");
      info = (TextView)this.findCachedView(R.id.poaEP);
      Intrinsics.checkNotNullExpressionValue(info, "poaEP");
      info.setText("PoA: https://node.example/api/v1/stats");
   }
}
