package unnamed;

import com.drarotix.bit.R;

/** The view ids of the balance pages of another version (vvm/balance), handed on to R.id. */
public final class ResourceIds {
    public static final int tokenLayout = R.id.tokenLayout;
    public static final int amountTickerText = R.id.amountTickerText;
    public static final int usdLayout = R.id.usdLayout;
    public static final int balanceAmountText = R.id.balanceAmountText;
    public static final int availableCurrency = R.id.availableCurrency;
    public static final int delegatedCurrency = R.id.delegatedCurrency;
    public static final int rewardCurrency = R.id.rewardCurrency;
    public static final int transitCurrency = R.id.transitCurrency;
    public static final int undelegatedCurrency = R.id.undelegatedCurrency;
    public static final int availableValueText = R.id.availableValueText;
    public static final int delegatedValueText = R.id.delegatedValueText;
    public static final int rewardValueText = R.id.rewardValueText;
    public static final int transitValueText = R.id.transitValueText;
    public static final int undelegatedValueText = R.id.undelegatedValueText;
    public static final int usdRateText = R.id.usdRateText;
    public static final int amountConvertedText = R.id.amountConvertedText;
    public static final int balanceLayout = R.id.balanceLayout;
    public static final int recyclerView = R.id.recyclerView;

    private ResourceIds() {
    }
}
