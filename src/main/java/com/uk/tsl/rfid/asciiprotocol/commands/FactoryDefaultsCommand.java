package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.enumerations.PopLoqMode;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.parameters.CommandParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ICommandParameters;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

/**
 * A command to return the hardware to its factory default settings.<br/>
 * <p>
 * If the PopLoqMode parameter is not {@code NOT_SPECIFIED} then it is sent with the command.
 */
public class FactoryDefaultsCommand extends AsciiSelfResponderCommandBase implements ICommandParameters
{
    private TriState readParameters  = null;
    private TriState resetParameters = null;
    private TriState takeNoAction;

    private PopLoqMode popLoqMode;

    /*
     * Default constructor
     */
    public FactoryDefaultsCommand()
    {
        super(".fd");

        // A first value is given here. It is then replaced by NOT_SPECIFIED after the shared
        // parameter defaults are applied.
        popLoqMode = PopLoqMode.getValues()[0];
        CommandParameters.setDefaultParametersFor(this);
        // Set after setDefaultParametersFor, so the mode always starts as NOT_SPECIFIED.
        setPopLoqMode(PopLoqMode.NOT_SPECIFIED);
    }

    /**
     * Creates a FactoryDefaultsCommand initialized for synchronized use
     * 
     * @return the new FactoryDefaultsCommand
     */
    public static FactoryDefaultsCommand synchronousCommand()
    {
        FactoryDefaultsCommand newCommand = new FactoryDefaultsCommand();
        newCommand.setSynchronousCommandResponder(newCommand);
        return newCommand;
    }

    @Override
    protected void buildCommandLine(StringBuilder commandText)
    {
        super.buildCommandLine(commandText);
        CommandParameters.appendToCommandLine(this, commandText);
        // The switch is sent only for a specified mode, as -ep followed by the mode's argument.
        if (getPopLoqMode() != PopLoqMode.NOT_SPECIFIED)
        {
            commandText.append(String.format(Constants.COMMAND_LOCALE, "-ep%s", getPopLoqMode().getArgument()));
        }
    }

    @Override
    protected boolean parseCommandParameter(String parameterBody)
    {
        // The shared parameters are tried first. Then comes the ep prefix, and anything else goes
        // to the base class.
        boolean handled = CommandParameters.parseParameterFor(this, parameterBody);
        if (!handled)
        {
            if (parameterBody.length() >= 2 && parameterBody.startsWith("ep"))
            {
                // The text after ep is passed as is and may be empty.
                setPopLoqMode(PopLoqMode.Parse(parameterBody.substring(2)));
            }
            else
            {
                return super.parseCommandParameter(parameterBody);
            }
        }
        // Returns true for both the shared parameters and ep.
        return true;
    }

    /* Implementation of {@link ICommandParameters#getTakeNoAction() } */
    @Override
    public final TriState getTakeNoAction()
    {
        return takeNoAction;
    }

    /* Implementation of {@link ICommandParameters#setTakeNoAction(TriState)} */
    @Override
    public final void setTakeNoAction(TriState value)
    {
        takeNoAction = value;
    }

    /* Implementation of {@link ICommandParameters#getResetParameters() } */
    @Override
    public final TriState getResetParameters()
    {
        return resetParameters;
    }

    /* Implementation of {@link ICommandParameters#setResetParameters(TriState)} */
    @Override
    public final void setResetParameters(TriState value)
    {
        resetParameters = value;
    }

    /* Implementation of {@link ICommandParameters#getReadParameters() } */
    @Override
    public final TriState getReadParameters()
    {
        return readParameters;
    }

    /* Implementation of {@link ICommandParameters#setReadParameters(TriState)} */
    @Override
    public final void setReadParameters(TriState value)
    {
        readParameters = value;
    }

    /* Implementation of {@link ICommandParameters#implementsTakeNoAction() } */
    @Override
    public final boolean implementsTakeNoAction()
    {
        // This command offers read and reset switches but no take-no-action switch. The field is
        // still stored.
        return false;
    }

    /* Implementation of {@link ICommandParameters#implementsReadParameters() } */
    @Override
    public final boolean implementsReadParameters()
    {
        return true;
    }

    /* Implementation of {@link ICommandParameters#implementsResetParameters() } */
    @Override
    public final boolean implementsResetParameters()
    {
        return true;
    }

    /* The LOQ mode to specify with the reset. */
    public final PopLoqMode getPopLoqMode()
    {
        return popLoqMode;
    }

    /* Set the LOQ mode to specify with the reset. */
    public final void setPopLoqMode(PopLoqMode value)
    {
        popLoqMode = value;
    }
}
