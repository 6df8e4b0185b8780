package com.uk.tsl.rfid.asciiprotocol;

import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommandExecuting;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

/**
 * Executes commands on a connected reader.<br/>
 * <p>
 * The reader is reached through a pair of streams (on a device, those of its Bluetooth socket).
 * Each line of a command is sent once the reply to the line before it has ended, and each reply
 * line is handed to the command's synchronous responder until the command has finished.
 */
public class AsciiCommander implements IAsciiCommandExecuting
{
    private final BufferedReader replies;
    private final Writer commands;

    /**
     * Construct a commander connected to a reader
     * 
     * @param fromReader The stream of the reader's replies
     * @param toReader The stream that takes the command lines
     */
    public AsciiCommander(InputStream fromReader, OutputStream toReader)
    {
        replies = new BufferedReader(new InputStreamReader(fromReader, StandardCharsets.US_ASCII));
        commands = new OutputStreamWriter(toReader, StandardCharsets.US_ASCII);
    }

    @Override
    public synchronized void executeCommand(AsciiSelfResponderCommandBase command) throws IOException, ParseException
    {
        AsciiSelfResponderCommandBase responder = command.getSynchronousCommandResponder();
        Exception failure = null;
        boolean finished = false;
        String[] commandLines = command.getCommandLine().split("\r\n");

        // A line is not sent once the command has finished, such as a sequence whose first part failed
        for (int index = 0; index < commandLines.length && !finished; index++)
        {
            commands.write(commandLines[index] + "\r\n");
            commands.flush();
            String line;
            do
            {
                line = replies.readLine();
                if (line == null)
                {
                    throw new EOFException("The reader has closed the connection");
                }
                try
                {
                    finished = responder.processReceivedLine(line);
                }
                catch (ParseException | RuntimeException e)
                {
                    // The rest of the reply is still read, so that the next command starts on its own reply
                    failure = (failure == null ? e : failure);
                }
            }
            while (!finished && !line.startsWith("OK:") && !line.startsWith("ER:"));
        }

        if (failure instanceof ParseException)
        {
            throw (ParseException) failure;
        }
        if (failure != null)
        {
            throw (RuntimeException) failure;
        }
    }
}
