/*
 * Stand-in for the cabinet's control boards (a device): the boards on the far end of the serial
 * line that SerialPortServiceV3 (VERSION_1), SerialPortServiceV6 (VERSION_2) and
 * SerialPortServiceV5 (VERSION_3, turn-over doors) talk to. It serves one end of a pseudo-terminal
 * pair and answers each Modbus-RTU frame sent to a board it has from the state it keeps per cell
 * (present, door, light, disinfect light, indicator, heating): reads with the registers, writes
 * with the echo. Boards it has not are silent, and so is it on a frame with a bad CRC. A door that
 * a command opens stays open until shut() or the console's "shut B C"; a VERSION_3 door moves for
 * a while (state "executing") and a command also shuts it.
 *
 * java -cp target/classes controlboard.ControlBoards <pty> <1|2|3> <board>:<cells> ...
 * then type "shut B C", "open B C", "status" or "quit".
 */
package controlboard;

import android_serialport_api.SerialPort;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ControlBoards {

    public static final int CLOSED = 0, OPENED = 1, MOVING = 2;

    public static class Cell {
        public boolean present = true;
        public int door = CLOSED;
        public boolean light, disinfect, indicator, heating;
        int target;
        long until;

        @Override
        public String toString() {
            return (present ? "" : "absent ") + "door=" + new String[]{"closed", "opened", "moving"}[door]
                    + " light=" + light + " disinfect=" + disinfect + " indicator=" + indicator + " heating=" + heating;
        }
    }

    private final int version;
    private final long moveMillis;
    private final Map<Integer, List<Cell>> boards = new TreeMap<>();
    private final SerialPort port;
    private final OutputStream out;
    private final PrintStream log;

    /** boards: "board:cells" each; log gets a line per frame (null: none). */
    public ControlBoards(String device, int version, String[] boardSpecs, long moveMillis, PrintStream log) throws IOException {
        this.version = version;
        this.moveMillis = moveMillis;
        this.log = log;
        for (String spec : boardSpecs) {
            String[] parts = spec.split(":");
            resize(board(Integer.parseInt(parts[0])), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
        }
        port = new SerialPort(new File(device), 115200, 0);
        out = port.getOutputStream();
        Thread reader = new Thread(this::serve, "control-boards");
        reader.setDaemon(true);
        reader.start();
    }

    private List<Cell> board(int boardNo) {
        return boards.computeIfAbsent(boardNo, no -> new ArrayList<>());
    }

    private static void resize(List<Cell> cells, int count) {
        while (cells.size() < count) {
            cells.add(new Cell());
        }
        while (cells.size() > count) {
            cells.remove(cells.size() - 1);
        }
    }

    /** The cell (1-based) of a board, with a moving door brought to where it has got to. */
    public synchronized Cell cell(int boardNo, int cellNo) {
        List<Cell> cells = boards.get(boardNo);
        if (cells == null || cellNo < 1 || cellNo > cells.size()) {
            return null;
        }
        Cell cell = cells.get(cellNo - 1);
        if (cell.door == MOVING && System.currentTimeMillis() >= cell.until) {
            cell.door = cell.target;
        }
        return cell;
    }

    /** Someone shuts (or pushes open) the door by hand. */
    public synchronized void setDoor(int boardNo, int cellNo, boolean open) {
        cell(boardNo, cellNo).door = open ? OPENED : CLOSED;
    }

    public void shut(int boardNo, int cellNo) {
        setDoor(boardNo, cellNo, false);
    }

    public synchronized String status() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, List<Cell>> board : boards.entrySet()) {
            for (int i = 1; i <= board.getValue().size(); i++) {
                sb.append("board ").append(board.getKey()).append(" cell ").append(i).append(": ")
                        .append(cell(board.getKey(), i)).append('\n');
            }
        }
        return sb.toString();
    }

    public void close() {
        port.close();
    }

    private void serve() {
        InputStream in = port.getInputStream();
        byte[] frame = new byte[64];
        int size = 0;
        try {
            while (true) {
                size += in.read(frame, size, frame.length - size);
                while (size >= 8) {
                    if (crc(frame, 6) == ((frame[6] & 0xff) | (frame[7] & 0xff) << 8)) {
                        byte[] reply = answer(frame);
                        if (reply != null) {
                            out.write(reply);
                            out.flush();
                        }
                        System.arraycopy(frame, 8, frame, 0, size -= 8);
                    } else {
                        System.arraycopy(frame, 1, frame, 0, --size);
                    }
                }
            }
        } catch (IOException closed) {
            // the port was closed
        }
    }

    private synchronized byte[] answer(byte[] frame) {
        int boardNo = frame[0] & 0xff;
        int address = (frame[2] & 0xff) << 8 | (frame[3] & 0xff);
        int value = (frame[4] & 0xff) << 8 | (frame[5] & 0xff);
        List<Cell> cells = boards.get(boardNo);
        if (cells == null) {
            return null;
        }
        if (frame[1] == 0x03) {
            byte[] reply = new byte[5 + value * 2];
            reply[0] = frame[0];
            reply[1] = 0x03;
            reply[2] = (byte) (value * 2);
            for (int i = 0; i < value; i++) {
                int register = register(boardNo, address + i);
                reply[3 + i * 2] = (byte) (register >> 8);
                reply[4 + i * 2] = (byte) register;
            }
            int crc = crc(reply, reply.length - 2);
            reply[reply.length - 2] = (byte) crc;
            reply[reply.length - 1] = (byte) (crc >> 8);
            return reply;
        }
        if (frame[1] != 0x06) {
            return null;
        }
        // VERSION_2 writes name the cell in the value; the other boards have one cell.
        Cell cell = cell(boardNo, version == 2 ? value : 1);
        if (version == 2 && address == 0x0a) {
            resize(cells, value);
            cell = null;
        } else if (cell == null) {
            return null;
        } else if (version == 2) {
            switch (address) {
                case 0x01: case 0x06: cell.light = address == 0x01; break;
                case 0x02: case 0x07: cell.disinfect = address == 0x02; break;
                case 0x03: case 0x04: cell.indicator = address == 0x03; break;
                case 0x08: case 0x09: cell.heating = address == 0x08; break;
                case 0x05: cell.door = OPENED; break;
                default: return null;
            }
        } else {
            switch (address) {
                case 0x01: cell.light = value == 1; break;
                case 0x02: cell.disinfect = value == 1; break;
                case 0x03: cell.indicator = value == 1; break;
                case 0x04: cell.heating = value == 1; break;
                case 0x05: door(cell, value); break;
                default: return null;
            }
        }
        if (log != null) {
            log.println("board " + boardNo + " write " + address + "=" + value + (cell == null ? "" : " -> " + cell));
        }
        return Arrays.copyOf(frame, 8);
    }

    private void door(Cell cell, int value) {
        if (version == 1) {
            // the lock opens on 1; a lock does not pull a door shut
            if (value == 1) {
                cell.door = OPENED;
            }
        } else if (value == 0) {
            // stop: the door stays where it is
            cell.until = Long.MAX_VALUE;
        } else if (cell.door != (value == 2 ? OPENED : CLOSED)) {
            cell.door = MOVING;
            cell.target = value == 2 ? OPENED : CLOSED;
            cell.until = System.currentTimeMillis() + moveMillis;
        }
    }

    private int register(int boardNo, int address) {
        if (version == 2) {
            Cell cell = cell(boardNo, address / 3 + 1);
            if (cell == null || address % 3 == 2) {
                return 0;
            }
            // per cell: present, door (0 opened), spare
            return address % 3 == 0 ? (cell.present ? 1 : 0) : (cell.door == OPENED ? 0 : 1);
        }
        Cell cell = cell(boardNo, 1);
        if (address == 0x00) {
            return 1;
        }
        if (version == 1) {
            return address == 0x01 ? (cell.door == OPENED ? 0 : 1) : 0;
        }
        // VERSION_3: 0x01 the opened switch, 0x02 the closed switch; both off while moving
        return address == 0x01 ? (cell.door == OPENED ? 1 : 0) : address == 0x02 ? (cell.door == CLOSED ? 1 : 0) : 0;
    }

    static int crc(byte[] data, int length) {
        int crc = 0xffff;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xa001 : crc >>> 1;
            }
        }
        return crc;
    }

    public static void main(String[] args) throws IOException {
        String[] specs = new String[args.length - 2];
        System.arraycopy(args, 2, specs, 0, specs.length);
        ControlBoards boards = new ControlBoards(args[0], Integer.parseInt(args[1]), specs, 1000, System.out);
        System.out.println("control boards on " + args[0] + ": shut B C | open B C | status | quit");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 3 && (words[0].equals("shut") || words[0].equals("open"))) {
                boards.setDoor(Integer.parseInt(words[1]), Integer.parseInt(words[2]), words[0].equals("open"));
            }
            System.out.print(boards.status());
        }
        boards.close();
    }
}
