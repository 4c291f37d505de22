/*
 * Command-line entry point that validates one or more files against a predicate engine XML and a
 * validator XML and prints each outcome. It builds a ConfigValidator from the arguments or the
 * built-in defaults and reads both XML files once. For each file it then wraps those bytes in a
 * ConfigStreamValidator and calls Validator.validate, which also moves the file according to the
 * result.
 */
package com.zallefen.typefichier.validator;

import com.zallefen.typefichier.validator.model.ConfigStreamValidator;
import com.zallefen.typefichier.validator.model.ConfigValidator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class App {

    private static final String OUTPUT_DIR = "C:\\Users\\user\\Desktop\\FDX\\OUT\\DGINIU";
    private static final String ERROR_DIR = "C:\\Users\\user\\Desktop\\FDX\\ERROR\\DGTREG";
    private static final String PREDICATE = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\predicatelogic-engine.xml";
    private static final String VALIDATOR = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTPEH.xml";

    /**
     * Arguments: output dir, error dir, engine XML, validator XML, then the files to validate; the
     * constants and the fixed local input file stay the defaults. Validates each file, moves it to
     * the output or error dir and prints its result. Any exception is logged and main returns
     * normally.
     */
    public static void main(String[] args) {
        try {
            // The file at index 4, or the default, always comes first; any arguments from index 5
            // on are appended after it.
            File file = new File(arg(args, 4, "C:\\Users\\user\\Desktop\\FDX\\IN\\DGTREG\\DGTREG2023042914044985.txt"));
            List<File> files = new ArrayList<>();
            files.add(file);
            for (int i = 5; i < args.length; i++) {
                files.add(new File(args[i]));
            }
            ConfigValidator config = new ConfigValidator(arg(args, 2, PREDICATE), arg(args, 3, VALIDATOR), arg(args, 1, ERROR_DIR), arg(args, 0, OUTPUT_DIR), files);
            Validator parser = new Validator();
            // Both XML files are read once, and the same byte arrays are reused for every file
            // validated in the loop.
            byte[] predicate = Files.readAllBytes(Paths.get(config.getPredicateEngine()));
            byte[] validator = Files.readAllBytes(Paths.get(config.getPathToValidator()));
            for (File f : config.getFiles()) {
                ConfigStreamValidator streamConfig = new ConfigStreamValidator(predicate, validator, config.getErrDir(), config.getOutputDir(), f, null);
                // Moves both failed and successful files and runs the engine with two threads.
                boolean valid = parser.validate(streamConfig, Boolean.TRUE, Boolean.TRUE, 2);
                // The error path shown is built the same way Validator names its error file: the
                // input name plus .err inside the error dir.
                System.out.println(f.getName() + (valid ? " : valide, déplacé dans " + config.getOutputDir()
                        : " : invalide, erreurs dans " + new File(config.getErrDir(), f.getName() + Validator.ERROR_EXTENSION)));
            }
            App.class.getResourceAsStream("/predicatelogic-engine.xml");
            App.class.getResourceAsStream("/validateurDGBLIQ.xml");
        } catch (Exception ex) {
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns args[index] when present, else the default; with two arguments, every index from 2
     * up falls back.
     */
    private static String arg(String[] args, int index, String defaut) {
        return args.length > index ? args[index] : defaut;
    }

}
