package com.valnetra.moteur.predicat.validation.tools;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileTools
{

	/** Nom de la propriété système donnant le répertoire temporaire. */
	public static final String JAVA_IO_DIR = "java.io.tmpdir";

	/** Le retour à la ligne.*/
	public static final Object END_OF_LINE = "\n";

	private static Logger logger = LogManager.getLogger(FileTools.class);

	/**
	 * Ecrit le contenu dans un nouveau fichier du répertoire temporaire.
	 * @param fileToString Le contenu du fichier
	 * @param ext L'extension du fichier, ou "<code>.tmp</code>" si l'extension
	 * n'est pas spécifiée. Il est permis de passer une liste d'extension mais
	 * seul la première est prise en compte.
	 * @return Le fichier temporaire écrit
	 * @throws IOException Si le fichier en écriture n'est pas crée
	 */
	public static File writeToTmpFile(String fileToString, String... ext) throws IOException
	{
		logger.trace("FileTools.writeToTmpFile(fileToString, ext)");
		// Only ext[0] is used. A call with no extension gets ".tmp", but a null first element is
		// appended as the text "null" and an empty one adds no extension.
		File tmpFile = new File(getTmpFileAbsolutePath(ext));
		return writeToFile(fileToString, tmpFile);

	}

	/**
	 * Ecrit le texte <code>text</code> dans le fichier physique
	 * <code>file</code> sur le disque dur.
	 * @param text Le texte à écrire dans le fichier
	 * @param file Le fichier physique à écrie
	 * @return Le fichier physique modifié/crée
	 * @throws IOException Si le fichier en écriture n'est pas crée
	 */
	public static File writeToFile(String text, File file) throws IOException
	{
		// Overwrites any existing content and encodes with the platform default charset.
		Writer writer = new FileWriter(file);
		try
		{
			writer.write(text);
		} finally
		{
			// Closed in finally so the handle is released even when write throws.
			writer.close();
		}
		logger.trace(file.getAbsolutePath());
		return file;
	}

	
	/**
	 * Ecrit la représentation textuelle de <code>sourceData</code> dans le
	 * fichier <code>fileName + fileNameSuffix</code> du répertoire <code>repository</code>.
	 * @param sourceData Les données à écrire
	 * @param repository Le répertoire du fichier
	 * @param fileName Le nom du fichier
	 * @param fileNameSuffix Le suffixe ajouté au nom du fichier
	 * @return Le fichier écrit
	 * @throws IOException Si le fichier en écriture n'est pas crée
	 */
	public static File writeToFile(Object sourceData, String repository, String fileName, String fileNameSuffix) throws IOException
	{
		File file = new File(repository, fileName + fileNameSuffix);
		// A null sourceData reaches write as null, which throws NullPointerException after
		// FileWriter has already created or emptied the file.
		String text = (sourceData != null) ? sourceData.toString() : null;
		return writeToFile(text, file);
	}

	/**
	 * Retourne le chemin complet d'un fichier temporaire.
	 * <br><br>
	 * ATTENTION CETTE METHODE RENVOIE LE NOM DU FUTUR FICHIER et ne le crée pas,
	 * et comme c'est sensé être synchronisé cette fonction attend environ 2 ms.
	 * @param extension L'extension du fichier qui sera crée dans le dossier temporaire,
	 * accepte les valeurs <code>null</code>.<br>
	 * <ul>
	 * <li> La valeur est concaténée telle quelle à la suite du nom du fichier,
	 * <code>"."</code> compris.</li>
	 * <li> Si la valeur est <code>null</code> ou vide, alors l'extension
	 * <code>".tmp"</code> est prise.</li></ul>
	 * <br><br>
	 * Il est permis de passer une liste d'extension mais seul la première est
	 * prise en compte.
	 * @return Une chaine sous la forme <code>C:\TEMP\IP_tmp_file_XXXX.XXX</code>
	 */
	public static synchronized String getTmpFileAbsolutePath(String... extension)
	{
		//	Extension utilisée
		String ext = ((extension != null) && ((extension.length != 0))) ? extension[0] : ".tmp";
		//	Récupération du répertoire
		//	où sont créés les fichiers
		//	temporaires.
		File tmpDirFile = new File(System.getProperty(JAVA_IO_DIR));
		//	Détermination du nom du fichier
		String fileName = "IP_tmp_file_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date()) + ext;

		/*	L'attente garantit que deux appels successifs
		 * 	ne produisent pas le même horodatage. */
		try
		{
			// The method is synchronized on the class, so concurrent callers also queue behind
			// this wait. Each caller therefore reads a clock at least 2 ms later, and the
			// millisecond timestamps differ.
			Thread.sleep(2);
		} catch (InterruptedException e)
		{
			// The interrupt flag is not restored, and the path is still returned.
			logger.error("Erreur lors de l'attente de 2 milli-secondes dans le processus de génération d'un fichier temporaire", e);
		}


		//	Retourne le chemin absolu
		return (new File(tmpDirFile, fileName)).getAbsolutePath();
	}

	/**
	 * Loads a String object from a file name
	 * @param fileName
	 * @return A String object read from <code>fileName</code>
	 * @throws IOException
	 */
	public static String fileToString(String fileName) throws IOException
	{
		// Decodes with the platform default charset, one char at a time.
		FileReader fr = new FileReader(fileName);
		StringBuffer sb = new StringBuffer();
		int charCursor = -1;
		try
		{
			while ((charCursor = fr.read()) != -1)
			{
				sb.append((char) charCursor);
			}
		} catch (IOException e)
		{
			fr.close();
			throw e;
		}
		try
		{
			// Errors on close are ignored, and the text already read is still returned.
			fr.close();
		} catch (Exception e)
		{
		}
		return sb.toString();
	}

	/** Retourne le chemin d'un répertoire concaténé avec le nom du fichier.
	 * @param directoryPath le répertoire, comme <code>D:\Workspace</code>
	 * @param simpleFileName le nom du fichier à concaténer.
	 * @return Le chemin complet du fichier.
	 */
	public static String getAbsolutePath(String directoryPath, String simpleFileName)
	{
		// Plain concatenation with no normalisation, so a directoryPath ending in a separator
		// gives a doubled separator.
		return (directoryPath + File.separator + simpleFileName);
	}


}
