package com.uk.tsl.barcodeconfiguration;

/*
 *
 * A setting, or a group of settings, of a barcode symbology held in the reader.
 */
public interface ISymbologySetting
{
	/**
	 * Forget the cached value, so that the next read asks the reader.
	 */
	void clearCache();

	/**
	 * @return True when a setting has been modified but is not yet committed to permanent reader memory.
	 */
	boolean getSaveRequired();

	/**
	 * Make the modified setting permanent by writing it to permanent reader memory.
	 */
	void makePermanent();

	/**
	 * Write the factory default value of the setting to permanent reader memory.
	 */
	void setFactoryDefault();
}
