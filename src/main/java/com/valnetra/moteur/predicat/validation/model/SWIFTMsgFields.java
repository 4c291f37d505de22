/*
 * Plain bean of two codes, a message type and a transaction type, both null until set, with no
 * checks on either value.
 */
package com.valnetra.moteur.predicat.validation.model;

/**
 * Fields of a SWIFT message, as OxmSmooksEntityManagerImpl reads and writes them.
 */
public class SWIFTMsgFields {

	private String codeTypeMessage;
	private String codeTypeTransaction;

	public SWIFTMsgFields() {
	}

	public String getCodeTypeMessage() {
		return codeTypeMessage;
	}

	public void setCodeTypeMessage(String codeTypeMessage) {
		this.codeTypeMessage = codeTypeMessage;
	}

	public String getCodeTypeTransaction() {
		return codeTypeTransaction;
	}

	public void setCodeTypeTransaction(String codeTypeTransaction) {
		this.codeTypeTransaction = codeTypeTransaction;
	}
}
