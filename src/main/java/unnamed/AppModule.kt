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
    single { BalanceRepository() }
    single<TickerRepository> { TickerLiveData() }
    viewModel { StatisticsViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { BalanceViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { TickerViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { ReferralViewModel(get()) }
    viewModel { StatisticsViewModel2(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { RoiViewModel(get()) }
    viewModel { ActivityViewModel(get()) }
}
