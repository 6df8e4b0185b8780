package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

/**
 * Builds and parses the switches of the {@link ICommandParameters} that a command implements.
 */
public final class CommandParameters
{
    /**
     * Private constructor to prevent instantiation
     */
    private CommandParameters()
    {
    }

    /**
     * Set every shared parameter of the command to {@code NOT_SPECIFIED}
     * 
     * @param parameters The command
     */
    public static void setDefaultParametersFor(ICommandParameters parameters)
    {
        parameters.setTakeNoAction(TriState.NOT_SPECIFIED);
        parameters.setResetParameters(TriState.NOT_SPECIFIED);
        parameters.setReadParameters(TriState.NOT_SPECIFIED);
    }

    /**
     * Append the switch of each parameter that the command implements and has set to {@code YES}
     * 
     * @param parameters The command
     * @param commandLine The command line being built
     */
    public static void appendToCommandLine(ICommandParameters parameters, StringBuilder commandLine)
    {
        if (parameters.implementsResetParameters() && parameters.getResetParameters() == TriState.YES)
        {
            commandLine.append(" -x");
        }
        if (parameters.implementsReadParameters() && parameters.getReadParameters() == TriState.YES)
        {
            commandLine.append(" -p");
        }
        if (parameters.implementsTakeNoAction() && parameters.getTakeNoAction() == TriState.YES)
        {
            commandLine.append(" -n");
        }
    }

    /**
     * Set a parameter of the command back from its switch, as echoed by the reader
     * 
     * @param parameters The command
     * @param parameterBody The text of the switch after its '-'
     * @return true if the switch is one of the parameters that the command implements
     */
    public static boolean parseParameterFor(ICommandParameters parameters, String parameterBody)
    {
        if (parameters.implementsResetParameters() && "x".equals(parameterBody))
        {
            parameters.setResetParameters(TriState.YES);
        }
        else if (parameters.implementsReadParameters() && "p".equals(parameterBody))
        {
            parameters.setReadParameters(TriState.YES);
        }
        else if (parameters.implementsTakeNoAction() && "n".equals(parameterBody))
        {
            parameters.setTakeNoAction(TriState.YES);
        }
        else
        {
            return false;
        }
        return true;
    }
}
