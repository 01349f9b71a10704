package com.pritano.business.view.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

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
        assertEquals("Accounts", ((TextView) screen.findViewById(R.id.idHeaderTitle)).getText().toString());

        screen.findViewById(R.id.idAccountSettingResetPasswordLayout).performClick();
        assertEquals(ResetPassword.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.idAccountSettingStoreInfoLayout).performClick();
        assertEquals(Profile.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }
}
