package com.nordatix.security.test;

import com.nordatix.security.annotations.Secure;

/**
 * Cette classe couvre l'ensemble des actions du groupe 'GROUP 1'.
 */
@Secure(actionGroup = "GROUP 1")
public class Concrete1 extends Abstract {

    /**
     * Does nothing. Only its group annotation and inherited field distinguish it.
     */
    @Override
    public void hello() {}
    
}
