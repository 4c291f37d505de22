/*
 * Validates a data file in two phases against the predicate and validator held by a
 * ConfigStreamValidator. First the whole file is checked once as a GenericTypeFichier through
 * CalculPredicat.validateElement. Then its lines are read with the charset from
 * Utilities.getCharset, wrapped as numbered FileLine objects and checked in batches of 100000
 * through CalculPredicat.validateElements on nbThreads threads. The overload with an error file
 * writes errors there and reads to the last line, while the other writes nothing and stops at the
 * first failure; both log any Exception and return false.
 */
package com.zallefen.typefichier.validator.predicat;

import com.zallefen.typefichier.validator.model.ConfigStreamValidator;
import com.zallefen.typefichier.validator.model.FileLine;
import com.zallefen.typefichier.validator.model.GenericTypeFichier;
import com.zallefen.typefichier.validator.utilities.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TypeFichierValidatorEngine
{
    /**
     * Lazily created shared instance; the engine holds no other state.
     */
    private static TypeFichierValidatorEngine typeFichierEngine;
    
    public static TypeFichierValidatorEngine getInstance()
    {
        if(typeFichierEngine == null)
        {
            typeFichierEngine = new TypeFichierValidatorEngine();
        }

        return typeFichierEngine;
    }

    /**
     * Structure errors overwrite the error file, and batch errors are appended to the same file
     * afterwards. Returns false if the file is missing, any check fails or an exception is thrown.
     */
    public boolean validateTypeFichier(ConfigStreamValidator config, File errorFile, int nbThreads)
    {
        // Starts true and can only turn false, because later results are copied in only while it
        // is still true. One failing phase or batch therefore decides the result, while the
        // remaining batches are still checked and written.
        boolean valid = true;
        
        try
        {
            // A null path, or one that is not a regular file such as a directory, gives false
            // without touching the error file.
            if(config.getFileToValidate() != null
                    && config.getFileToValidate().isFile())
            {
                boolean test;
                GenericTypeFichier typeFichier = new GenericTypeFichier(config.getFileToValidate());
                // Validation d'abord de la structure du fichier.
                PredicatResult<GenericTypeFichier> predicatResult = 
                        CalculPredicat.validateElement(
                                config.getPredicate(),
                                config.getValidator(),
                                typeFichier,
                                1);

                // A report left from an earlier run is removed even when this run finds nothing;
                // every later write appends.
                if(errorFile.exists())
                {
                    errorFile.delete();
                }

                // Structure errors do not stop the line phase: lines are still validated and their
                // errors appended after these.
                if(!predicatResult.getErrors().isEmpty())
                {
                    List<GenericTypeFichier> errors = predicatResult.getErrors();

                    errorFile.createNewFile();
                    valid = false;
                    try(FileWriter ffw = new FileWriter(errorFile)) {
                        if(errors != null && !errors.isEmpty())
                        {
                            for(GenericTypeFichier error : errors)
                            {
                                StringBuilder stringBuilder = new StringBuilder();

                                // Each structure error becomes its code and a semicolon on a line
                                // of its own, with no line number since it concerns the whole
                                // file.
                                stringBuilder = stringBuilder.append(error.getCodeErreur()).append(";").append("\n");

                                if(stringBuilder.length()>0)
                                {
                                    ffw.write(stringBuilder.toString());
                                }
                            }
                        }
                    }
                }

                // Lines are decoded with the detected charset, as in the two-argument overload.
                try (FileInputStream fis = new FileInputStream(config.getFileToValidate()))
                {
                    // Utilities.getCharset opens and reads the file separately, so the file is
                    // read once for detection before this stream starts.
                    InputStreamReader isr = new InputStreamReader(fis, Utilities.getCharset(config.getFileToValidate()));
                    try (BufferedReader reader = new BufferedReader(isr))
                    {
                        String line;
                        // One-based line number, stored in each FileLine and also used to decide
                        // when a batch is full.
                        int numero = 1;
                        int threshold = 100000;

                        List<FileLine> fileLines = new ArrayList<>(threshold);
                        
                        while((line = reader.readLine()) != null)
                        {
                            FileLine fileLine = new FileLine(line, line.length(), numero, config.getFileToValidate().getName());

                            fileLines.add(fileLine);

                            if(numero % threshold == 0)
                            {
                                // Gives false when this batch has errors and otherwise hands back
                                // the valid value passed in.
                                test = writeErrorsIfAny(config, fileLines, nbThreads, errorFile, valid);

                                if(valid)
                                {
                                    valid = test;
                                }

                                fileLines.clear();
                            }

                            numero++;
                        }

                        // Checks the lines read since the last full batch; an empty file reaches
                        // this call with an empty list.
                        test = writeErrorsIfAny(config, fileLines, nbThreads, errorFile, valid);

                        if(valid)
                        {
                            valid = test;
                        }
                    }
                }
            }
            else
            {
                valid = false;
            }
        }
        catch(Exception ex)
        {
            // A failure midway through writing still gives false, and errors already written stay
            // in the file.
            valid = false;
            Logger.getLogger(TypeFichierValidatorEngine.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        
        return valid;
    }
    
    /**
     * Same two phases without an error file: it stops at the first structure error or failing
     * batch, leaving later lines unread, and reports only true or false.
     */
    public boolean validateTypeFichier(ConfigStreamValidator config, int nbThreads)
    {
        try
        {
            if(config.getFileToValidate() != null
                    && config.getFileToValidate().isFile())
            {
                GenericTypeFichier typeFichier = new GenericTypeFichier(config.getFileToValidate());
                // Validation d'abord de la structure du fichier.
                PredicatResult<GenericTypeFichier> predicatResult = 
                        CalculPredicat.validateElement(
                                config.getPredicate(),
                                config.getValidator(),
                                typeFichier,
                                1);

                if(!predicatResult.getErrors().isEmpty())
                {
                    return false;
                }

                Charset charset = Utilities.getCharset(config.getFileToValidate());

                try (FileInputStream fis = new FileInputStream(config.getFileToValidate()))
                {
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    try (BufferedReader reader = new BufferedReader(isr))
                    {
                        String line;
                        int numero = 1;
                        int threshold = 100000;

                        List<FileLine> fileLines = new ArrayList<>(threshold);
                        
                        while((line = reader.readLine()) != null)
                        {
                            FileLine fileLine = new FileLine(line, line.length(), numero, config.getFileToValidate().getName());

                            fileLines.add(fileLine);

                            if(numero % threshold == 0)
                            {
                                // A failing batch ends the method at once; the try-with-resources
                                // blocks close the reader and stream.
                                boolean valid = validateFileLines(config, fileLines, nbThreads);

                                if(!valid)
                                {
                                    return false;
                                }

                                fileLines.clear();
                            }

                            numero++;
                        }

                        // The final, possibly empty, batch decides the result, since every earlier
                        // batch has already passed.
                        return validateFileLines(config, fileLines, nbThreads);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            Logger.getLogger(TypeFichierValidatorEngine.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        
        // Reached only when the path is null or not a regular file, or after an exception has been
        // logged.
        System.out.println("Ici !");
        return false;
    }

    /**
     * Validates one batch and appends a line per failing FileLine. Returns false if the batch has
     * errors, otherwise the valid argument unchanged, so the caller's earlier result is kept.
     */
    private boolean writeErrorsIfAny(ConfigStreamValidator config, List<FileLine> fileLines, int nbThreads, File errorFile, boolean valid) throws Exception, IOException {
        PredicatResult<FileLine> predicatResults = CalculPredicat
                .validateElements(
                        config.getPredicate(),
                        config.getValidator(),
                        fileLines,
                        nbThreads);

        List<FileLine> errors = predicatResults.getErrors();

        if(errors != null && !errors.isEmpty())
        {
            // Append mode keeps the structure errors and earlier batches' lines; the writer
            // creates the file when it does not yet exist.
            try(FileWriter ffw = new FileWriter(errorFile, true)) {
                valid = false;
                if(!errorFile.exists())
                {
                    errorFile.createNewFile();
                }

                for(FileLine error : errors)
                {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder = stringBuilder.append(error.getCodeErreur()).append(" : ligne ").append(error.getNumero()).append(" ;\n");

                    if(stringBuilder.length()>0)
                    {
                        ffw.write(stringBuilder.toString());
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Writes nothing; only a non-null, empty error list counts as success, so a null list counts
     * as failure.
     */
    private boolean validateFileLines(ConfigStreamValidator config, List<FileLine> fileLines, int nbThreads) throws Exception, IOException {
        PredicatResult<FileLine> predicatResults = CalculPredicat
                .validateElements(
                        config.getPredicate(),
                        config.getValidator(),
                        fileLines,
                        nbThreads);
        
        List<FileLine> errors = predicatResults.getErrors();
        
        return errors != null && errors.isEmpty();
    }
}
