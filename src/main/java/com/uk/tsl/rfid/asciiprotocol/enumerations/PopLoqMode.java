package com.uk.tsl.rfid.asciiprotocol.enumerations;

/**
 * The LOQ modes that can be sent with the {@code -ep} switch, followed by the mode's argument.
 */
public enum PopLoqMode
{
    NOT_SPECIFIED(""),
    ENABLED("on"),
    DISABLED("off");

    private final String argument;

    PopLoqMode(String argument)
    {
        this.argument = argument;
    }

    /**
     * @return all the modes, {@code NOT_SPECIFIED} first
     */
    public static PopLoqMode[] getValues()
    {
        return values();
    }

    /**
     * @return the text sent after {@code -ep} for this mode
     */
    public String getArgument()
    {
        return argument;
    }

    /**
     * Find the mode for the text that follows {@code -ep}
     * 
     * @param argument The text after {@code -ep}; an empty text is {@code NOT_SPECIFIED}
     * @return the mode with that argument
     * @throws IllegalArgumentException if no mode has that argument
     */
    public static PopLoqMode Parse(String argument)
    {
        for (PopLoqMode mode : values())
        {
            if (mode.argument.equals(argument))
            {
                return mode;
            }
        }
        throw new IllegalArgumentException("Unknown LOQ mode: " + argument);
    }
}
