package unnamed;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatorsViewModel extends ViewModel {
    public final ValidatorsRepository validatorsRepo;
    public final PosNamesRepository posNamesRepo;

    public ValidatorsViewModel(ValidatorsRepository validatorsRepository, PosNamesRepository posNamesRepository) {
       Intrinsics.checkNotNullParameter(validatorsRepository, "validatorsRepo");
       Intrinsics.checkNotNullParameter(posNamesRepository, "posNamesRepo");
       this.validatorsRepo=validatorsRepository;
       this.posNamesRepo=posNamesRepository;
    }


}
