/*
 * Holds the values of a multi-step token transaction that moves through INPUT, CONFIRM and
 * RESPONSE: amount, fees, reward, stake limits and display text, kept in public fields. Token
 * balance and price come from the inherited tokenInfo and contractPrice live data. Each is passed
 * through MathUtils.scale with 10, or falls back to zero when nothing is loaded.
 */
package unnamed;

import android.content.Context;

import com.drarotix.lib.api.ContractPrice;
import com.drarotix.lib.api.TokenInfo;
import com.drarotix.lib.api.main.Api;

import java.math.BigDecimal;

public final class StakeViewModel extends TokenTransactionViewModel {

    /**
     * New instances start at the INPUT step with the FLAT layout.
     */
    public Step step = Step.INPUT;
    public FeeType layout = FeeType.FLAT;
    public int scale;
    public BigDecimal balance;
    public BigDecimal amount;
    public BigDecimal fee;
    public BigDecimal contractFee;
    public BigDecimal reward;
    public BigDecimal minStake;
    public BigDecimal refStake;
    public BigDecimal maxStake;
    public String title;
    public String hint;

    public StakeViewModel(Context context, Api api, DetailedBalanceRepository detailedBalanceRepo,
                          TokensBalanceRepository tokensBalanceRepo, PriceRepository priceRepo) {
        super(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo);
    }

    public enum Step {
        INPUT, CONFIRM, RESPONSE
    }

    public final void setStep(Step step) {
        this.step = step;
    }

    public final BigDecimal getTokenBalance() {
        // Zero is returned until token info has been loaded.
        TokenInfo tokenInfo = this.tokenInfo.getValue();
        if (tokenInfo == null) {
            return BigDecimal.ZERO;
        }
        // The layout index must be within FeeType.values() or this throws; only the layout
        // with ordinal 0 reports a balance, every other layout gives zero.
        return FeeType.values()[tokenInfo.getFeeType()].ordinal() == 0
                ? MathUtils.INSTANCE.scale(tokenInfo.getAmount(), 10)
                : BigDecimal.ZERO;
    }

    public final void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public final void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public final BigDecimal getMinStake() {
        return minStake;
    }

    public final BigDecimal getRefStake() {
        return refStake;
    }

    public final BigDecimal getPrice() {
        ContractPrice contractPrice = this.contractPrice.getValue();
        // Only the contract's delegate price is used, and the result is zero while no contract
        // price is loaded.
        return contractPrice != null ? MathUtils.INSTANCE.scale(contractPrice.getDelegatePrice(), 10) : BigDecimal.ZERO;
    }

}
