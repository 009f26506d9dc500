/*
 * Callback pair for a dialog's positive and negative button taps.
 */
package com.fenvarix.utilslib.interfaces;

public interface CustomDialogButtonClicksListener {

	void positiveButtonClick();

	void negativeButtonClick();
}
