// Stand-in for com.warkiz.widget.OnSeekChangeListener (IndicatorSeekBar library, not served by a
// registry): the callbacks of the stand-in IndicatorSeekBar.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
