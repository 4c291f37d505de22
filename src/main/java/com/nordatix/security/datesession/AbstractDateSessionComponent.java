package com.nordatix.security.datesession;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDateSessionComponent {
    
    public boolean isEmpty(){
        if (getWorkingDayComponent() == null){
            return true;
        }
        return false;
    }
    
    /**
     * Cette fonction permet de savoir si l'utilisateur peux performer une action.
     * On regarde juste si a l'heure actuelle il se trouve bien dans un interval de 'profil
     */
    public boolean canPerformAction() {
        // Returns false when there is no working day. Otherwise it returns true only if the
        // current time falls inside at least one period of the day profile, with both ends counted
        // as inside. For example, with a period of 08:00–12:00, a call at exactly 12:00 returns
        // true.
        WorkingDayComponent workingDayComponent = getWorkingDayComponent();
        if (workingDayComponent == null){
            return false;
        }
        /**
         * on recupere le profil de la journée
         */
        DayProfileComponent dayProfile = workingDayComponent.getDayProfile();
        /**
         * Si ligne de temps est null alors on en crée une vide. (On evite le null pointer exception).
         */
        List<TimePeriodComponent> timePeriods = (dayProfile != null) ? dayProfile.getTimePeriods() : new ArrayList<>();

        // The time is read once, so every period is compared against the same instant.
        LocalTime actualTime = LocalTime.now();

        /**
         * Si la liste n'est pas vide, on parcours la ligne de temps pour voir si l'utilisateur ce trouve dans la bonne periode.
         */
        boolean test = dayProfile != null && timePeriods != null && timePeriods.stream().filter(timePeriod -> {
            return timePeriod.getStartTime().equals(actualTime) 
                    || timePeriod.getEndTime().equals(actualTime) 
                    || (timePeriod.getStartTime().isBefore(actualTime) && timePeriod.getEndTime().isAfter(actualTime)); 
        }).findAny().isPresent();

        return test;
    }

    /**
     * Subclasses supply the working day. A null value makes isEmpty return true and
     * canPerformAction return false.
     */
    public abstract WorkingDayComponent getWorkingDayComponent();
}
