package com.zallefen.dynamicjsonparser;

import java.io.IOException;

public class App {

    /**
     * Package-private, so classes in this package can read it directly.
     */
    static String packageName = "com.zallefen.dynamicjsonparser.generated";

    public static void main(String[] args) throws IOException {

    }

}
