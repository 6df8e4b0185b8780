package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

/**
 * The parameters shared by commands: reset the parameters to their defaults ({@code -x}), read the
 * parameters ({@code -p}) and take no action ({@code -n}).<br/>
 * <p>
 * A command says which of them it implements; only those are sent and parsed.
 */
public interface ICommandParameters
{
    /**
     * Whether the command offers the take-no-action switch, -n
     */
    boolean implementsTakeNoAction();

    /**
     * Take no action, only set the parameters
     */
    TriState getTakeNoAction();

    /**
     * Set whether to take no action
     */
    void setTakeNoAction(TriState value);

    /**
     * Whether the command offers the reset switch, -x
     */
    boolean implementsResetParameters();

    /**
     * Reset the parameters to their defaults before the command runs
     */
    TriState getResetParameters();

    /**
     * Set whether to reset the parameters
     */
    void setResetParameters(TriState value);

    /**
     * Whether the command offers the read switch, -p
     */
    boolean implementsReadParameters();

    /**
     * Report the parameters in the reply
     */
    TriState getReadParameters();

    /**
     * Set whether to report the parameters
     */
    void setReadParameters(TriState value);
}
