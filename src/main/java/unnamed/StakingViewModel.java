/*
 * Holds a staking amount as a base part and an extra part, and submits their sum as one
 * transaction. Name and provider lookups by position id go straight to the injected repositories.
 * submitRequest builds the request from the current token info and the total, then hands it to
 * postTransaction.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.lib.api.StakeProvider;
import com.drarotix.lib.api.TransactionCompat;
import com.drarotix.lib.api.main.Api;

import java.math.BigDecimal;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StakingViewModel extends TokenTransactionViewModel {
    public BigDecimal baseAmount;
    public BigDecimal extraAmount;
    public final PosNamesRepository posNamesRepo;
    public final StakeProviderSource stakeProvidersRepo;

    public StakingViewModel(Context context, Api api, DetailedBalanceRepository detailedBalanceRepository, TokensBalanceRepository tokensBalanceRepository, StakeProviderSource stakeProviderSource, PosNamesRepository posNamesRepository, PriceRepository priceRepository) {
        super(context, api, detailedBalanceRepository, tokensBalanceRepository, priceRepository);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detailedBalanceRepository, "detailedBalanceRepo");
        Intrinsics.checkNotNullParameter(tokensBalanceRepository, "tokensBalanceRepo");
        Intrinsics.checkNotNullParameter(stakeProviderSource, "stakeProvidersRepo");
        Intrinsics.checkNotNullParameter(posNamesRepository, "posNamesRepo");
        Intrinsics.checkNotNullParameter(priceRepository, "priceRepo");
        this.stakeProvidersRepo = stakeProviderSource;
        this.posNamesRepo = posNamesRepository;
        // Both parts start at zero and the setters reject null, so the total can be computed
        // before anything is entered.
        this.baseAmount = BigDecimal.ZERO;
        this.extraAmount = BigDecimal.ZERO;
    }

    public final void setBaseAmount(BigDecimal value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.baseAmount = value;
    }

    public final void setExtraAmount(BigDecimal value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.extraAmount = value;
    }

    public final String getPosName(String posId) {
        Intrinsics.checkNotNullParameter(posId, "posId");
        return this.posNamesRepo.getName(posId);
    }

    public final StakeProvider getStakeProvider(String posId) {
        Intrinsics.checkNotNullParameter(posId, "posId");
        return this.stakeProvidersRepo.getProviderById(posId);
    }

    /**
     * BigDecimal addition keeps the larger scale: a base of 1.5 plus an extra of 0.25 gives 1.75,
     * and with both parts left at zero the total is 0.
     */
    public final BigDecimal getTotalAmount() {
        return this.baseAmount.add(this.extraAmount);
    }

    public final void submitRequest(ContractRequestData requestData, AppCompatTextView goneOnSuccess, View nextStepButton) {
        // The token info is read at call time, not captured when the amounts were set.
        TransactionCompat.Request transactionRequest = TransactionHelper.buildTransactionRequest(this.context, this.tokenInfo.getValue(), requestData, getTotalAmount());
        if (transactionRequest != null) {
            // The single request is wrapped in a one-element list because postTransaction takes a
            // list.
            postTransaction(CollectionsKt.listOf(transactionRequest), goneOnSuccess, nextStepButton);
        } else if (goneOnSuccess != null) {
            goneOnSuccess.setText("Request format failed");
        }
    }
}
