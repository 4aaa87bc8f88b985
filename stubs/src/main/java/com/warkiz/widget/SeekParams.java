// Stand-in for com.warkiz.widget.SeekParams (IndicatorSeekBar library, not served by a registry):
// the state that the stand-in IndicatorSeekBar hands to onSeeking.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
