package unnamed

import com.drarotix.app.vvm.host_main.ActivityViewModel
import com.drarotix.lib.api.main.Api
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** What the screens and services ask Koin for. */
val appModule = module {
    single { Api() }
    single { VersionChecker(get()) }
    single { DetailedBalanceRepository() }
    single<TokensBalanceRepository> { TokenBalanceLiveData() }
    single { PriceRepository() }
    single { StatisticsRepository() }
    single<TickerRepository> { TickerLiveData() }
    single { TransactionRepository() }
    single<TransactionFeed> { TransactionListLiveData() }
    viewModel { StatisticsViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { BalanceViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { TickerViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { ReferralViewModel(get()) }
    viewModel { NetworkStatisticsViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { RoiViewModel(get()) }
    viewModel { TransactionViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    viewModel { TransferViewModel(androidContext(), get(), get(), get(), get()) }
    viewModel { TransactionsViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { MainViewModel(androidContext(), get(), get(), get(), get()) }
    viewModel { TokenIssueViewModel(androidContext(), get()) }
    viewModel { TokenMintBurnViewModel(androidContext(), get(), get(), get(), get()) }
    single<StakeProviderSource> { StakeProvidersLiveData() }
    single<ValidatorsRepository> { ValidatorLiveData() }
    single { PosNamesRepository() }
    viewModel { SmartStakingViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ValidatorsViewModel(get(), get()) }
    viewModel { TransferBackViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { StakingViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    viewModel { StakeViewModel(androidContext(), get(), get(), get(), get()) }
    viewModel { ActivityViewModel(get()) }
    viewModel { com.drarotix.app.vvm.token_issue.TokenIssueViewModel(androidContext(), get()) }
}
