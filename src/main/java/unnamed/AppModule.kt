package unnamed

import com.drarotix.lib.api.main.Api
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** What the screens and services ask Koin for. */
val appModule = module {
    single { Api() }
    single { VersionChecker(get()) }
    viewModel { ReferralViewModel(get()) }
}
