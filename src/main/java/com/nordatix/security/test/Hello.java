/*
 * A plain class whose only method, hello, does nothing.
 */
package com.nordatix.security.test;

public class Hello {
    
    public void hello(){
        
    }
    
}
