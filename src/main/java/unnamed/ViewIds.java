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

    // the other version's transfer and token issue screens (vvm/transfer, vvm/token_issue)
    public static final int addressLabel = R.id.addressLabel;
    public static final int addressValueText = R.id.addressValueText;
    public static final int amountEditText = R.id.amountEditText;
    public static final int amountSeekBar = R.id.amountSeekBar;
    public static final int amountTicker = R.id.amountTicker;
    public static final int amountValueText = R.id.amountValueText;
    public static final int backButton = R.id.backButton;
    public static final int bottomNavView = R.id.bottomNavView;
    public static final int buttonsLayout = R.id.buttonsLayout;
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmLayout = R.id.confirmLayout;
    public static final int dotLayout = R.id.dotLayout;
    public static final int dropdownArrowView = R.id.dropdownArrowView;
    public static final int feeLayout = R.id.feeLayout;
    public static final int flatFee = R.id.flatFee;
    public static final int flatSeekBar = R.id.flatSeekBar;
    public static final int inputLayout = R.id.inputLayout;
    public static final int mainRootLayout = R.id.mainRootLayout;
    public static final int maxLabel = R.id.maxLabel;
    public static final int minFeeLayout = R.id.minFeeLayout;
    public static final int minFeeSeparator = R.id.minFeeSeparator;
    public static final int minFeeValueText = R.id.minFeeValueText;
    public static final int minLabel = R.id.minLabel;
    public static final int nextButton = R.id.nextButton;
    public static final int nodeResponseTextView = R.id.nodeResponseTextView;
    public static final int percentFee = R.id.percentFee;
    public static final int progressDot = R.id.progressDot;
    public static final int recyclerView = R.id.recyclerView;
    public static final int scanImageView = R.id.scanImageView;
    public static final int sendButton = R.id.sendButton;
    public static final int titleText = R.id.titleText;
    public static final int toEditText = R.id.toEditText;
    public static final int toInputErrorText = R.id.toInputErrorText;
    public static final int toInputLayout = R.id.toInputLayout;
    public static final int tokenBalanceText = R.id.tokenBalanceText;
    public static final int tokenBalanceTickerLabel = R.id.tokenBalanceTickerLabel;
    public static final int tokenIssueFeeValueText = R.id.tokenIssueFeeValueText;
    public static final int tokenMinFeeLabel = R.id.tokenMinFeeLabel;
    public static final int tokenMinFeeText = R.id.tokenMinFeeText;
    public static final int tokenNameEditText = R.id.tokenNameEditText;
    public static final int tokenNameValueText = R.id.tokenNameValueText;
    public static final int tokenOwnerValueText = R.id.tokenOwnerValueText;
    public static final int tokenSupplyEditText = R.id.tokenSupplyEditText;
    public static final int tokenSupplyValueText = R.id.tokenSupplyValueText;
    public static final int tokenTickerEditText = R.id.tokenTickerEditText;
    public static final int tokenTickerValueText = R.id.tokenTickerValueText;
    public static final int tokenUserFeeValueText = R.id.tokenUserFeeValueText;
    public static final int totalAmountTicker = R.id.totalAmountTicker;
    public static final int totalAmountValueText = R.id.totalAmountValueText;
    public static final int transactionFeeTicker = R.id.transactionFeeTicker;
    public static final int transactionFeeValueText = R.id.transactionFeeValueText;
    public static final int userTxFeeTicker = R.id.userTxFeeTicker;
    public static final int userTxFeeValue = R.id.userTxFeeValue;
    // the other version's scanner (vvm/scanner)
    public static final int scannerView = R.id.scannerView;
    public static final int dismissButton = R.id.dismissButton;
    public static final int btnGallery = R.id.btnGallery;

    private ViewIds() {
    }
}
