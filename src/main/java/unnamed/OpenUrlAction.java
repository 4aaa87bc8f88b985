package unnamed;

/**
 * Binds openUrl to a LinksFragment as a one-argument function.
 */
public final class OpenUrlAction extends FunctionReference implements Function1<String, Unit> {

    public OpenUrlAction(LinksFragment receiver) {
        super(1, receiver, FragmentUtilsKt.class, "openUrl", "openUrl(Landroidx/fragment/app/Fragment;Ljava/lang/String;)V", 1);
    }

    @Override
    public Unit invoke(String p1) {
        Intrinsics.checkNotNullParameter(p1, "p1");
        FragmentUtilsKt.openUrl((LinksFragment) this.receiver, p1);
        return Unit.INSTANCE;
    }
}
