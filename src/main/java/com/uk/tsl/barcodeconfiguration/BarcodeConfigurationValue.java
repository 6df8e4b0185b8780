package com.uk.tsl.barcodeconfiguration;

import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommandExecuting;

/*
 *
 * A barcode setting that holds a value within a range.
 */
public class BarcodeConfigurationValue extends BarcodeSettingBase
{

	private final int minimum;
	private final int maximum;

	/**
	 * Construct a new instance.
	 *
	 * @param commandProcessor
	 *            Interface used for command transactions.
	 * @param registerAddress
	 *            The reader register that holds the setting
	 * @param minimum
	 *            The lowest valid value
	 * @param maximum
	 *            The highest valid value
	 * @param factoryValue
	 *            The factory default value
	 */
	public BarcodeConfigurationValue(IAsciiCommandExecuting commandProcessor, int registerAddress, int minimum, int maximum, int factoryValue)
	{
		super(commandProcessor, registerAddress, factoryValue);
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * @return The value of the setting. The reader is asked once, then the value is cached.
	 */
	public int getValue()
	{
		return getValueOrDefault(getCurrentValue());
	}

	/**
	 * Write a new value to the reader, kept within the valid range
	 *
	 * @param value
	 *            The new value for the setting
	 * @param readerMemory
	 *            The memory to write to
	 */
	public void setValue(int value, ReaderMemory readerMemory)
	{
		writeValue(Math.max(minimum, Math.min(maximum, value)), readerMemory);
	}

}
