/*
 * Builds one appointment row from the seeded backend row, taps it, then starts the ViewAppointment
 * screen from the resulting intent and approves. The tap's intent, the details shown and the
 * stored status after approval are all checked, with idling between steps because the starting and
 * the finishing both happen asynchronously.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.adaptors.AppointmentAdapter;
import com.pritano.business.model.AppointmentModel;

import org.junit.Test;

import java.util.ArrayList;

public class ViewAppointmentTest extends BackendTest {

    /**
     * No screen lists appointments, so the adapter's row is made and bound as a list would, for the
     * seeded appointment, and tapped.
     */
    @Test
    public void aTappedAppointmentIsViewedAndApproved() {
        // Seeded appointment 1 supplies the row's fields.
        ObjectNode seeded = backend.find("Appointments", "AppointmentId", 1);
        ArrayList<AppointmentModel> appointments = new ArrayList<>();
        // The model is given only id 1, the doctor, the first preferred date and time span, and
        // the status.
        appointments.add(new AppointmentModel(1, seeded.path("DoctorFullName").asText(), seeded.path("DoctorDesignation").asText(),
                seeded.path("PreferenceFirstDate").asText(), seeded.path("PreferenceFirstTimeSpan").asText(), seeded.path("AppointmentStatus").asText()));
        AppointmentAdapter adapter = new AppointmentAdapter(context, appointments);
        // A bare FrameLayout serves only as the parent for inflating the row, with view type 0.
        AppointmentAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("2024-05-02", textOf(row.itemView, R.id.idAppointmentRowDate));
        row.itemView.findViewById(R.id.idAppointmentRowMainLayout).performClick();
        // Waits until the tap has started an activity.
        idleUntil(() -> nextStarted() != null);

        Intent opened = takeStarted();
        // The second time span was not in the model, so the intent carries data beyond the row's
        // own fields.
        assertEquals("14:00 - 15:00", opened.getStringExtra("PreferenceSecondTimeSpan"));
        ViewAppointment appointment = start(opened);
        assertEquals("Dr Fiona Grant", textOf(appointment, R.id.idViewAppointmentDentist));
        assertEquals("Bob", textOf(appointment, R.id.idViewAppointmentPatientName));
        appointment.findViewById(R.id.idViewAppointmentApproveBtn).performClick();
        // Approving finishes the screen; storage is read only after that.
        idleUntil(appointment::isFinishing);

        assertEquals("Approved", backend.find("Appointments", "AppointmentId", 1).path("AppointmentStatus").asText());
    }
}
