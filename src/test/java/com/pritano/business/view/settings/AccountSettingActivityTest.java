/*
 * Checks that the Accounts screen, opened from its tile, shows its title, and that its
 * reset-password entry starts ResetPassword and its store-info entry starts Profile. Each started
 * intent is taken and compared by class name.
 */
package com.pritano.business.view.settings;

import static org.junit.Assert.assertEquals;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.account.Profile;
import com.pritano.business.view.account.ResetPassword;

import org.junit.Test;

public class AccountSettingActivityTest extends BackendTest {

    @Test
    public void itsEntriesOpenThePasswordAndStoreScreens() throws Exception {
        land(signIn());
        AccountSettingActivity screen = start(fromTile("Accounts"));
        assertEquals("Accounts", textOf(screen, R.id.idHeaderTitle));

        screen.findViewById(R.id.idAccountSettingResetPasswordLayout).performClick();
        // The component class name of the started intent shows which screen the tap would open.
        assertEquals(ResetPassword.class.getName(), takeStarted().getComponent().getClassName());
        screen.findViewById(R.id.idAccountSettingStoreInfoLayout).performClick();
        assertEquals(Profile.class.getName(), takeStarted().getComponent().getClassName());
    }
}
