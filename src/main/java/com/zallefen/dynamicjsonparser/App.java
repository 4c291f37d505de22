/*
 * Command-line entry point that validates the JSON data file in args[1] against the structure read
 * from the XML in args[0]. It then prints each built object, numbered from 1, and every collected
 * error message.
 */
package com.zallefen.dynamicjsonparser;

import com.zallefen.dynamicjsonparser.extender.JsonDataValidator;
import com.zallefen.typefichier.validator.utilities.TypeFichierJsonUnMarshaller;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.burningwave.core.Virtual;

public class App {

    static String packageName = "com.zallefen.dynamicjsonparser.generated";

    /**
     * args[0]: the JSON-structure XML, args[1]: the JSON data file.
     */
    public static void main(String[] args) throws IOException, JAXBException {
        JsonDataValidator validator = new JsonDataValidator();
        // Passing 1 as the thread count means DataRetrieverAction makes no slices and one
        // JsonDataProcessor parses every node. The boolean result is ignored, and the errors are
        // printed instead.
        validator.validateDatas(TypeFichierJsonUnMarshaller.unMarshallOne(args[0]), null, packageName, new File(args[1]), 1);
        List<Virtual> virtuals = validator.getParsedData().getVirtuals();
        for (int i = 0; i < virtuals.size(); i++) {
            System.out.println("Elément N° " + (i + 1) + " : " + virtuals.get(i));
        }
        validator.getParsedData().getErrors().forEach(e -> System.out.println(e.getMessage()));
    }

}
