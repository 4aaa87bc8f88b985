/*
 * Shared, stateless click handler that navigates from the settings keys screen to the key import
 * screen through the NavController found from the clicked view.
 */
package com.drarotix.app.vvm.settings.details;

import android.view.View;

import androidx.navigation.Navigation;
import com.drarotix.bit.R;


public final class ImportWalletClickListener implements View.OnClickListener {
    public static final ImportWalletClickListener INSTANCE = new ImportWalletClickListener();

    public ImportWalletClickListener() {
    }

    @Override
    public final void onClick(View it) {
        Navigation.findNavController(it).navigate(R.id.action_settingsKeysFragment_to_keyImportFragment, null);
    }
}
