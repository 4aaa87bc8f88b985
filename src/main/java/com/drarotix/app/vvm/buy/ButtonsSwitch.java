package com.drarotix.app.vvm.buy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ClickHandler;

/**
 * The buy screen's exchange switch: a tap on exchangeBuyButton toggles its selection and
 * background (unnamed/ClickHandler type 0). No layout hosts it.
 */
public final class ButtonsSwitch extends LinearLayout {
    /** Told of the switch; with one set, a tap throws NotImplementedError (see ClickHandler). */
    public Function1<? super Boolean, Unit> listener;
    private HashMap<Integer, View> viewCache;

    public ButtonsSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), R.layout.view_buttons_switch, this);
        findCachedView(R.id.exchangeBuyButton).setOnClickListener(new ClickHandler(0, this));
    }

    /**
     * Looks a view up once and keeps it by id; an id not found is kept as null and searched again
     * on each later call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
