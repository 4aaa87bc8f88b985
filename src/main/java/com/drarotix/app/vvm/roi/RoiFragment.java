/*
 * Shows projected daily, weekly, monthly and annual returns for a stake by reading it off a list
 * of stake/reward steps. onViewCreated observes the view model's roiData, starts
 * RoiViewModelLoader on the IO dispatcher, and wires the referral check box, the stake SeekBar and
 * the stake text field. onChanged copies each delivered step into roiList, stores whole-number min
 * and max stakes on the view model, and sizes the SeekBar. Every input path turns its value into a
 * stake and passes it to updateRoiViews, which interpolates between the steps and writes the eight
 * result views. The SeekBar progress is always an offset from minStake.
 */
package com.drarotix.app.vvm.roi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.Roi;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils;
import unnamed.MathUtils;
import unnamed.RoiViewModel;
import unnamed.RoiViewModelLoader;

public final class RoiFragment extends BaseFragment implements Observer {

    /**
     * Holds the view model lookup; getViewModel reads it through Lazy.getValue instead of storing
     * the view model directly.
     */
    public final Lazy viewModelLazy;
    public final BigDecimal zeroValue = new BigDecimal(0);
    /**
     * Steps in the order onChanged received them; updateRoiViews treats the first as the lowest
     * stake and the last as the highest.
     */
    public final ArrayList<Roi> roiList = new ArrayList<>();
    /**
     * Maps view ids to views found under the root view; both onDestroyView and clearViewCache
     * empty it so views from a destroyed hierarchy are not handed out again.
     */
    public HashMap viewCache;

    public final RoiViewModel getViewModel() {
        return (RoiViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Returns null only when the fragment has no root view; callers cast and dereference the
     * result at once, so they must run while the view exists. A null lookup is stored, but because
     * a null entry reads as a miss, the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * The quotient keeps the scale of value, so a value of 2.0000 over a stake of 150 gives
     * 0.0133, then 1.3300 percent, 1.46300 with the referral factor, and "1.46" after rounding.
     */
    public final String formatPercent(BigDecimal value, BigDecimal stake) {
        BigDecimal ratio = value.divide(stake, RoundingMode.HALF_EVEN);
        BigDecimal percent = ratio.multiply(new BigDecimal(100));
        BigDecimal adjusted = percent.multiply(this.getRoiCoefficient());
        return adjusted.setScale(2, RoundingMode.HALF_DOWN).toPlainString();
    }

    /**
     * Example: a gain of 2 with the referral box checked becomes 2.2, shown as "2.20".
     */
    public final String formatValue(BigDecimal value) {
        return value.multiply(this.getRoiCoefficient()).setScale(2, RoundingMode.HALF_DOWN).toPlainString();
    }

    /**
     * The factor only scales the displayed figures; the step rewards and the daily gain are
     * computed without it.
     */
    public final BigDecimal getRoiCoefficient() {
        CheckBox checkBox = (CheckBox) this.findCachedView(R.id.referralCheckBox);
        // valueOf takes the decimal 1.1 (new BigDecimal(1.1D) would take its binary value, a bit
        // above 1.1, and turn a half-way figure such as 0.055 up instead of down).
        return BigDecimal.valueOf(checkBox.isChecked() ? 1.1D : 1.0D);
    }

    /**
     * An empty list means no data has arrived yet, so check box toggles before that do nothing; a
     * zero stake returns early because formatPercent would divide by it.
     */
    public final void updateRoiViews(BigDecimal stake) {
        if (this.roiList.isEmpty()) {
            return;
        }
        if (stake.compareTo(this.zeroValue) == 0) {
            return;
        }

        // Picks the last step whose stake is strictly below the entered stake, and keeps the first
        // step if none is. A stake equal to a later step's stake therefore selects the step before
        // it and gets a fraction of 1. With the steps (100, 101) and (200, 203), a stake of 200
        // gives 101 + 102 - 200 = 3.
        Roi currentStep = this.roiList.get(0);
        for (Roi roi : this.roiList) {
            if (stake.compareTo(roi.getStake()) > 0) {
                currentStep = roi;
            }
        }

        BigDecimal interpolated = new BigDecimal(0);

        // Interpolate the reward linearly between the current step and the next one; past the last
        // step there is none, and its own reward is used.
        for (int i = 0; i < this.roiList.size() - 1; i++) {
            // compareTo ignores scale, so a stake of 100 matches a step stake of 100.0000; a stake
            // equal to the current step's stake skips this branch and leaves the interpolated part
            // at zero.
            if ((this.roiList.get(i).getStake().compareTo(currentStep.getStake()) == 0) &&
                    (stake.compareTo(this.roiList.get(i).getStake()) != 0)) {
                BigDecimal offset = stake.subtract(this.roiList.get(i).getStake());
                BigDecimal stepWidth = this.roiList.get(i + 1).getStake().subtract(this.roiList.get(i).getStake());
                BigDecimal fraction = offset.divide(stepWidth, RoundingMode.HALF_EVEN);
                BigDecimal rewardDelta = this.roiList.get(i + 1).getReward().subtract(this.roiList.get(i).getReward());
                // Example: the steps (100, 101) and (200, 203) with a stake of 150 give fraction
                // 0.5, a reward delta of 102 and an interpolated value of 51.
                interpolated = rewardDelta.multiply(fraction);
            }
        }

        // This is the daily gain, not the gross reward, because the stake is subtracted back out.
        // With the numbers above it is 101 + 51 - 150 = 2.
        BigDecimal daily = currentStep.getReward().add(interpolated).subtract(stake);
        // Longer periods are plain multiples of the daily gain, with no compounding.
        BigDecimal weekly = daily.multiply(new BigDecimal(7));
        BigDecimal monthly = daily.multiply(new BigDecimal(30));
        BigDecimal annual = daily.multiply(new BigDecimal(365));

        TextView dailyPercentText = (AppCompatTextView) this.findCachedView(R.id.roiDailyPercentText);
        dailyPercentText.setText(this.formatPercent(daily, stake));

        TextView dailyValueText = (AppCompatTextView) this.findCachedView(R.id.roiDailyValueText);
        dailyValueText.setText(this.formatValue(daily));

        TextView weeklyPercentText = (AppCompatTextView) this.findCachedView(R.id.roiWeeklyPercentText);
        weeklyPercentText.setText(this.formatPercent(weekly, stake));

        TextView weeklyValueText = (AppCompatTextView) this.findCachedView(R.id.roiWeeklyValueText);
        weeklyValueText.setText(this.formatValue(weekly));
        TextView monthlyPercentText = (AppCompatTextView) this.findCachedView(R.id.roiMonthlyPercentText);
        monthlyPercentText.setText(this.formatPercent(monthly, stake));
        TextView monthlyValueText = (AppCompatTextView) this.findCachedView(R.id.roiMonthlyValueText);
        monthlyValueText.setText(this.formatValue(monthly));
        TextView annualPercentText = (AppCompatTextView) this.findCachedView(R.id.roiAnnualPercentText);
        annualPercentText.setText(this.formatPercent(annual, stake));
        TextView annualValueText = (AppCompatTextView) this.findCachedView(R.id.roiAnnualValueText);
        annualValueText.setText(this.formatValue(annual));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached; the fragment framework adds it to the container.
        return inflater.inflate(R.layout.partial_roi_data, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity hostActivity = this.getActivity();
        MainActivity activity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        if (activity != null) {
            BottomNavigationView navView = (BottomNavigationView) activity.findViewById(R.id.bottomNavView);
            if (navView != null) {
                navView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        // A null or empty delivery is ignored, so the previous steps and bounds stay in place.
        List roiItems = (List) value;
        if (roiItems != null && !roiItems.isEmpty()) {
            this.roiList.clear();
            for (Roi roi : (List<Roi>) roiItems) {
                MathUtils mathUtils = MathUtils.INSTANCE;
                // Each step is rebuilt as a new Roi from values passed through MathUtils.scale
                // with 10, so roiList holds no references to the delivered objects.
                BigDecimal stepStake = mathUtils.scale(roi.getStake(), 10);
                BigDecimal stepReward = mathUtils.scale(roi.getReward(), 10);
                this.roiList.add(new Roi(stepStake, stepReward));
            }

            // Bounds are the first and last step stakes rounded to whole numbers with HALF_DOWN,
            // so 100.5 becomes 100 and 100.6 becomes 101.
            this.getViewModel().minStake = CollectionsKt.first(this.roiList).getStake().setScale(0, RoundingMode.HALF_DOWN);
            if (this.roiList.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            this.getViewModel().maxStake = this.roiList.get(this.roiList.size() - 1).getStake().setScale(0, RoundingMode.HALF_DOWN);
            SeekBar stakeSeekBar = (SeekBar) this.findCachedView(R.id.stakeSeekBar);
            // The SeekBar range starts at zero. With bounds 100 and 1000 its maximum is 900, and a
            // progress of p stands for a stake of p + 100.
            stakeSeekBar.setMax(this.getViewModel().maxStake.subtract(this.getViewModel().minStake).intValue());

            SeekBar progressSeekBar = (SeekBar) this.findCachedView(R.id.stakeSeekBar);
            // The current progress is kept across deliveries, so the shown stake is recomputed
            // against the new minimum.
            BigDecimal stake = (new BigDecimal(progressSeekBar.getProgress())).add(this.getViewModel().minStake);

            TextView label = (AppCompatTextView) this.findCachedView(R.id.minLabel);
            label.setText(this.getString(R.string.min_value, this.getViewModel().minStake.toPlainString()));

            label = (AppCompatTextView) this.findCachedView(R.id.maxLabel);
            label.setText(this.getString(R.string.max_value, this.getViewModel().maxStake.toPlainString()));

            EditText stakeText = (AppCompatEditText) this.findCachedView(R.id.stakeText);
            stakeText.setText(stake.toPlainString());

            EditText selectionText = (AppCompatEditText) this.findCachedView(R.id.stakeText);

            Editable editable = ((AppCompatEditText) this.findCachedView(R.id.stakeText)).getText();
            int selection;
            if (editable != null) {
                selection = editable.length();
            } else {
                selection = 0;
            }

            // Puts the cursor after the last character of the text just written.
            selectionText.setSelection(selection);
            this.updateRoiViews(stake);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The four currency labels receive a fixed text before any data is loaded.
        AppCompatTextView currencyText = (AppCompatTextView) this.findCachedView(R.id.roiDailyValueCurrency);
        currencyText.setText("BIT");
        currencyText = (AppCompatTextView) this.findCachedView(R.id.roiWeeklyValueCurrency);
        currencyText.setText("BIT");
        currencyText = (AppCompatTextView) this.findCachedView(R.id.roiMonthlyValueCurrency);
        currencyText.setText("BIT");
        currencyText = (AppCompatTextView) this.findCachedView(R.id.roiAnnualValueCurrency);
        currencyText.setText("BIT");
        RoiViewModel viewModel = this.getViewModel();
        // The fragment is both the lifecycle owner and the observer, so onChanged receives each
        // roiData update while the fragment is active.
        viewModel.roiData.observe(this, this);
        // The loader runs on a new scope built from the IO dispatcher alone.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RoiViewModelLoader(viewModel));
        CheckBox referralCheckBox = (CheckBox) this.findCachedView(R.id.referralCheckBox);
        referralCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                SeekBar seekBar = (SeekBar) RoiFragment.this.findCachedView(R.id.stakeSeekBar);

                BigDecimal progressValue = new BigDecimal(seekBar.getProgress());
                BigDecimal stake = progressValue.add(RoiFragment.this.getViewModel().minStake);

                AppCompatEditText stakeText = (AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText);
                stakeText.setText(stake.toPlainString());

                stakeText = (AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText);
                int selection;
                Editable editable = ((AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText)).getText();
                if (editable != null) {
                    selection = editable.length();
                } else {
                    selection = 0;
                }

                stakeText.setSelection(selection);
                RoiFragment.this.updateRoiViews(stake);
            }
        });
        SeekBar stakeSeekBar = (SeekBar) this.findCachedView(R.id.stakeSeekBar);
        stakeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BigDecimal progressValue = new BigDecimal(seekBar.getProgress());
                BigDecimal stake = progressValue.add(RoiFragment.this.getViewModel().minStake);
                AppCompatEditText stakeText = (AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText);
                stakeText.setText(stake.toPlainString());

                stakeText = (AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText);
                int selection;
                Editable editable = ((AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText)).getText();
                if (editable != null) {
                    selection = editable.length();
                } else {
                    selection = 0;
                }

                stakeText.setSelection(selection);
                RoiFragment.this.updateRoiViews(stake);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        AppCompatEditText stakeEditText = (AppCompatEditText) this.findCachedView(R.id.stakeText);
        stakeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is skipped without changing its color or the results.
                if (s.length() == 0) {
                    return;
                } else {
                    // Text that is not a number, such as a lone "-" or ".", gives null.
                    BigDecimal stake = StringsKt.toBigDecimalOrNull(String.valueOf(((AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText)).getText()));
                    // Both bounds are inclusive. No number or a value outside them is only colored
                    // as an error, and the SeekBar and results keep their last valid state.
                    if (stake != null && stake.compareTo(RoiFragment.this.getViewModel().minStake) >= 0 && stake.compareTo(RoiFragment.this.getViewModel().maxStake) <= 0) {
                        SeekBar seekBar = (SeekBar) RoiFragment.this.findCachedView(R.id.stakeSeekBar);
                        // intValue drops any fraction, so with a minimum of 100 a typed 150.7
                        // moves the SeekBar to 50 while the results use 150.7.
                        seekBar.setProgress(stake.intValue() - RoiFragment.this.getViewModel().minStake.intValue());
                        ((AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText)).setTextColor(RoiFragment.this.getResources().getColor(R.color.colorWhite));
                        RoiFragment.this.updateRoiViews(stake);
                    } else {
                        ((AppCompatEditText) RoiFragment.this.findCachedView(R.id.stakeText)).setTextColor(RoiFragment.this.getResources().getColor(R.color.colorErrorText));
                    }
                }
            }
        });
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * The view model lookup is built here from the RoiViewModel class.
     */
    public RoiFragment() {
        this.viewModelLazy = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(RoiViewModel.class));
    }
}
