/*
 * Signs in, lands, opens the Services tile and checks that its add entry asks for the AddService
 * screen, reading the started intent's class name without launching it.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;


import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Test;

public class ServicesTest extends BackendTest {

    @Test
    public void theServicesTileOpensServicesWhoseAddEntryOpensAddService() throws Exception {
        land(signIn());
        Services services = start(fromTile("Services"));
        // The entry is clicked directly rather than touched, so this checks only where it leads.
        services.findViewById(R.id.idServicesAddServicesLayout).performClick();

        assertEquals(AddService.class.getName(), takeStarted().getComponent().getClassName());
    }
}
