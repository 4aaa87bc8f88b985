/*
 * Registers the app's dependency definitions: invoke receives a DiScope, appends one
 * DefinitionEntry per type to scope.definitions and returns UnitType.instance. Thirteen
 * repositories and the ConnectionManager are added with DefinitionKind.Single, followed by twenty
 * view models with DefinitionKind.Factory. Repository entries use shared INSTANCE creators. The
 * ConnectionManager and view-model entries get creators built around this same scope.
 * RepoBundleFactory shows such a creator resolving its dependencies from the scope only when it is
 * invoked, not while this list is built.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleDefinitionInit extends BaseLambda implements UnaryFunction<DiScope, UnitType> {
    /**
     * One shared instance with no state of its own; AppModules hands it to AppUtils.createModule,
     * and each invoke appends the same list of definitions in the same order.
     */
    public static final ModuleDefinitionInit INSTANCE = new ModuleDefinitionInit();

    public ModuleDefinitionInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a DiScope: any other type fails the cast with ClassCastException,
        // and null is rejected by checkNotNullParameter before anything is added.
        DiScope scope = (DiScope) obj;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        // Each entry names its type through ClassRefs.of, its kind and its creator. Every entry in
        // this method passes the remaining arguments identically, so only those three differ
        // between lines. A new type is added by copying this pattern with its own class reference,
        // kind and creator.
        DefinitionEntry<Object> detailedBalanceRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(DetailedBalanceRepository.class), null, null, DefinitionKind.Single, false, false, null, DetailedBalanceRepositoryDefinition.INSTANCE, 140);
        // Each entry is appended right after it is built, so scope.definitions gains the entries
        // in exactly the order written here. An exception thrown while building a later creator
        // leaves the earlier entries already added.
        scope.definitions.add(detailedBalanceRepositoryEntry);
        DefinitionEntry<Object> tokensBalanceRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(TokensBalanceRepository.class), null, null, DefinitionKind.Single, false, false, null, TokensBalanceRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(tokensBalanceRepositoryEntry);
        DefinitionEntry<Object> walletRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(WalletRepository.class), null, null, DefinitionKind.Single, false, false, null, WalletRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(walletRepositoryEntry);
        // StatisticsRepository is registered here and later resolved by RepoBundleFactory when it
        // builds a NetworkStatisticsViewModel.
        DefinitionEntry<Object> statisticsRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(StatisticsRepository.class), null, null, DefinitionKind.Single, false, false, null, StatisticsRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(statisticsRepositoryEntry);
        DefinitionEntry<Object> transactionsRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(TransactionsRepository.class), null, null, DefinitionKind.Single, false, false, null, TransactionsRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(transactionsRepositoryEntry);
        DefinitionEntry<Object> stakingRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(StakingRepository.class), null, null, DefinitionKind.Single, false, false, null, StakingRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(stakingRepositoryEntry);
        DefinitionEntry<Object> rewardsRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(RewardsRepository.class), null, null, DefinitionKind.Single, false, false, null, RewardsRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(rewardsRepositoryEntry);
        DefinitionEntry<Object> tokenInfoRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(TokenInfoRepository.class), null, null, DefinitionKind.Single, false, false, null, TokenInfoRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(tokenInfoRepositoryEntry);
        DefinitionEntry<Object> accountRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(AccountRepository.class), null, null, DefinitionKind.Single, false, false, null, AccountRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(accountRepositoryEntry);
        DefinitionEntry<Object> nodeRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(NodeRepository.class), null, null, DefinitionKind.Single, false, false, null, NodeRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(nodeRepositoryEntry);
        DefinitionEntry<Object> blocksRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(BlocksRepository.class), null, null, DefinitionKind.Single, false, false, null, BlocksRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(blocksRepositoryEntry);
        DefinitionEntry<Object> historyRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(HistoryRepository.class), null, null, DefinitionKind.Single, false, false, null, HistoryRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(historyRepositoryEntry);
        // PriceRepository closes the repository group; RepoBundleFactory resolves it as the last
        // constructor argument.
        DefinitionEntry<Object> priceRepositoryEntry = new DefinitionEntry<>("", ClassRefs.of(PriceRepository.class), null, null, DefinitionKind.Single, false, false, null, PriceRepositoryDefinition.INSTANCE, 140);
        scope.definitions.add(priceRepositoryEntry);
        // ConnectionManager is the last Single entry. It is the only one whose creator is
        // constructed here with the scope rather than taken from a shared INSTANCE.
        ConnectionManagerFactory connectionManagerFactory = new ConnectionManagerFactory(scope);
        DefinitionEntry<Object> connectionManagerEntry = new DefinitionEntry<>("", ClassRefs.of(ConnectionManager.class), null, null, DefinitionKind.Single, false, false, null, connectionManagerFactory, 140);
        scope.definitions.add(connectionManagerEntry);
        MainViewModelFactory mainViewModelFactory = new MainViewModelFactory(scope);
        // This one kind value is reused for every view-model entry to the end of the method, so
        // all twenty share DefinitionKind.Factory.
        DefinitionKind factoryKind = DefinitionKind.Factory;
        DefinitionEntry<Object> mainViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(MainViewModel.class), null, null, factoryKind, false, false, null, mainViewModelFactory, 140);
        scope.definitions.add(mainViewModelEntry);
        // StatisticsViewModel and NetworkStatisticsViewModel get separate entries and separate
        // creators; each view-model creator is its own new object bound to this scope.
        StatisticsViewModelFactory statisticsViewModelFactory = new StatisticsViewModelFactory(scope);
        DefinitionEntry<Object> statisticsViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(StatisticsViewModel.class), null, null, factoryKind, false, false, null, statisticsViewModelFactory, 140);
        scope.definitions.add(statisticsViewModelEntry);
        DefinitionEntry<Object> baseViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(BaseViewModel.class), null, null, factoryKind, false, false, null, new BaseViewModelFactory(scope), 140);
        scope.definitions.add(baseViewModelEntry);
        // RepoBundleFactory is the creator for NetworkStatisticsViewModel. On each invoke it takes
        // the Android context and resolves Api plus four repositories from this scope's registry;
        // the DetailedBalance, TokensBalance, Statistics and Price repositories among them are the
        // Single entries registered above.
        RepoBundleFactory repoBundleFactory = new RepoBundleFactory(scope);
        DefinitionEntry<Object> statisticsViewModel2Entry = new DefinitionEntry<>("", ClassRefs.of(NetworkStatisticsViewModel.class), null, null, factoryKind, false, false, null, repoBundleFactory, 140);
        scope.definitions.add(statisticsViewModel2Entry);
        DefinitionEntry<Object> sendViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(SendViewModel.class), null, null, factoryKind, false, false, null, new SendViewModelFactory(scope), 140);
        scope.definitions.add(sendViewModelEntry);
        DefinitionEntry<Object> receiveViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(ReceiveViewModel.class), null, null, factoryKind, false, false, null, new ReceiveViewModelFactory(scope), 140);
        scope.definitions.add(receiveViewModelEntry);
        DefinitionEntry<Object> tokensViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(TokensViewModel.class), null, null, factoryKind, false, false, null, new TokensViewModelFactory(scope), 140);
        scope.definitions.add(tokensViewModelEntry);
        // BalanceViewModel, which BalanceDetailedFragment obtains through AppUtils.lazyViewModel,
        // is a Factory entry created by BalanceViewModelFactory.
        DefinitionEntry<Object> balanceViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(BalanceViewModel.class), null, null, factoryKind, false, false, null, new BalanceViewModelFactory(scope), 140);
        scope.definitions.add(balanceViewModelEntry);
        DefinitionEntry<Object> transactionsViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(TransactionsViewModel.class), null, null, factoryKind, false, false, null, new TransactionsViewModelFactory(scope), 140);
        scope.definitions.add(transactionsViewModelEntry);
        DefinitionEntry<Object> balanceDetailedViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(BalanceDetailedViewModel.class), null, null, factoryKind, false, false, null, new BalanceDetailedViewModelFactory(scope), 140);
        scope.definitions.add(balanceDetailedViewModelEntry);
        DefinitionEntry<Object> stakingViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(StakingViewModel.class), null, null, factoryKind, false, false, null, new StakingViewModelFactory(scope), 140);
        scope.definitions.add(stakingViewModelEntry);
        DefinitionEntry<Object> rewardsViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(RewardsViewModel.class), null, null, factoryKind, false, false, null, new RewardsViewModelFactory(scope), 140);
        scope.definitions.add(rewardsViewModelEntry);
        DefinitionEntry<Object> historyViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(HistoryViewModel.class), null, null, factoryKind, false, false, null, new HistoryViewModelFactory(scope), 140);
        scope.definitions.add(historyViewModelEntry);
        DefinitionEntry<Object> settingsViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(SettingsViewModel.class), null, null, factoryKind, false, false, null, new SettingsViewModelFactory(scope), 140);
        scope.definitions.add(settingsViewModelEntry);
        DefinitionEntry<Object> walletViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(WalletViewModel.class), null, null, factoryKind, false, false, null, new WalletViewModelFactory(scope), 140);
        scope.definitions.add(walletViewModelEntry);
        DefinitionEntry<Object> backupViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(BackupViewModel.class), null, null, factoryKind, false, false, null, new BackupViewModelFactory(scope), 140);
        scope.definitions.add(backupViewModelEntry);
        DefinitionEntry<Object> importViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(ImportViewModel.class), null, null, factoryKind, false, false, null, new ImportViewModelFactory(scope), 140);
        scope.definitions.add(importViewModelEntry);
        DefinitionEntry<Object> pinViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(PinViewModel.class), null, null, factoryKind, false, false, null, new PinViewModelFactory(scope), 140);
        scope.definitions.add(pinViewModelEntry);
        DefinitionEntry<Object> nodesViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(NodesViewModel.class), null, null, factoryKind, false, false, null, new NodesViewModelFactory(scope), 140);
        scope.definitions.add(nodesViewModelEntry);
        DefinitionEntry<Object> scannerViewModelEntry = new DefinitionEntry<>("", ClassRefs.of(ScannerViewModel.class), null, null, factoryKind, false, false, null, new ScannerViewModelFactory(scope), 140);
        scope.definitions.add(scannerViewModelEntry);
        // The return value carries nothing; the only effect of invoke is the entries added to
        // scope.definitions.
        return UnitType.instance;
    }
}
