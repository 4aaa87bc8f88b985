/*
 * Forwards each list emitted to this Observer on to a TokenAdapter, replacing a null emission with
 * an empty list so that submitList always gets a list.
 */
package com.drarotix.app.vvm.main;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

import unnamed.TokenAdapter;

public final class ValueObserver<T> implements Observer {
    public final TokenAdapter adapter;

    @Override
    public void onChanged(Object value) {
        List list = (List)value;
        if (list == null) {
            list = Collections.emptyList();
        }

        this.adapter.submitList(list);
    }

    public ValueObserver(TokenAdapter adapter) {
        this.adapter = adapter;
    }
}
