/*
 * Command-line entry point that imports StructureLigne rows from a CSV file and prints each
 * resulting object.
 */
package com.nordatix.tools.moteurimportcsv;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class App {
    public static void main(String[] args) {
        // The first argument, when given, is the CSV path; otherwise a fixed local path is used.
        File file = new File(args.length > 0 ? args[0] : "C:\\Users\\user\\Desktop\\fdx_exports\\CSV\\structureLignes.csv");
        List<String> list = new ArrayList<>();
        // Column names in file order: each line's i-th value, split on ";", goes to the i-th name.
        list.add("id");list.add("code");list.add("designation");list.add("formatDate");
        list.add("position");list.add("source");list.add("taille");list.add("typeDonnee");
        list.add("application_source_libelle");list.add("validateurFichierId");
        ImportData.importDataFromCsvFile(new DataToImport<>(file, "\n", ";", StructureLigne.class, list)).forEach(System.out::println);
    }
}
