package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A command to get or set the date on the hardware.<br/>
 * <p>
 * This is a self-responding command since it accepts and parses the response to gather parameters.
 */
public class DateCommand extends AsciiSelfResponderCommandBase
{
    private Date date;

    /**
     * Default constructor
     */
    public DateCommand()
    {
        super(".da");
    }

    /**
     * Creates a DateCommand initialized for synchronized use
     * 
     * @return the new DateCommand
     */
    public static DateCommand synchronousCommand()
    {
        DateCommand newCommand = new DateCommand();
        // The command acts as its own responder, so replies are parsed by this instance.
        newCommand.setSynchronousCommandResponder(newCommand);
        return newCommand;
    }

    /**
     * Creates a DateCommand initialized for synchronized use with the given {@code Date}
     * 
     * @param date The desired date
     * @return the new DateCommand
     */
    public static DateCommand synchronousCommand(Date date)
    {
        DateCommand newCommand = new DateCommand();
        newCommand.setSynchronousCommandResponder(newCommand);
        newCommand.setDate(date);
        return newCommand;
    }

    @Override
    protected void buildCommandLine(StringBuilder commandText)
    {
        super.buildCommandLine(commandText);
        if (getDate() != null)
        {
            // A new formatter is made on each call because SimpleDateFormat instances are not
            // thread-safe.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd", Constants.COMMAND_LOCALE);
            // When a date is set, six digits are appended after -s: two each for year, month and
            // day, formatted in the command locale. A null date sends the bare command as a query.
            commandText.append("-s" + simpleDateFormat.format(getDate()));
        }
    }

    @Override
    protected boolean responseDidReceiveParameter(String line, String parameterCode, String parameterValue, boolean isSuccessParameter) throws ParseException
    {
        boolean wasHandled = super.responseDidReceiveParameter(line, parameterCode, parameterValue, isSuccessParameter);

        if (wasHandled)
        {
            // Do nothing

        }
        else if ("DA".equals(parameterCode))
        {
            // Parse the value as the yyyy-MM-dd date
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Constants.COMMAND_LOCALE);
            // The reply uses a four-digit year with dashes, unlike the yyMMdd sent. A value that
            // does not parse throws ParseException out of this method, and the date is left as it
            // was.
            setDate(simpleDateFormat.parse(parameterValue.trim()));

            // Marks the line as consumed by this command.
            setLastProcessedLine(line);
            wasHandled = true;
        }
        return wasHandled;
    }

    /* Get the date from the hardware. */
    public final Date getDate()
    {
        return date;
    }

    /* Set the date in the hardware. */
    public final void setDate(Date date)
    {
        this.date = date;
    }
}
