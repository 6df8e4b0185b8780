/*
 * Builds and parses the ".xb" command, which reads or writes one barcode configuration register. A
 * caller sets the register address, the write mode and (for writes) the parameter value, and then
 * executes the command. buildCommandLine turns these into a parameter such as " -r…", " -wp…" or "
 * -wt…". The command is its own responder, so an "XB" reply is parsed back into parameterValue.
 * That field is both the value sent on a write and the value returned by a read, so callers should
 * read it only after a read has run.
 */
package com.uk.tsl.barcodeconfiguration;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.parameters.CommandParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ICommandParameters;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

import java.text.ParseException;

class BarcodeConfigurationCommand extends AsciiSelfResponderCommandBase implements ICommandParameters
{
	/**
	 * NOT_SPECIFIED selects a read, YES selects a permanent write, and any other value selects a
	 * temporary write.
	 */
	private TriState writeMode;
	/**
	 * Sent as two hex digits below 256 and as four hex digits otherwise, so addresses above 0xFFFF
	 * would produce more digits than this layout allows for.
	 */
	private int registerAddress;
	private int parameterValue;

	/**
	 * Construct a new instance of the class
	 */
	public BarcodeConfigurationCommand()
	{
		// The parameters built in buildCommandLine() are appended after ".xb".
		super(".xb");

		CommandParameters.setDefaultParametersFor(this);

		setWriteMode(TriState.NOT_SPECIFIED);
		setRegisterAddress(0);
		setParameterValue(0);
	}

	// --------------------------------------------------------------------------------------------------
	// Creation
	// --------------------------------------------------------------------------------------------------

	/**
	 * Create a new instance of the class as both command and responder
	 * 
	 * @return the new instance
	 */
    public static BarcodeConfigurationCommand create()
	{
		BarcodeConfigurationCommand result = new BarcodeConfigurationCommand();
		// The command is its own responder, so the XB reply line is parsed by
		// responseDidReceiveParameter below into parameterValue.
		result.setSynchronousCommandResponder(result);
		
		return result;
	}
	
	// --------------------------------------------------------------------------------------------------
	// Properties
	// --------------------------------------------------------------------------------------------------

	
	public TriState getWriteMode()
	{
		return this.writeMode;
	}

	public void setRegisterAddress(int registerAddress)
	{
		this.registerAddress = registerAddress;
	}

    public void setWriteMode(TriState writeMode)
	{
		this.writeMode = writeMode;
	}
	
	// --------------------------------------------------------------------------------------------------
	// Overrides
	// --------------------------------------------------------------------------------------------------

	
	@Override
	@SuppressWarnings("boxing")
	protected void buildCommandLine(StringBuilder sb)
	{
		super.buildCommandLine(sb);

		// The shared parameters go first, so the register parameter and the CR LF terminator
		// always end the line.
		CommandParameters.appendToCommandLine(this, sb);

		String parameterString;
		if (getWriteMode() == TriState.NOT_SPECIFIED)
		{
			// Read mode
			String format = (getRegisterAddress() < 256 ? " -r%02x" : " -r%04x");
			parameterString = String.format(Constants.COMMAND_LOCALE, format, getRegisterAddress());
		}
		else
		{
			// NO and any other value apart from YES and NOT_SPECIFIED fall through to the
			// temporary branch.
			if (getWriteMode() == TriState.YES)
			{
				// Permanent write mode
				String format = (getRegisterAddress() < 256 ? " -wp%02x%02x" : " -wp%04x%02x");
				// Example: address 16 and value 5 give " -wp1005". Address 61760 and value 0 give
				// " -wpf14000". The value always uses at least two hex digits.
				parameterString = String.format(Constants.COMMAND_LOCALE, format, getRegisterAddress(), getParameterValue());
			}
			else
			{
				// Temporary write mode

				// Pattern is ".xb -wt%02x%02x\r\n"
				String format = (getRegisterAddress() < 256 ? " -wt%02x%02x" : " -wt%04x%02x");
				parameterString = String.format(Constants.COMMAND_LOCALE, format, getRegisterAddress(), getParameterValue());
			}
		}
		sb.append(parameterString);
		sb.append("\r\n");
	}

	@Override
	@SuppressWarnings("boxing")
	protected boolean responseDidReceiveParameter(String character, String keyword, String valueString, boolean value) throws ParseException
	{
		boolean result = false;

		if (super.responseDidReceiveParameter(character, keyword, valueString, value))
		{
			result = true;
		}
		else if ("XB".equals(keyword))
		{
			// The reply may carry a "0x" prefix, which is stripped before hex parsing, so "0x1A"
			// and "1A" both give 26.
			String valueStr = (valueString.startsWith("0x") ? valueString.substring(2) : valueString);
			setParameterValue(Integer.parseInt(valueStr, 16));

			// Records the line as handled, so this reply is not treated as unprocessed.
			setLastProcessedLine(character);
			result = true;
		}
		return result;
	}

	@Override
	protected boolean parseCommandParameter(String characters)
	{
		boolean parsed = true;

		if (!CommandParameters.parseParameterFor(this, characters))
		{
			// Tokens that the shared parameter parser does not recognise are accepted here if they
			// are a single character or start with "wp" or "wt". Everything else is left to the
			// base class.
			if (characters.length() == 1)
			{
				// Any single-character parameter is accepted
				parsed = true;
			}
			else if (characters.length() >= 2 && (characters.startsWith("wp") || characters.startsWith("wt")))
			{
				parsed = true;
			}
			else
			{
				parsed = super.parseCommandParameter(characters);
			}
		}
		return parsed;
	}

	// /////////////////////////////////////////////////////////////////////////
	// //
	// ICommandParameters members
	// //
	// /////////////////////////////////////////////////////////////////////////

	public int getRegisterAddress()
	{
		return this.registerAddress;
	}

	public void setParameterValue(int parameterValue)
	{
		this.parameterValue = parameterValue;
	}

	public int getParameterValue()
	{
		return this.parameterValue;
	}

	@Override
	public void clearLastResponse()
	{
		super.clearLastResponse();
	}

	/**
	 * These fields back ICommandParameters. Only read-parameters is reported as implemented, while
	 * the reset and take-no-action values are stored but reported as unsupported.
	 */
	private TriState m_readParameters;
	private TriState m_resetParameters;
	private TriState m_takeNoAction;

	@Override
	public final boolean implementsReadParameters()
	{
		return true;
	}

	@Override
	public final TriState getResetParameters()
	{
		return m_resetParameters;
	}

	@Override
	public final TriState getReadParameters()
	{
		return m_readParameters;
	}

	@Override
	public final TriState getTakeNoAction()
	{
		return m_takeNoAction;
	}

	@Override
	public final boolean implementsResetParameters()
	{
		return false;
	}

	@Override
	public final boolean implementsTakeNoAction()
	{
		return false;
	}

	@Override
	public final void setReadParameters(TriState value)
	{
		m_readParameters = value;

	}

	@Override
	public final void setResetParameters(TriState value)
	{
		m_resetParameters = value;

	}

	@Override
	public final void setTakeNoAction(TriState value)
	{
		m_takeNoAction = value;

	}

}
