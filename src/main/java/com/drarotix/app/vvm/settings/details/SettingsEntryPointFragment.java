/*
 * Lets the user view and replace the HTTP and WebSocket entry points. onViewCreated fills both
 * fields from ApiRouter, wires the buttons to EntryPointClickListener with ids 0, 1 and 2, and
 * sets three fixed info labels. The save button only opens a confirmation; the ConfirmListener
 * method saveEntryPoint does the work. It checks that both fields contain ://, stops DateService,
 * splits each URL with splitEntryPoint into protocol, host and port, stores the six parts in Prefs
 * and finishes the activity.
 */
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

public final class SettingsEntryPointFragment extends BaseFragment implements ConfirmListener {
   
   /**
    * View lookups by id, filled by findCachedView and emptied in onDestroyView.
    */
   public HashMap viewCache;
   
   @Override
   public void saveEntryPoint() {
      // Both fields are read through the cache, so this method needs the view to exist. With no
      // view, findCachedView returns null and the getText call fails.
      String url = String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryPointText)).getText());
      String wsUrl = String.valueOf(((AppCompatEditText)this.findCachedView(R.id.entryWSPointText)).getText());
      // An entry point without "://" is refused before anything is stopped or saved.
      if(!url.contains("://") || !wsUrl.contains("://")) {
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
      // Both URLs are parsed before either is saved.
      String[] entryPoint = splitEntryPoint(url, "https://");
      String[] wsEntryPoint = splitEntryPoint(wsUrl, "wss://");
      // The keys protocol, host and port hold the HTTP parts, and the ws_ keys hold the WebSocket
      // parts. The protocol is stored with its trailing ://.
      Prefs.putString("protocol", entryPoint[0]);
      Prefs.putString("host", entryPoint[1]);
      Prefs.putString("port", entryPoint[2]);
      Prefs.putString("ws_protocol", wsEntryPoint[0]);
      Prefs.putString("ws_host", wsEntryPoint[1]);
      Prefs.putString("ws_port", wsEntryPoint[2]);
      // With no activity attached, the six values are still saved but nothing is closed.
      Activity activity = this.getActivity();
      if(activity != null) {
         activity.finish();
      } 
   }
   
   /**
    * Splits protocol://host[:port][/...] into the protocol (with "://"), the host and the port;
    * without a port the scheme's default is taken (443 for the secure protocol, else 80).
    */
   private static String[] splitEntryPoint(String url, String secureProtocol) {
      // A split limit of 0 returns every piece. The caller has already ensured :// is present, so
      // index 1 exists, and any piece after a second :// is ignored.
      List<String> parts = StringsKt.split(url, new String[] {"://"}, false, 0);
      String protocol = parts.get(0) + "://";
      // Only the text before the first / is kept, so paths and queries are dropped before host and
      // port are split on the colon.
      List<String> hostPort = StringsKt.split(StringsKt.split(parts.get(1), new String[] {"/"}, false, 0).get(0),
            new String[] {":"}, false, 0);
      String port = hostPort.size() > 1 ? hostPort.get(1) : protocol.equals(secureProtocol) ? "443" : "80";
      return new String[] {protocol, hostPort.get(0), port};
   }
   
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
      // The fields start with ApiRouter's current entry points, so the user edits the existing
      // values rather than typing from scratch.
      entryPointText.setText(router.getEntryPoint());
      AppCompatTextView saveButton = (AppCompatTextView)this.findCachedView(R.id.saveButton);
      saveButton.setOnClickListener(new EntryPointClickListener(2, this));
      AppCompatEditText wsPointText = (AppCompatEditText)this.findCachedView(R.id.entryWSPointText);
      wsPointText.setText(router.getWsEntryPoint());
      TextView info = (TextView)this.findCachedView(R.id.mapEP);
      Intrinsics.checkNotNullExpressionValue(info, "mapEP");
      // These three labels are fixed text shown for reference, and saveEntryPoint never reads
      // them.
      info.setText("Map: node.example");
      info = (TextView)this.findCachedView(R.id.jsonEP);
      Intrinsics.checkNotNullExpressionValue(info, "jsonEP");
      info.setText("JSON: https://info.example/info/token-info-storage.json");
      info = (TextView)this.findCachedView(R.id.poaEP);
      Intrinsics.checkNotNullExpressionValue(info, "poaEP");
      info.setText("PoA: https://node.example/api/v1/stats");
   }
}
