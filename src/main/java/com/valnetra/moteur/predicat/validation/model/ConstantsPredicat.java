/*
 * Holds shared settings as public static fields: three integer values, the location of the engine
 * definition file, and one XML file location per validator, each an absolute Windows path. The
 * validator paths share one layout: a validateurs directory, then a subdirectory named for a
 * group, then a file named validateur followed by the group and a three-letter code. None of the
 * fields is final, so any code may reassign them, and readers see whatever value is current when
 * they read it.
 */
package com.valnetra.moteur.predicat.validation.model;

/**
 * Has only static members and no declared constructor, so Java supplies a public no-argument one.
 */
public class ConstantsPredicat {
	
	/* PredicatsCF */
	public static int BEGIN_TIERCE = 0;
	/**
	 * These ints are not final, so unlike compile-time constants their values are read from this
	 * class at run time rather than copied into the code that uses them.
	 */
	public static int END_TIERCE = 59;
	public static int NB_POS_TIERCE = 2;
	
	/**
	 * Each doubled backslash in these literals is the Java escape for one backslash, so the
	 * runtime string uses single backslash separators.
	 */
	public static String PREDICATE_ENGINE = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\predicatelogic-engine.xml";
	
	/* Validateurs CF */
	public static String VALIDATEUR_DGBACT = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBACT.xml";
	/**
	 * With the entry above, the DGB group has thirteen entries, which differ only in the
	 * three-letter code at the end of the file name.
	 */
	public static String VALIDATEUR_DGBAGE = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBAGE.xml";
	public static String VALIDATEUR_DGBART = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBART.xml";
	public static String VALIDATEUR_DGBBAL = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBBAL.xml";
	public static String VALIDATEUR_DGBECA = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBECA.xml";
	public static String VALIDATEUR_DGBCAO = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBCAO.xml";
	public static String VALIDATEUR_DGBCAV = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBCAV.xml";
	public static String VALIDATEUR_DGBENC = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBENC.xml";
	/**
	 * The code LIQ appears here and again in the DGD group. The two entries stay distinct through
	 * both the subdirectory and the group letters in the file name.
	 */
	public static String VALIDATEUR_DGBLIQ = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBLIQ.xml";
	public static String VALIDATEUR_DGBORG = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBORG.xml";
	public static String VALIDATEUR_DGBSEC = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBSEC.xml";
	public static String VALIDATEUR_DGBPRO = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBPRO.xml";
	public static String VALIDATEUR_DGBVIR = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGB\\validateurDGBVIR.xml";
	
	/**
	 * The DGD group has four entries under the DGD subdirectory, named validateurDGD plus a code,
	 * in the same layout as the DGB group.
	 */
	public static String VALIDATEUR_DGDDDO = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDDDO.xml";
	public static String VALIDATEUR_DGDLIQ = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDLIQ.xml";
	public static String VALIDATEUR_DGDPDO = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDPDO.xml";
	public static String VALIDATEUR_DGDPQF = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGD\\validateurDGDPQF.xml";
	
	/**
	 * The DGI group has six entries under the DGI subdirectory, following the same naming.
	 */
	public static String VALIDATEUR_DGIAMR = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIAMR.xml";
	public static String VALIDATEUR_DGIEAE = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIEAE.xml";
	public static String VALIDATEUR_DGIINC = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIINC.xml";
	public static String VALIDATEUR_DGIIID = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIIID.xml";
	public static String VALIDATEUR_DGIRNU = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGIRNU.xml";
	public static String VALIDATEUR_DGINIU = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGI\\validateurDGINIU.xml";
	
	/**
	 * The DGT group has eleven entries under the DGT subdirectory.
	 */
	public static String VALIDATEUR_DGTCTR = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTCTR.xml";
	public static String VALIDATEUR_DGTDAN = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTDAN.xml";
	public static String VALIDATEUR_DGTMTR = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTMTR.xml";
	public static String VALIDATEUR_DGTPCT = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTPCT.xml";
	public static String VALIDATEUR_DGTPEH = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTPEH.xml";
	public static String VALIDATEUR_DGTPPA = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTPPA.xml";
	public static String VALIDATEUR_DGTRAP = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTRAP.xml";
	public static String VALIDATEUR_DGTRBA = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTRBA.xml";
	public static String VALIDATEUR_DGTREF = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTREF.xml";
	public static String VALIDATEUR_DGTREG = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTREG.xml";
	/**
	 * This is the last DGT entry. As in every entry here, the directory name equals the three
	 * letters after validateur in the file name.
	 */
	public static String VALIDATEUR_DGTVSY = "C:\\Users\\devuser\\Documents\\NetBeansProjects\\share_sources\\fdx-typefichier-validator\\predicates-files\\validateurs\\DGT\\validateurDGTVSY.xml";
	
	
}
