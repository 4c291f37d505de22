/*
 * Declares reading an entity of a given class from a file name or a stream, and saving one to a
 * given path or to a returned output stream.
 */
package com.valnetra.moteur.predicat.validation.ifaces;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public interface OxmJaxbEntityManager {
	<T> T read(String fileName, Class<T> oxmJaxbEnityClass) throws Exception;

	<T> T read(InputStream inputStream, Class<T> oxmJaxbEnityClass) throws Exception;

	<T> File save(T oxmJaxbEntity, String fileAbsolutePath) throws Exception;
	
	<T> OutputStream save(T oxmJaxbEntity) throws Exception;
}
