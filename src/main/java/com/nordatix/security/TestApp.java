package com.nordatix.security;

import com.nordatix.security.annotations.SecureDateSession;

/**
 * Marks the class for the session date check; main only calls hello.
 */
@SecureDateSession
public class TestApp {
    
    public static void main(String[] args) {
        TestApp testApp = new TestApp();
        testApp.hello();
    }
    
    // the session date check is woven around this method by SecurityAspect
    @SecureDateSession
    public void hello(){
        
    }
    
}
