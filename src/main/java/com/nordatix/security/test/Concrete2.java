/*
 * Subclass of Abstract declared under action group "GROUP 2", with an empty hello.
 */
package com.nordatix.security.test;

import com.nordatix.security.annotations.Secure;

@Secure(actionGroup = "GROUP 2")

public class Concrete2 extends Abstract{

    @Override
    public void hello() {
    }
    
}
