package com.nordatix.security.datesession;

import com.nordatix.security.datesession.enums.WorkingDayComponentStatut;

import java.time.LocalDate;

/**
 * Only getDayProfile is read by canPerformAction. A null profile there denies every action,
 * whatever the status.
 */
public interface WorkingDayComponent {
    /**
     * 
     * Une date associée a la session
     * @return date de la session
     */
    public LocalDate getDateTime();
    
    /**
     * Description de la session
     * @return 
     */
    public String getDayDescription();
    
    /**
     * Le profil de journée associée a ce journée de travail.
     * @return le profil de journée
     */
    public DayProfileComponent getDayProfile();
    
    public WorkingDayComponentStatut getWorkingDayComponentStatut();
    
}
