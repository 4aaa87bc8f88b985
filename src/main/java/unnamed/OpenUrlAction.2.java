package unnamed;

public final class OpenUrlAction extends FunctionReference implements Function1<String, Unit> {
    public OpenUrlAction(SettingsFragment settingsFragment) {
        super(1, settingsFragment, FragmentUtilsKt.class, "openUrl", "openUrl(Landroidx/fragment/app/Fragment;Ljava/lang/String;)V", 1);
    }

    @Override
    public Unit invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "");
        FragmentUtilsKt.openUrl((SettingsFragment) this.receiver, str);
        return Unit.INSTANCE;
    }
}
