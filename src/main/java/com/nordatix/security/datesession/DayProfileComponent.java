package com.nordatix.security.datesession;

import java.util.List;

/**
 * The time periods returned here decide when canPerformAction allows an action. A null or empty
 * list denies every action.
 */
public interface DayProfileComponent {
    /**
     * le libele du profil
     * @return 
     */
    public String getDayProfileLabel();
    /**
     * La description du profil si il y en a une
     * @return 
     */
    public String getDayProfileDescription();
    /**
     * le profil par defaut ?
     * @return 
     */
    public boolean isDefaultProfile();
    /**
     * La ligne de temps associée a ce profil.
     * @return 
     */
    public List<TimePeriodComponent> getTimePeriods();
}
