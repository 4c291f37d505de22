/*
 * Command-line entry point that converts one semicolon-delimited file with a header row into
 * fixed-width text for type FPRE20, validates it and prints the result path. Arguments are data
 * file, validator XML and output folder; each one missing falls back to a built-in path.
 */
package com.zallefen.generatetxt;

import com.zallefen.generatetxt.generate.ParseData;
import com.zallefen.generatetxt.pojo.FileToValidateDescription;

import java.io.File;
import java.util.HashSet;

public class App {
    public static void main(String[] args) throws Exception {
        File dataFile = new File(args.length > 0 ? args[0] : "C:\\Users\\user\\Documents\\clientdata\\E20.M102025.csv");
        String validatorPath = args.length > 1 ? args[1] : "C:\\Users\\user\\Downloads\\REF000027-20251112-171437\\validateurs\\000026\\FPR\\Fdx-ValidatorFPRE20-20251104-094833.xml";
        String outputDir = args.length > 2 ? args[2] : "C:\\Users\\user\\Documents\\ERROR";
        FileToValidateDescription fileDesc=new FileToValidateDescription(dataFile, "\n", ";", "FPRE20",
                validatorPath, outputDir);
        // true drops the first record as a header, the empty set means no over-long alphanumeric
        // value is cut, and 2 is the validator thread count.
        File file = new ParseData().validateCsvFile(fileDesc, true, new HashSet<>(), 2);
        System.out.println("--------- file = " + file.getAbsolutePath());
    }
}
