package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A command to get or set the date and time on the hardware.<br/>
 * <p>
 * This is a self-responding command since it accepts and parses the response to gather parameters.
 */
public class DateTimeCommand extends AsciiSelfResponderCommandBase
{
    private ArrayList<String> responseLines;
    private String dateText;
    private String timeText;
    private Date value;

    /**
     * Default constructor
     */
    public DateTimeCommand()
    {
        super(".da");
    }

    /**
     * Creates a DateTimeCommand initialized for synchronized use
     * 
     * @return the new DateTimeCommand
     */
    public static DateTimeCommand synchronousCommand()
    {
        DateTimeCommand newCommand = new DateTimeCommand();
        newCommand.setSynchronousCommandResponder(newCommand);
        return newCommand;
    }

    /**
     * Creates a DateTimeCommand initialized for synchronized use with the given {@code Date}
     * 
     * @param date The desired date
     * @return the new DateTimeCommand
     */
    public static DateTimeCommand synchronousCommand(Date date)
    {
        DateTimeCommand newCommand = new DateTimeCommand();
        newCommand.setSynchronousCommandResponder(newCommand);
        newCommand.setValue(date);
        return newCommand;
    }

    @Override
    protected void buildCommandLine(StringBuilder commandText)
    {
        super.buildCommandLine(commandText);
        if (getValue() != null)
        {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd", Constants.COMMAND_LOCALE);
            commandText.append("-s" + simpleDateFormat.format(getValue()));
        }
        commandText.append("\r\n");

        // The second line is written under the .tm name, so one build produces both lines of the
        // sequence, each ended with CRLF.
        setCommandName(".tm");
        super.buildCommandLine(commandText);

        // The name is restored to .da after writing, so responseDidFinish and clearLastResponse
        // see the first part when the replies start.
        setCommandName(".da");
        if (getValue() != null)
        {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", Constants.COMMAND_LOCALE);
            commandText.append("-s" + simpleDateFormat.format(getValue()));
        }
        commandText.append("\r\n");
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
            // Only the text is kept. A DA line is not marked handled and is not recorded as the
            // last processed line.
            dateText = parameterValue;
        }
        else if ("TM".equals(parameterCode))
        {
            // Store the time text; it is parsed together with the date text on completion
            timeText = parameterValue;

            // Remember most recent line processed
            setLastProcessedLine(line);
            wasHandled = true;
        }
        return wasHandled;
    }

    /**
     * Be sure to preserve the correct command name and take care to reset local data for this command only
     */
    @Override
    protected void clearLastResponse()
    {
        // Resets only while in the first part. Clearing on the .tm part would drop the date text
        // captured by the first reply.
        if (".da".equals(getCommandName()))
        {
            super.clearLastResponse();
            dateText = null;
            timeText = null;
        }
    }

    /**
     * Special handling to send each part of the sequence as individual commands and then parse the result
     */
    @Override
    protected void responseDidFinish(boolean success)
    {
        // On success in the first part, its lines are kept, the name moves to .tm, and the method
        // returns without calling super, so the sequence is not yet reported complete. A failed
        // first part falls through and finishes at once.
        if (".da".equals(getCommandName()))
        {
            // Completing the first part of the request
            if (isSuccessful())
            {
                // Collect the successful response as part of the whole and request the second part of a sequenced command
                responseLines = new ArrayList<String>();
                responseLines.addAll(getResponse());

                // Send the second command
                setCommandName(".tm");
                return;
            }
        }
        else
        {
            // On completion of the second part parse the sum response
            // Complete the sequence and check status
            setCommandName(".da");
            responseLines.addAll(getResponse());

            // The final response holds the lines of both parts, in order.
            setResponse(responseLines);

            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Constants.COMMAND_LOCALE);
            // This gives "yyyy-MM-dd HH:mm:ss". If either part was never received, the text
            // contains "null", parsing fails, the value becomes null and the command is marked
            // unsuccessful.
            String dateAndTimeText = dateText + " " + timeText;
            try
            {
                setValue(simpleDateFormat.parse(dateAndTimeText));
            }
            catch (ParseException e)
            {
                setValue(null);
                setSuccessful(false);
            }
        }

        super.responseDidFinish(success);
    }

    /* Get the date and time from the hardware. */
    public final Date getValue()
    {
        return value;
    }

    /* Set the date and time in the hardware. */
    public final void setValue(Date value)
    {
        this.value = value;
    }
}
