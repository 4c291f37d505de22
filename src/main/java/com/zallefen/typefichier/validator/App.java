package com.zallefen.typefichier.validator;

import com.zallefen.typefichier.validator.model.ConfigValidator;

import java.io.File;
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
     * Builds a configuration for one fixed local input file. Any exception is logged and main
     * returns normally.
     */
    public static void main(String[] args) {
        try {
            File file = new File("C:\\Users\\user\\Desktop\\FDX\\IN\\DGTREG\\DGTREG2023042914044985.txt");
            List<File> files = new ArrayList<>();
            files.add(file);
            ConfigValidator config = new ConfigValidator(PREDICATE, VALIDATOR, ERROR_DIR, OUTPUT_DIR, files);
            Validator parser = new Validator();
            // The returned streams are neither kept nor closed.
            App.class.getResourceAsStream("/predicatelogic-engine.xml");
            App.class.getResourceAsStream("/validateurDGBLIQ.xml");
        } catch (Exception ex) {
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
