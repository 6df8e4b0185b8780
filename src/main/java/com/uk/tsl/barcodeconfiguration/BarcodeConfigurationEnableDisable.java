package com.uk.tsl.barcodeconfiguration;

import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommandExecuting;

/*
 *
 * A barcode setting that is either enabled (1) or disabled (0).
 */
public class BarcodeConfigurationEnableDisable extends BarcodeSettingBase
{

	/**
	 * Construct a new instance.
	 *
	 * @param commandProcessor
	 *            Interface used for command transactions.
	 * @param registerAddress
	 *            The reader register that holds the setting
	 * @param factoryValue
	 *            The factory default value, 1 for enabled
	 */
	public BarcodeConfigurationEnableDisable(IAsciiCommandExecuting commandProcessor, int registerAddress, int factoryValue)
	{
		super(commandProcessor, registerAddress, factoryValue);
	}

	/**
	 * @return True when the setting is enabled. The reader is asked once, then the value is cached.
	 */
	public boolean isEnabled()
	{
		return getValueOrDefault(getCurrentValue()) != 0;
	}

	/**
	 * Enable or disable the setting in the reader
	 *
	 * @param enabled
	 *            True to enable
	 * @param readerMemory
	 *            The memory to write to
	 */
	public void setEnabled(boolean enabled, ReaderMemory readerMemory)
	{
		writeValue(enabled ? 1 : 0, readerMemory);
	}

}
