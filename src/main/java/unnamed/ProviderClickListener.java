package unnamed;

/** Told by a provider list page which PoS contract was tapped. */
public interface ProviderClickListener {
    /**
     * posId names the tapped contract, the same value as StakeProvider.posId.
     */
    void onProviderClick(String posId);
}
