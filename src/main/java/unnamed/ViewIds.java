package unnamed;

import com.drarotix.bit.R;

/** The view ids the other versions' screens name, handed on to R.id. */
public final class ViewIds {
    public static final int rootLayout = R.id.rootLayout;
    public static final int updateButton = R.id.updateButton;
    public static final int balanceAmountText = R.id.balanceAmountText;
    public static final int amountTickerText = R.id.amountTickerText;
    public static final int usdLayout = R.id.usdLayout;
    public static final int viewPager = R.id.viewPager;
    public static final int flatTabs = R.id.flatTabs;
    public static final int menuButton = R.id.menuButton;

    // the other versions' screens (0.11.3 login, key and settings screens; balance, buy)
    public static final int btnBack = R.id.btnBack;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int btnNew = R.id.btnNew;
    public static final int btnImportWallet = R.id.btnImportWallet;
    public static final int btnSignIn = R.id.btnSignIn;
    public static final int txtSecretKey = R.id.txtSecretKey;
    public static final int lblPublicKey = R.id.lblPublicKey;
    public static final int btnCopy = R.id.btnCopy;
    public static final int lblSecretKey = R.id.lblSecretKey;
    public static final int txtUrl = R.id.txtUrl;
    public static final int btnSaveUrl = R.id.btnSaveUrl;
    public static final int tokenLayout = R.id.tokenLayout;
    public static final int availableCurrency = R.id.availableCurrency;
    public static final int delegatedCurrency = R.id.delegatedCurrency;
    public static final int unbondingCurrency = R.id.unbondingCurrency;
    public static final int frozenCurrency = R.id.frozenCurrency;
    public static final int rewardCurrency = R.id.rewardCurrency;
    public static final int availableValueText = R.id.availableValueText;
    public static final int delegatedValueText = R.id.delegatedValueText;
    public static final int unbondingValueText = R.id.unbondingValueText;
    public static final int frozenValueText = R.id.frozenValueText;
    public static final int rewardValueText = R.id.rewardValueText;
    public static final int usdRateText = R.id.usdRateText;
    public static final int amountConvertedText = R.id.amountConvertedText;
    public static final int nativeTitle = R.id.nativeTitle;
    public static final int suexLogo = R.id.suexLogo;
    public static final int buyButton = R.id.buyButton;

    // the other version's scanner (vvm/scanner)
    public static final int scannerView = R.id.scannerView;
    public static final int dismissButton = R.id.dismissButton;
    public static final int btnGallery = R.id.btnGallery;

    private ViewIds() {
    }
}
