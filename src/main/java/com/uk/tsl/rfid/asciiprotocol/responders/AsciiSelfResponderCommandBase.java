package com.uk.tsl.rfid.asciiprotocol.responders;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of a command that is also the responder to its own reply.<br/>
 * <p>
 * The command builds the line that a commander sends to the reader. Each line of the reader's reply
 * is then handed to the command's synchronous responder: the echoed command line begins the reply,
 * lines of the form {@code CODE: value} go to {@link #responseDidReceiveParameter}, and {@code OK:}
 * or {@code ER: code} ends it.
 */
public abstract class AsciiSelfResponderCommandBase
{
    private String commandName;
    private AsciiSelfResponderCommandBase synchronousCommandResponder;
    private boolean successful;
    private List<String> response = new ArrayList<String>();
    private List<String> replyLines = new ArrayList<String>();
    private String lastProcessedLine;
    private boolean finished;

    /**
     * Construct a command with the given name
     * 
     * @param commandName The name that begins the command line, such as ".da"
     */
    protected AsciiSelfResponderCommandBase(String commandName)
    {
        this.commandName = commandName;
    }

    /**
     * The text that a commander sends to the reader for this command: one line, or more for a
     * sequence
     * 
     * @return the command text
     */
    public String getCommandLine()
    {
        StringBuilder commandText = new StringBuilder();
        buildCommandLine(commandText);
        return commandText.toString();
    }

    /**
     * Build the command line; subclasses append their switches after this
     * 
     * @param commandText The command line being built
     */
    protected void buildCommandLine(StringBuilder commandText)
    {
        commandText.append(getCommandName());
    }

    /**
     * Process one line of the reader's reply
     * 
     * @param line The line received, without its line ending
     * @return true when the line completes the command
     * @throws ParseException if a value in the line cannot be parsed
     */
    public boolean processReceivedLine(String line) throws ParseException
    {
        finished = false;
        lastProcessedLine = null;
        boolean endsReply = false;

        if (line.startsWith(getCommandName()))
        {
            // The echoed command line begins the reply; each of its switches follows a '-'
            replyLines = new ArrayList<String>();
            clearLastResponse();
            String[] switches = line.substring(getCommandName().length()).split("-");
            for (int index = 1; index < switches.length; index++)
            {
                parseCommandParameter(switches[index].trim());
            }
            setLastProcessedLine(line);
        }
        else if (line.indexOf(':') > 0)
        {
            String parameterCode = line.substring(0, line.indexOf(':')).trim();
            endsReply = "OK".equals(parameterCode) || "ER".equals(parameterCode);
            responseDidReceiveParameter(line, parameterCode, line.substring(line.indexOf(':') + 1).trim(), endsReply);
        }

        // Only the lines that the command has taken become part of its response
        if (lastProcessedLine != null)
        {
            replyLines.add(lastProcessedLine);
        }
        if (endsReply)
        {
            setResponse(replyLines);
            responseDidFinish(isSuccessful());
        }
        return finished;
    }

    /**
     * Handle one {@code CODE: value} line of the reply. The base command handles the {@code OK:} and
     * {@code ER:} lines that end it.
     * 
     * @param line The whole line
     * @param parameterCode The code before the colon
     * @param parameterValue The value after the colon, trimmed
     * @param isSuccessParameter true for the {@code OK:} or {@code ER:} line that ends the reply
     * @return true if the line was handled
     * @throws ParseException if the value cannot be parsed
     */
    protected boolean responseDidReceiveParameter(String line, String parameterCode, String parameterValue, boolean isSuccessParameter) throws ParseException
    {
        if (isSuccessParameter)
        {
            setSuccessful("OK".equals(parameterCode));
            setLastProcessedLine(line);
        }
        return isSuccessParameter;
    }

    /**
     * Parse one switch of the echoed command line
     * 
     * @param parameterBody The text of the switch after its '-'
     * @return true if the switch is known; the base command knows none
     */
    protected boolean parseCommandParameter(String parameterBody)
    {
        return false;
    }

    /**
     * Forget the last response as a new reply begins
     */
    protected void clearLastResponse()
    {
        setResponse(new ArrayList<String>());
        setSuccessful(false);
    }

    /**
     * Called when a reply has ended. The command is complete once this base method has run.
     * 
     * @param success true if the reply ended with {@code OK:}
     */
    protected void responseDidFinish(boolean success)
    {
        finished = true;
    }

    /**
     * Record the line as taken by this command, so that it becomes part of the response
     * 
     * @param line The line taken
     */
    protected void setLastProcessedLine(String line)
    {
        lastProcessedLine = line;
    }

    /* The name that begins the command line. */
    public String getCommandName()
    {
        return commandName;
    }

    /* Set the name that begins the command line. */
    protected void setCommandName(String commandName)
    {
        this.commandName = commandName;
    }

    /* The responder that a commander hands each reply line to; null until set. */
    public AsciiSelfResponderCommandBase getSynchronousCommandResponder()
    {
        return synchronousCommandResponder;
    }

    /* Set the responder that a commander hands each reply line to. */
    public void setSynchronousCommandResponder(AsciiSelfResponderCommandBase responder)
    {
        synchronousCommandResponder = responder;
    }

    /* Whether the last reply ended with OK:. */
    public boolean isSuccessful()
    {
        return successful;
    }

    /* Set whether the command succeeded. */
    protected void setSuccessful(boolean successful)
    {
        this.successful = successful;
    }

    /* The lines of the last reply that the command has taken. */
    public List<String> getResponse()
    {
        return response;
    }

    /* Set the lines of the response. */
    protected void setResponse(List<String> response)
    {
        this.response = response;
    }
}
