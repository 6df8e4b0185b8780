/*
 * Checks UPC/EAN barcode settings and the barcode register command through an AsciiCommander on a
 * ReaderStandIn, which connect() rebuilds before each test. Settings are served from a cache that
 * clearCache() empties, so the tests clear it whenever they need to see what the reader itself
 * holds.
 */
package com.uk.tsl.barcodeconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uk.tsl.rfid.asciiprotocol.AsciiCommander;
import com.uk.tsl.rfid.asciiprotocol.commands.FactoryDefaultsCommand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;

import reader.ReaderStandIn;

public class UpcEanSymbologyTest
{
    private AsciiCommander commander;
    private UpcEanSymbology upcEan;

    @Before
    public void connect() throws Exception
    {
        ReaderStandIn reader = new ReaderStandIn();
        commander = new AsciiCommander(reader.getInputStream(), reader.getOutputStream());
        upcEan = new UpcEanSymbology(commander);
    }

    @Test
    public void readsWritesAndRestoresASetting()
    {
        // clearCache() before the second read makes that read come from the reader, which shows
        // the Temporary write reached it.
        BarcodeConfigurationEnableDisable upce1 = upcEan.getUPCE1();
        assertFalse(upce1.isEnabled());
        upce1.setEnabled(true, ReaderMemory.Temporary);
        upcEan.clearCache();
        assertTrue(upce1.isEnabled());

        // A Temporary write leaves a save pending until makePermanent() runs.
        assertTrue(upcEan.getSaveRequired());
        upcEan.makePermanent();
        assertFalse(upcEan.getSaveRequired());

        upcEan.setFactoryDefault();
        upcEan.clearCache();
        assertFalse(upce1.isEnabled());
    }

    @Test
    public void cachesValuesKeptWithinRangeUntilCleared() throws Exception
    {
        BarcodeConfigurationValue redundancy = upcEan.getUPCEANJANSupplementalRedundancy();
        // 40 is out of range and is held as 30; later, 1 reads back as 2, so values are clamped to
        // 2..30.
        redundancy.setValue(40, ReaderMemory.Temporary);
        assertTrue(redundancy.getSaveRequired());
        // The restore goes around the setting, so its cached 30 stays until clearCache() re-reads
        // the default of 10.
        commander.executeCommand(FactoryDefaultsCommand.synchronousCommand());
        assertEquals(30, redundancy.getValue());
        redundancy.clearCache();
        assertEquals(10, redundancy.getValue());

        redundancy.setValue(1, ReaderMemory.Permanent);
        assertFalse(redundancy.getSaveRequired());
        redundancy.clearCache();
        assertEquals(2, redundancy.getValue());
    }

    @Test
    public void aReaderThatHasGoneKeepsTheDefaultAndNeedsNoSave()
    {
        // An empty input stream means the reader never replies, so the write doesn't land: no save
        // is pending and the default of 10 remains.
        AsciiCommander gone = new AsciiCommander(new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream());
        BarcodeConfigurationValue redundancy = new UpcEanSymbology(gone).getUPCEANJANSupplementalRedundancy();
        redundancy.setValue(20, ReaderMemory.Temporary);
        assertFalse(redundancy.getSaveRequired());
        assertEquals(10, redundancy.getValue());
    }

    @Test
    public void parsesHexRepliesWithAndWithoutPrefix() throws Exception
    {
        BarcodeConfigurationCommand command = BarcodeConfigurationCommand.create();
        for (String reply : new String[] {"XB: 0x1e", "XB: 1e"})
        {
            // Resetting to 0 on each pass shows that the second reply is parsed too; 0x1e and 1e
            // both read as 30.
            command.setParameterValue(0);
            for (String line : new String[] {".xb -r50", reply, "OK:"})
            {
                command.processReceivedLine(line);
            }
            assertEquals(30, command.getParameterValue());
        }
    }

    @Test
    public void addressesAboveFfTakeFourDigits()
    {
        BarcodeConfigurationCommand command = BarcodeConfigurationCommand.create();
        // Addresses are lowercase hex with no padding: 0xf140 takes four digits, 0x10 only two.
        command.setRegisterAddress(0xf140);
        assertEquals(".xb -rf140\r\n", command.getCommandLine());
        command.setRegisterAddress(0x10);
        assertEquals(".xb -r10\r\n", command.getCommandLine());

        upcEan.getBooklandISBNFormat().setValue(1, ReaderMemory.Temporary);
        // A new UpcEanSymbology on the same commander reads 1, so the value lives in the reader,
        // not in the first object's cache.
        assertEquals(1, new UpcEanSymbology(commander).getBooklandISBNFormat().getValue());
    }
}
