/*
 * Holds one attendance record as private strings with getters only, read by PresenceAdapter to
 * draw a row. The constructor takes inTime, inStatus, outTime, outStatus in that order, which
 * differs from the field order, so callers must pass the in-status before the out-time. No value
 * is checked here, so a null note or status reaches the adapter's equals calls.
 */
package com.example.presensi_developer;

public class PresenceData {
    private String id;
    private String day;
    private String inTime;
    private String outTime;
    private String inStatus;
    private String outStatus;
    private String Notes;
    private String StatusPresensi;

    public PresenceData(String id, String day, String inTime, String inStatus, String outTime, String outStatus, String Notes, String StatusPresensi) {
        this.id = id;
        this.day = day;
        this.inTime = inTime;
        this.outTime = outTime;
        this.inStatus = inStatus;
        this.outStatus = outStatus;
        this.Notes = Notes;
        this.StatusPresensi = StatusPresensi;
    }

    public String getId() {
        return id;
    }
    public String getDay() {
        return day;
    }
    public String getInStatus() {
        return inStatus;
    }
    public String getOutStatus() {
        return outStatus;
    }
    public String getInTime() {
        return inTime;
    }
    public String getOutTime() {
        return outTime;
    }
    public String getNote() {
        return Notes;
    }
    public String getStatusPresensi() {
        return StatusPresensi;
    }
}
