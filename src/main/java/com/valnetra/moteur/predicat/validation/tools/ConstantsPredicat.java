/*
 * Holds the shared settings of the predicate validation: three integers, the location of a
 * predicate engine definition, and one XML validator file per code, grouped by a three-letter
 * prefix. Every field is public, static and not final, so any class can read them directly and can
 * also reassign them while running. A reassignment then affects every later reader in the same
 * class loader. All paths are absolute Windows paths with escaped backslashes, so they resolve
 * only where that exact directory tree exists.
 */
package com.valnetra.moteur.predicat.validation.tools;

/**
 * No constructor is declared, so Java's default public one remains, although the class holds only
 * static members.
 */
public class ConstantsPredicat {
    
    /**
     * Because these fields are not final, they are not compile-time constants: other classes read
     * the current value at run time, not a copy fixed when they were compiled.
     */
    public static int BEGIN_TIERCE = 0;
    /**
     * Nothing ties the three integers together, so a caller that relies on BEGIN_TIERCE staying
     * below END_TIERCE must keep that itself after any reassignment.
     */
    public static int END_TIERCE = 59;
    public static int NB_POS_TIERCE = 2;
    
    /**
     * The engine definition sits in predicates-files, one level above the validateurs directory
     * that holds every validator path below.
     */
    public static String PREDICATE_ENGINE = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\predicatelogic-engine.xml";
    
    //DGB    
    public static String VALIDATEUR_DGBACT = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBACT.xml";
    /**
     * Each validator path follows one pattern: the suffix after VALIDATEUR_ gives the file name
     * validateur<suffix>.xml, in the subdirectory named by the suffix's first three letters. For
     * example, VALIDATEUR_DGBAGE points to DGB\validateurDGBAGE.xml. A new entry must keep this
     * pattern by hand, since each string is written out in full rather than built from a shared
     * root.
     */
    public static String VALIDATEUR_DGBAGE = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBAGE.xml";
    public static String VALIDATEUR_DGBART = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBART.xml";
    public static String VALIDATEUR_DGBBAL = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBBAL.xml";
    public static String VALIDATEUR_DGBECA = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBECA.xml";
    public static String VALIDATEUR_DGBCAO = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBCAO.xml";
    public static String VALIDATEUR_DGBCAV = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBCAV.xml";
    public static String VALIDATEUR_DGBENC = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBENC.xml";
    /**
     * The declaration order carries no meaning, because each initializer is a literal that refers
     * to no other field.
     */
    public static String VALIDATEUR_DGBLIQ = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBLIQ.xml";
    public static String VALIDATEUR_DGBORG = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBORG.xml";
    public static String VALIDATEUR_DGBSEC = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBSEC.xml";
    public static String VALIDATEUR_DGBPRO = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBPRO.xml";
    public static String VALIDATEUR_DGBVIR = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBVIR.xml";
    //DGD
    public static String VALIDATEUR_DGDDDO = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDDDO.xml";
    /**
     * VALIDATEUR_DGDLIQ and VALIDATEUR_DGBLIQ share the suffix LIQ but point to files in different
     * directories, so the prefix is what tells them apart.
     */
    public static String VALIDATEUR_DGDLIQ = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDLIQ.xml";
    public static String VALIDATEUR_DGDPDO = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDPDO.xml";
    public static String VALIDATEUR_DGDPQF = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDPQF.xml";
    //DGI
    public static String VALIDATEUR_DGIAMR = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIAMR.xml";
    /**
     * The six DGI entries all live under the DGI subdirectory and follow the same naming pattern.
     */
    public static String VALIDATEUR_DGIEAE = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIEAE.xml";
    public static String VALIDATEUR_DGIINC = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIINC.xml";
    public static String VALIDATEUR_DGIIID = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIIID.xml";
    public static String VALIDATEUR_DGIRNU = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIRNU.xml";
    public static String VALIDATEUR_DGINIU = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGINIU.xml";
    //DGT
    public static String VALIDATEUR_DGTCTR = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTCTR.xml";
    /**
     * The eleven DGT entries close the list and also follow the prefix-to-directory rule.
     */
    public static String VALIDATEUR_DGTDAN = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTDAN.xml";
    public static String VALIDATEUR_DGTMTR = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTMTR.xml";    
    public static String VALIDATEUR_DGTPCT = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTPCT.xml";
    public static String VALIDATEUR_DGTPEH = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTPEH.xml";
    public static String VALIDATEUR_DGTPPA = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTPPA.xml";
    public static String VALIDATEUR_DGTRAP = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTRAP.xml";
    public static String VALIDATEUR_DGTRBA = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTRBA.xml";
    public static String VALIDATEUR_DGTREF = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTREF.xml";
    public static String VALIDATEUR_DGTREG = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTREG.xml";
    /**
     * Every string in the class repeats the same root directory, so moving the files means editing
     * all thirty-five paths: the engine file and thirty-four validators.
     */
    public static String VALIDATEUR_DGTVSY = "C:\\Users\\user\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTVSY.xml";

}
