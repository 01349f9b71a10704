/*
 * Holds one appointment's id, doctor name, designation, date, time span and status, set once in
 * the constructor and read only through getters.
 */
package com.pritano.business.model;

public class AppointmentModel {
    private int appointmentId;
    private String drName;
    private String designation;
    private String date;
    private String timeSpan;
    private String status;

    /**
     * There are no setters, so a change of status needs a new instance; all strings are stored as
     * given, with no parsing or checks.
     */
    public AppointmentModel(int appointmentId, String drName, String designation, String date, String timeSpan, String status) {
        this.appointmentId = appointmentId;
        this.drName = drName;
        this.designation = designation;
        this.date = date;
        this.timeSpan = timeSpan;
        this.status = status;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public String getDrName() {
        return drName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDate() {
        return date;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public String getStatus() {
        return status;
    }
}
