/*
 * Passes list updates on to TokenListAdapter. Each value is cast to a List and given to setItems,
 * with null replaced by an empty list so the adapter never receives null.
 */
package com.drarotix.app.vvm.token.management;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

import unnamed.TokenListAdapter;

public final class TokenMintBurnChooserListObserver<T> implements Observer {
   public final TokenListAdapter adapter;

   public TokenMintBurnChooserListObserver(TokenListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onChanged(Object value) {
      // A value that is not a List fails here with a ClassCastException.
      List list = (List)value;
      TokenListAdapter target = this.adapter;
      List items;
      if (list == null) {
         items = Collections.emptyList();
      } else {
         items = list;
      }

      target.setItems(items);
   }
}
