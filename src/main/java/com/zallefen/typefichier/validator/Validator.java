/*
 * Validates data files and moves each one into an error or output directory according to the
 * result. The stream overloads pass a ConfigStreamValidator to the TypeFichierValidatorEngine
 * singleton, and the four-argument form names a .err file after the input. The JSON overloads
 * optionally load field definitions, run JsonDataValidator through doValidation and write its
 * errors themselves. Each move first deletes a same-named target, so an existing file there is
 * replaced. Move failures are logged on the stream path but thrown on the JSON path.
 */
package com.zallefen.typefichier.validator;

import com.zallefen.dynamicjsonparser.extender.JsonDataValidator;
import com.zallefen.dynamicjsonparser.utils.Utility;
import com.zallefen.typefichier.validator.model.ConfigJsonValidator;
import com.zallefen.typefichier.validator.model.ConfigStreamValidator;
import com.zallefen.typefichier.validator.predicat.TypeFichierValidatorEngine;
import com.zallefen.typefichier.validator.utilities.TypeFichierJsonUnMarshaller;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

public class Validator {

    public static final String ERROR_EXTENSION = ".err";

    /**
     * Runs the engine with an error file at errDir/<name>.err. When the file is invalid and
     * moveErrorFiles is true, the input (and its original, when set and still present) moves to
     * errDir. When valid, it moves to the output dir if moveSuccessFiles is true and an output dir
     * is set. The engine's verdict is returned even if a move fails.
     */
    public boolean validate(ConfigStreamValidator config, Boolean moveErrorFiles, Boolean moveSuccessFiles, int nbThreads) {
        File errDir = new File(config.getErrDir());
        File errorFile = new File(errDir, config.getFileToValidate().getName() + ERROR_EXTENSION);
        boolean valid = TypeFichierValidatorEngine.getInstance().validateTypeFichier(config, errorFile, nbThreads);
        try {
            if (!valid) {
                if (moveErrorFiles) {
                    //delete
                    Files.deleteIfExists(Paths.get(errDir.getAbsolutePath(), config.getFileToValidate().getName()));
                    Files.move(config.getFileToValidate().toPath(), Paths.get(errDir.getAbsolutePath(), config.getFileToValidate().getName()));
                    if (config.getOriginalFile() != null && config.getOriginalFile().exists()) {
                        //delete
                        Files.deleteIfExists(Paths.get(errDir.getAbsolutePath(), config.getOriginalFile().getName()));
                        Files.move(config.getOriginalFile().toPath(), Paths.get(errDir.getAbsolutePath(), config.getOriginalFile().getName()));
                    }
                }
            } else {
                // A valid run leaves no empty error file behind; a non-empty one is kept.
                if (errorFile.exists() && Files.size(errorFile.toPath()) == 0L) {
                    errorFile.delete();
                }
                if (moveSuccessFiles && config.getOutputDir() != null && !config.getOutputDir().isEmpty()) {
                    File outputDir = new File(config.getOutputDir());
                    Files.deleteIfExists(Paths.get(outputDir.getAbsolutePath(), config.getFileToValidate().getName()));
                    Files.move(config.getFileToValidate().toPath(), Paths.get(outputDir.getAbsolutePath(), config.getFileToValidate().getName()));
                    if (config.getOriginalFile() != null && config.getOriginalFile().exists()) {
                        Files.deleteIfExists(Paths.get(outputDir.getAbsolutePath(), config.getOriginalFile().getName()));
                        Files.move(config.getOriginalFile().toPath(), Paths.get(outputDir.getAbsolutePath(), config.getOriginalFile().getName()));
                    }
                }
            }
        } catch (IOException ex) {
            // Move errors are only logged; the returned value still reflects validation, so a
            // valid file may stay where it was.
            Logger.getLogger(Validator.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        return valid;
    }
    
    /**
     * Validation only: no error file is named here and nothing is moved.
     */
    public boolean validate(ConfigStreamValidator config, int nbThreads) {
        return TypeFichierValidatorEngine.getInstance().validateTypeFichier(config, nbThreads);
    }

    /**
     * Loads the field definitions from validatorPath into config, then validates exactly like the
     * overload below.
     */
    public boolean validate(String validatorPath, ConfigJsonValidator config, String storePath, Boolean moveErrorFiles, Boolean moveSuccessFiles, int nbThreads)
            throws IOException, JAXBException {
        config.setJsonFields(TypeFichierJsonUnMarshaller.unMarshallOne(validatorPath));
        return doValidation(config, storePath, moveErrorFiles, moveSuccessFiles, nbThreads);
    }

    /**
     * Uses the field definitions config already holds.
     */
    public boolean validate(ConfigJsonValidator config, String storePath, Boolean moveErrorFiles, Boolean moveSuccessFiles, int nbThreads) throws IOException {
        return doValidation(config, storePath, moveErrorFiles, moveSuccessFiles, nbThreads);
    }

    /**
     * Validates with storePath and the generated classes of the fixed package below. On failure it
     * writes the collected errors and optionally moves the file to the error dir; on success it
     * optionally moves the file to the output dir. IO errors from writing or moving propagate to
     * the caller.
     */
    private boolean doValidation(ConfigJsonValidator config, String storePath, Boolean moveErrorFiles, Boolean moveSuccessFiles, int nbThreads) throws IOException {
        String packageName = "com.zallefen.dynamicjsonparser.generated";
        JsonDataValidator jsonDataRetriever = new JsonDataValidator();
        boolean result = jsonDataRetriever.validateDatas(config.getJsonFields(), storePath, packageName, config.getFileToValidate(), nbThreads);
        if (!result) {
            // The error file drops the input's extension and adds .txt.err, so data.csv gives
            // data.txt.err in the error dir.
            Utility.writeToFile(jsonDataRetriever.getParsedData().getErrors(), Paths.get(config.getErrorDir(), fileName(config.getFileToValidate().getName()) + ".txt" + ERROR_EXTENSION));
            if (moveErrorFiles) {
                Files.deleteIfExists(Paths.get(config.getErrorDir(), config.getFileToValidate().getName()));
                Files.move(config.getFileToValidate().toPath(), Paths.get(config.getErrorDir(), config.getFileToValidate().getName()));
            }
        } else if (moveSuccessFiles) {
            String outputDir = config.getOutputDir();
            Files.deleteIfExists(Paths.get(outputDir, config.getFileToValidate().getName()));
            Files.move(config.getFileToValidate().toPath(), Paths.get(outputDir, config.getFileToValidate().getName()));
        }
        return result;
    }

    /**
     * Cuts the name at its last dot, so a.b.csv gives a.b.
     */
    private String fileName(String name) {
        int extensionIndex = name.lastIndexOf(".");
        // Name without extension is kept as is
        if (extensionIndex < 0) {
            return name;
        }
        return name.substring(0, extensionIndex);
    }
}
