/*
 * Declares reading SWIFTMsgFields from a named resource and rendering one as a string; both may
 * throw IOException or SAXException.
 */
package com.valnetra.moteur.predicat.validation.ifaces;

import com.valnetra.moteur.predicat.validation.model.SWIFTMsgFields;

import java.io.IOException;

import org.xml.sax.SAXException;

public interface OxmSmooksEntityManager {
	SWIFTMsgFields read(String fileName)throws IOException, SAXException;
	
	String save(SWIFTMsgFields swift) throws IOException, SAXException;
}
