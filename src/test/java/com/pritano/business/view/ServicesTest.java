package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Test;

public class ServicesTest extends BackendTest {

    @Test
    public void theServicesTileOpensServicesWhoseAddEntryOpensAddService() throws Exception {
        land(signIn());
        Services services = start(fromTile("Services"));
        services.findViewById(R.id.idServicesAddServicesLayout).performClick();

        assertEquals(AddService.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }
}
