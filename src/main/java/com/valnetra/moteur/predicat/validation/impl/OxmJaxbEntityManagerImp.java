/*
 * Reads and writes JAXB-bound objects as XML files. Reading builds a JAXBContext for the requested
 * class and unmarshals through a StAX reader with DTD and external entity support turned off. The
 * file variant opens the file and delegates to the stream variant. Saving goes through one helper
 * that marshals formatted XML into a new FileOutputStream. The path variant closes that stream and
 * returns a File for the path; the other writes to a temporary .xml path and hands back the open
 * stream, which the caller must close.
 */
package com.valnetra.moteur.predicat.validation.impl;

import com.valnetra.moteur.predicat.validation.ifaces.OxmJaxbEntityManager;
import com.valnetra.moteur.predicat.validation.tools.FileTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class OxmJaxbEntityManagerImp implements OxmJaxbEntityManager {
	
	@Override
	public <T> T read(String fileName, Class<T> oxmJaxbEnityClass) throws Exception {
		// try-with-resources closes the file even when unmarshalling throws.
		try (InputStream inputStream = new FileInputStream(fileName)) {
			return read(inputStream, oxmJaxbEnityClass);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T read(InputStream inputStream, Class<T> oxmJaxbEnityClass) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(oxmJaxbEnityClass);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		// DTDs and external entities are refused
		XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
		xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		try {
			// The cast is unchecked, so a root bound to another class fails with
			// ClassCastException where the caller assigns the result, not here.
			return (T) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(inputStream));
		} catch (XMLStreamException e) {
			// Wrapping stream-reader errors means this overload throws only JAXBException.
			throw new JAXBException(e);
		}
	}

	@Override
	public <T> File save(T oxmJaxbEntity, String fileAbsolutePath) throws JAXBException, IOException {
		saveToOuputStream(oxmJaxbEntity, fileAbsolutePath).close();
		return new File(fileAbsolutePath);
	}

	@Override
	public <T> OutputStream save(T oxmJaxbEntity) throws JAXBException, IOException {
		return saveToOuputStream(oxmJaxbEntity, FileTools.getTmpFileAbsolutePath(".xml"));
	}

	/**
	 * Marshals the entity into the given file and returns the still open stream.
	 * @param oxmJaxbEntity
	 * @param fileAbsolutePath
	 * @throws JAXBException
	 * @throws IOException
	 */
	private <T> OutputStream saveToOuputStream(T oxmJaxbEntity, String fileAbsolutePath) throws JAXBException, IOException {

		// Opening the stream creates or truncates the file before marshalling starts, so a failed
		// save still leaves the file behind.
		OutputStream outputStream = new FileOutputStream(fileAbsolutePath);

		try {
			// The context comes from the entity's runtime class; a null entity throws
			// NullPointerException here, which the catch below also handles by closing the stream.
			JAXBContext jc = JAXBContext.newInstance(oxmJaxbEntity.getClass());

			Marshaller marshaller = jc.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			marshaller.marshal(oxmJaxbEntity, outputStream);
			outputStream.flush();
		} catch (JAXBException | IOException | RuntimeException e) {
			// The stream is closed only on failure; on success the caller gets it open.
			outputStream.close();
			throw e;
		}
		return outputStream;
	}

}
