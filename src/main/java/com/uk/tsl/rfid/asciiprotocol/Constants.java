package com.uk.tsl.rfid.asciiprotocol;

import java.util.Locale;

/**
 * Values shared by the commands of the ASCII protocol.
 */
public final class Constants
{
    /**
     * The locale in which the text of command lines and replies is formatted and parsed.
     */
    public static final Locale COMMAND_LOCALE = Locale.US;

    /**
     * Private constructor to prevent instantiation
     */
    private Constants()
    {
    }
}
