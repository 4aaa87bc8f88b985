package unnamed

/** The network statistics store of the statistics view models; its members come with their screens. */
class BalanceRepository
