// A plain stand-in for the RFID/barcode reader (a device), not a rebuild of it: it answers the ASCII
// command lines that the reader library's AsciiCommander sends, over a pair of streams served by a
// thread. Each line is echoed, then answered: .da (date), .tm (time), .xb (barcode engine registers),
// .fd (factory values); anything else gets ER:. It keeps its own clock offset, temporary and
// permanent register values, and factory values.
package reader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.HashMap;
import java.util.Map;

public class ReaderStandIn
{
    /** The barcode engine's registers (the UPC/EAN ones) and their factory values; others are refused. */
    private static final Map<Integer, Integer> FACTORY = new HashMap<>();

    static
    {
        int[] table = {0x01, 1, 0x02, 1, 0x0c, 0, 0x04, 1, 0x03, 1, 0x53, 0, 0x10, 0, 0x50, 10, 0x28, 1, 0x29, 1,
            0x2a, 1, 0x22, 1, 0x23, 1, 0x24, 1, 0x25, 0, 0x26, 0, 0x27, 0, 0xf140, 0, 0x55, 0, 0xf169, 0};
        for (int index = 0; index < table.length; index += 2)
        {
            FACTORY.put(table[index], table[index + 1]);
        }
    }

    private final Map<Integer, Integer> temporary = new HashMap<>(FACTORY);
    private final Map<Integer, Integer> permanent = new HashMap<>(FACTORY);
    /** The reader's clock less this machine's. */
    private Duration offset = Duration.ZERO;

    private final InputStream replies;
    private final OutputStream commands;

    public ReaderStandIn() throws IOException
    {
        Pipe toReader = Pipe.open();
        Pipe fromReader = Pipe.open();
        commands = Channels.newOutputStream(toReader.sink());
        replies = Channels.newInputStream(fromReader.source());
        BufferedReader in = new BufferedReader(new InputStreamReader(Channels.newInputStream(toReader.source()), StandardCharsets.US_ASCII));
        Writer out = new OutputStreamWriter(Channels.newOutputStream(fromReader.sink()), StandardCharsets.US_ASCII);
        Thread device = new Thread(() -> {
            try
            {
                for (String line; (line = in.readLine()) != null; )
                {
                    out.write(line + "\r\n" + answer(line.trim()) + "\r\n");
                    out.flush();
                }
            }
            catch (IOException e)
            {
                // The connection has gone: the device stops answering
            }
        }, "reader stand-in");
        device.setDaemon(true);
        device.start();
    }

    /** The reader's replies, for the commander to read. */
    public InputStream getInputStream()
    {
        return replies;
    }

    /** Takes the commander's command lines. */
    public OutputStream getOutputStream()
    {
        return commands;
    }

    /** The value lines and the OK: or ER: line that answer one command line. */
    private String answer(String line)
    {
        String name = line.substring(0, Math.min(3, line.length()));
        String switches = line.substring(name.length()).replace(" ", "");
        switch (name)
        {
            case ".da":
                return clock(switches, "DA", "yyMMdd", "yyyy-MM-dd");
            case ".tm":
                return clock(switches, "TM", "HHmmss", "HH:mm:ss");
            case ".xb":
                return register(switches);
            case ".fd":
                temporary.putAll(FACTORY);
                permanent.putAll(FACTORY);
                return "OK:";
            default:
                return "ER: 001";
        }
    }

    /** Reads the date or time, after setting it from six digits after -s when given. */
    private String clock(String switches, String code, String setPattern, String replyPattern)
    {
        LocalDateTime now = LocalDateTime.now().plus(offset);
        if (!switches.isEmpty())
        {
            try
            {
                TemporalAccessor set = DateTimeFormatter.ofPattern("'-s'" + setPattern).parse(switches);
                now = code.equals("DA") ? now.with(LocalDate.from(set)) : now.with(LocalTime.from(set));
                offset = Duration.between(LocalDateTime.now(), now);
            }
            catch (DateTimeException e)
            {
                return "ER: 002";
            }
        }
        return code + ": " + now.format(DateTimeFormatter.ofPattern(replyPattern)) + "\r\nOK:";
    }

    /** -rAA or -rAAAA reads a register; -wtAAVV or -wtAAAAVV writes it temporarily, -wp permanently. */
    private String register(String switches)
    {
        String kind = switches.startsWith("-r") ? "r" : switches.startsWith("-wt") || switches.startsWith("-wp") ? switches.substring(1, 3) : "";
        String hex = switches.substring(Math.min(switches.length(), kind.length() + 1));
        int addressDigits = kind.equals("r") ? hex.length() : hex.length() - 2;
        if (kind.isEmpty() || (addressDigits != 2 && addressDigits != 4) || !hex.matches("\\p{XDigit}+"))
        {
            return "ER: 002";
        }
        int address = Integer.parseInt(hex.substring(0, addressDigits), 16);
        if (!FACTORY.containsKey(address))
        {
            return "ER: 003";
        }
        if (kind.equals("r"))
        {
            return String.format("XB: %02x\r\nOK:", temporary.get(address));
        }
        int value = Integer.parseInt(hex.substring(addressDigits), 16);
        temporary.put(address, value);
        if (kind.equals("wp"))
        {
            permanent.put(address, value);
        }
        return "OK:";
    }
}
