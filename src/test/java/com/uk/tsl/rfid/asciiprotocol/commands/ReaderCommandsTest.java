/*
 * Runs date, time and factory-defaults commands through an AsciiCommander, either against a
 * ReaderStandIn or against canned reply lines. The replying() commanders take their whole
 * conversation from a byte array and record what they write in sent, so a test can check both the
 * outcome and exactly which command lines went out.
 */
package com.uk.tsl.rfid.asciiprotocol.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.uk.tsl.barcodeconfiguration.ReaderMemory;
import com.uk.tsl.barcodeconfiguration.UpcEanSymbology;
import com.uk.tsl.rfid.asciiprotocol.AsciiCommander;
import com.uk.tsl.rfid.asciiprotocol.enumerations.PopLoqMode;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

import reader.ReaderStandIn;

public class ReaderCommandsTest
{
    private AsciiCommander commander;
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    @Before
    public void connect() throws Exception
    {
        ReaderStandIn reader = new ReaderStandIn();
        commander = new AsciiCommander(reader.getInputStream(), reader.getOutputStream());
    }

    private static Date parse(String pattern, String text) throws Exception
    {
        // Locale.US keeps the parse independent of the machine's default locale.
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    /** A commander on a reader that answers with the given lines; what it is sent goes to {@code sent}. */
    private AsciiCommander replying(String replies)
    {
        return new AsciiCommander(new ByteArrayInputStream(replies.getBytes(StandardCharsets.US_ASCII)), sent);
    }

    @Test
    public void setsAndReadsTheDate() throws Exception
    {
        Date date = parse("yyyy-MM-dd", "2031-02-27");
        DateCommand set = DateCommand.synchronousCommand(date);
        commander.executeCommand(set);
        DateCommand read = DateCommand.synchronousCommand();
        commander.executeCommand(read);

        assertTrue(set.isSuccessful() && read.isSuccessful());
        // A date-only value round-trips exactly.
        assertEquals(date, read.getDate());
    }

    @Test
    public void setsAndReadsTheDateAndTimeInTwoParts() throws Exception
    {
        Date dateTime = parse("yyyy-MM-dd HH:mm:ss", "2031-02-27 23:59:30");
        commander.executeCommand(DateTimeCommand.synchronousCommand(dateTime));
        DateTimeCommand read = DateTimeCommand.synchronousCommand();
        commander.executeCommand(read);

        assertTrue(read.isSuccessful());
        // The 5000 ms tolerance leaves room for time passing between the set and the read. The
        // read runs as a date command followed by a time command, with the date's echo and OK
        // ahead of the time echo.
        assertEquals(dateTime.getTime(), read.getValue().getTime(), 5000);
        assertEquals(Arrays.asList(".da", "OK:", ".tm"), read.getResponse().subList(0, 3));
    }

    @Test
    public void restoresTheFactoryValues() throws Exception
    {
        UpcEanSymbology upcEan = new UpcEanSymbology(commander);
        upcEan.getUPCA().setEnabled(false, ReaderMemory.Permanent);
        FactoryDefaultsCommand command = FactoryDefaultsCommand.synchronousCommand();
        command.setReadParameters(TriState.YES);
        command.setPopLoqMode(PopLoqMode.ENABLED);
        commander.executeCommand(command);

        assertTrue(command.isSuccessful());
        // The read-parameters and PopLoq options both appear in the echoed command line.
        assertEquals(".fd -p-epon", command.getResponse().get(0));
        upcEan.clearCache();
        // UPC-A was disabled in Permanent memory, yet it reads as enabled after the restore and a
        // cache clear.
        assertTrue(upcEan.getUPCA().isEnabled());
    }

    @Test
    public void aDateTimeMissingItsSecondPartIsUnsuccessfulWithNoValue() throws Exception
    {
        DateTimeCommand command = DateTimeCommand.synchronousCommand(new Date());
        // The date part succeeds, but the time part ends with OK and no value line, so the command
        // as a whole fails and yields no value.
        replying(".da\r\nDA: 2031-02-27\r\nOK:\r\n.tm\r\nOK:\r\n").executeCommand(command);

        assertFalse(command.isSuccessful());
        assertNull(command.getValue());
    }

    @Test
    public void anErReplyEndsTheCommandUnsuccessfullyAndNothingMoreIsSent() throws Exception
    {
        DateTimeCommand command = DateTimeCommand.synchronousCommand();
        // An ER reply to the date part stops the sequence: only the date command line is written
        // and the time command is never sent.
        replying(".da\r\nER: 002\r\n").executeCommand(command);

        assertFalse(command.isSuccessful());
        assertEquals(".da\r\n", sent.toString("US-ASCII"));
    }
}
