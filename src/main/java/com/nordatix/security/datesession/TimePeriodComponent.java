/*
 * A labelled time-of-day span; canPerformAction counts both ends as inside.
 */
package com.nordatix.security.datesession;

import java.time.LocalTime;

public interface TimePeriodComponent {
    public String getPeriodLabel();
    public LocalTime getStartTime();
    public LocalTime getEndTime();
}
