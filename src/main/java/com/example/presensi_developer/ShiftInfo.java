/*
 * Pairs a shift's display name with its id; toString returns only the name, so a list or spinner
 * that renders items through toString shows names.
 */
package com.example.presensi_developer;

public class ShiftInfo {
    private String shiftName;
    private String shiftId;

    public ShiftInfo(String shiftName, String shiftId) {
        this.shiftName = shiftName;
        this.shiftId = shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getShiftId() {
        return shiftId;
    }

    @Override
    public String toString() {
        return shiftName; // Display only the shift name
    }
}
