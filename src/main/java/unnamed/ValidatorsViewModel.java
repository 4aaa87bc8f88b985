/*
 * ViewModel that holds a ValidatorsRepository and a PosNamesRepository supplied at construction.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatorsViewModel extends ViewModel {
    public final ValidatorsRepository validatorsRepo;
    public final PosNamesRepository posNamesRepo;

    public ValidatorsViewModel(ValidatorsRepository validatorsRepo, PosNamesRepository posNamesRepo) {
       // Both arguments are checked before either field is set, so a null argument aborts
       // construction with no partial state.
       Intrinsics.checkNotNullParameter(validatorsRepo, "validatorsRepo");
       Intrinsics.checkNotNullParameter(posNamesRepo, "posNamesRepo");
       this.validatorsRepo=validatorsRepo;
       this.posNamesRepo=posNamesRepo;
    }


}
