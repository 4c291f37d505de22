/*
 * Converts between SWIFTMsgFields and XML with a Smooks XMLBinding configured from the configName
 * passed to the constructor. Reading loads the named resource through the class loader as a string
 * and binds it. Saving renders XML and drops everything up to the end of the XML declaration. Each
 * call builds and initializes a new binding.
 */
package com.valnetra.moteur.predicat.validation.impl;

import com.valnetra.moteur.predicat.validation.ifaces.OxmSmooksEntityManager;
import com.valnetra.moteur.predicat.validation.model.SWIFTMsgFields;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.milyn.io.StreamUtils;
import org.milyn.javabean.binding.xml.XMLBinding;
import org.milyn.payload.StringSource;
import org.xml.sax.SAXException;

public class OxmSmooksEntityManagerImpl implements OxmSmooksEntityManager
{
	private String unitName = " ";
	private String configName = "";
	
	@Override
	public SWIFTMsgFields read(String fileName) throws IOException, SAXException {
		XMLBinding xmlBinding = new XMLBinding().add(configName);	
		xmlBinding.intiailize();
		// If the resource cannot be read, an IOException is thrown.
		SWIFTMsgFields swift = xmlBinding.fromXML(new StringSource(readInputMessage(fileName)), SWIFTMsgFields.class);
		return swift;
	}

	@Override
	public String save(SWIFTMsgFields swift) {
		String result = new String(" ");
		XMLBinding xmlBinding = null;
		try {
			xmlBinding = new XMLBinding().add(configName);
			xmlBinding.intiailize();
		} catch (Exception e) {
			e.printStackTrace();
			// Setup failure is rethrown unchecked because this save declares no checked
			// exceptions.
			throw new IllegalStateException("Configuration de binding illisible : " + configName, e);
		}
		String xml = xmlBinding.toXML(swift);
		// strip the XML declaration if present
		if (xml.indexOf("?>", 0)> -1)
		   result = xml.substring(xml.indexOf("?>")+2).trim();
		else result = xml;
		return result;
	}

	private static String readInputMessage(String fileName) throws IOException {
		try {
			// getResourceAsStream yields null for an absent resource; any exception while reading
			// is rethrown as IOException naming the file.
			return StreamUtils.readStreamAsString(OxmSmooksEntityManagerImpl.class.getClassLoader().getResourceAsStream(fileName));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("Message illisible : " + fileName, e);
		}
	}

	private static InputStream writeToInputStream(String string) throws IOException {
		
		InputStream result;
		result = new ByteArrayInputStream(string.getBytes());
		
		return result;
	}
	
	/**
	 * configName is the binding configuration reused by every read and save call.
	 */
	public OxmSmooksEntityManagerImpl(String unitName, String configName) {
		this.unitName = unitName;
		this.configName = configName;
		
	}
}
