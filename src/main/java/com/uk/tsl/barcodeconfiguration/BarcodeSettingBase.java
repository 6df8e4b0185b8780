package com.uk.tsl.barcodeconfiguration;

import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommandExecuting;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

abstract class BarcodeSettingBase implements ISymbologySetting
{

	protected IAsciiCommandExecuting executing = null;
	/**
	 * One command object is reused for every read and write of this setting, so calls on the same
	 * instance must not run at the same time. Each call rewrites the address and mode before it
	 * executes.
	 */
	protected BarcodeConfigurationCommand command = BarcodeConfigurationCommand.create();
	/**
	 * Null means the value has not been read yet. getValueOrDefault fills it on first use and
	 * clearCache resets it.
	 */
	private Integer cachedValue = null;
	private int registerAddress;
	private int currentValue;

	private boolean saveRequired;

	/**
	 * Construct a new instance.
	 *
	 */
	protected BarcodeSettingBase(IAsciiCommandExecuting commandProcessor, int registerAddress, int currentValue)
	{
		this.executing = commandProcessor;
		this.registerAddress = registerAddress;
		setCurrentValue(currentValue);
		setSaveRequired(false);
	}

	// --------------------------------------------------------------------------------------------------
	// Properties
	// --------------------------------------------------------------------------------------------------

	protected int getCurrentValue()
	{
		return this.currentValue;
	}

	protected void setCurrentValue(int currentValue)
	{
		this.currentValue = currentValue;
	}

	// --------------------------------------------------------------------------------------------------

	/**
	 * Write a new value to the reader
	 *
	 * @param value
	 *            The new value for the setting
	 * @param readerMemory
	 *            The memory to write to
	 */
	protected void writeValue(int value, ReaderMemory readerMemory)
	{
		boolean persist = (readerMemory == ReaderMemory.Permanent);

		if (!writeToReader(value, persist))
		{
			// Failed - the reader may not hold the value, so neither the cache nor saveRequired changes
			return;
		}

		cachedValue = value;
		// A temporary write sets saveRequired so that makePermanent later copies the value to
		// flash. A permanent write clears it.
		setSaveRequired(!persist);
	}

	/**
	 * Write the setting to the reader
	 * 
	 * @param value
	 *            The value to write
	 * @param writeToFlash
	 *            true to write the value permanently to flash memory
	 * @return true if the command was executed without an exception.
	 */
	protected boolean writeToReader(int value, boolean writeToFlash)
	{
		boolean succeeded = true;

		command.setRegisterAddress(registerAddress);
		command.setParameterValue(value);
		command.setWriteMode(writeToFlash ? TriState.YES : TriState.NO);

		try
		{
			executing.executeCommand(command);
		}
		catch (Exception e)
		{
			succeeded = false;
		}
		return succeeded;
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// Reader data access
	//
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Read the setting from the reader and return the value.
	 *
	 */
	protected int readFromReader()
	{
		// If the command throws, the result stays -1. Callers treat negative values as invalid.
		int settingValue = -1;

		command.setRegisterAddress(registerAddress);
		// NOT_SPECIFIED selects the " -r" read form. The shared command may still hold the mode of
		// an earlier write.
		command.setWriteMode(TriState.NOT_SPECIFIED);

		try
		{
			executing.executeCommand(command);

			settingValue = command.getParameterValue();
		}
		catch (Exception e)
		{
		}
		return settingValue;
	}

	protected int getValueOrDefault(int valueIfInvalid)
	{
		if (cachedValue == null)
		{
			// Nothing cached - fetch the value from the reader
			cachedValue = readFromReader();
			if (cachedValue < 0)
			{
				// Set to a default value in the event that the response is invalid
				cachedValue = valueIfInvalid;
			}
		}

		return cachedValue;
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// ISymbologySetting members
	//
	// /////////////////////////////////////////////////////////////////////////

	@Override
	public void clearCache()
	{
		cachedValue = null;
	}

	/**
	 * @return True when a setting has been modified but is not yet committed to permanent reader memory.
	 */
	@Override
	public boolean getSaveRequired()
	{
		return saveRequired;
	}

	/**
	 * Make the modified setting permanent by writing it to permanent reader memory.
	 */
	@Override
	public void makePermanent()
	{
		if (getSaveRequired())
		{
			// Read back the value to persist it in the reader flash memory
			int value = readFromReader();
			if (value < 0)
			{
				// Failed - so cannot confirm that the value was written
				return;
			}
			// Writing back the value just read, with the permanent flag, stores it in flash and
			// clears saveRequired.
			writeValue(value, ReaderMemory.Permanent);
		}
	}

	/**
	 * Write the factory default value of the setting to permanent reader memory.
	 */
	@Override
	public void setFactoryDefault()
	{
		// This writes the value given to the constructor, unless setCurrentValue has changed it
		// since.
		writeValue(getCurrentValue(), ReaderMemory.Permanent);
	}

	public void setSaveRequired(boolean saveRequired)
	{
		this.saveRequired = saveRequired;
	}

}
