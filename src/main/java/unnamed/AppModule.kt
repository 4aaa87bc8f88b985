package unnamed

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
    single { BalanceRepository() }
    single<TickerRepository> { TickerLiveData() }
    single<StakeProviderSource> { StakeProvidersLiveData() }
    single<ValidatorsRepository> { ValidatorLiveData() }
    single { PosNamesRepository() }
    viewModel { StatisticsViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { BalanceViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { TickerViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { SmartStakingViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ValidatorsViewModel(get(), get()) }
    viewModel { TransferBackViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { StakingViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    viewModel { StakeViewModel(androidContext(), get(), get(), get(), get()) }
}
