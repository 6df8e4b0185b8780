package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

import java.io.IOException;
import java.text.ParseException;

/**
 * Executes commands on a reader.
 */
public interface IAsciiCommandExecuting
{
    /**
     * Send the command to the reader and return once its synchronous responder has finished with
     * the reply.
     * 
     * @param command The command to execute; its synchronous responder must be set
     * @throws IOException if the reader cannot be reached
     * @throws ParseException if a value in the reply cannot be parsed
     */
    void executeCommand(AsciiSelfResponderCommandBase command) throws IOException, ParseException;
}
