// GameServerStandIn: a plain stand-in for the game's server, not the real one. It serves a folder of
// made-up files over the exchanges the client's code speaks, on 127.0.0.1:
//   java stubs/GameServerStandIn.java <port> <folder> <username> <password> <rights> [<name> ...]
// (port 0 takes a free one; it prints it).
// The folder holds <archive 0-26>/<group>/<file>, numbers as names; a missing folder is made up.
// Each connection starts with a byte that names its exchange:
//   15  update server: answered 0; then 4-byte requests (0/1 file, 4 xor key) answered with the file:
//       index, file (2 bytes), the container's type and length, then its data in 512-byte blocks,
//       each block after the first led by 0xFF. File 255/255 is the checksum table (reference
//       table crc and version per archive), 255/a the reference table of archive a.
//   14  login: the name hash byte, answered 0 and an 8-byte server key; then the login block (type,
//       2-byte length, the rest), whose seeds, name and password are checked against the account:
//       answered 2, the 11-byte header (rights, four 0s, player index 1, two 0s, trailing length 0)
//       and no trailing bytes; 3 (refused) for any other account. It then reads the game's packets
//       with the client's ISAAC stream and prints each opcode and length (and a command's text); a
//       size is known for 107 (a length byte) only, any other packet is taken as what has arrived.
//   20  name list: a 2-byte popup id, answered 21, the count and the names given (8-byte longs).
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.*;

public class GameServerStandIn {
    static Map<Integer, byte[]> files = new HashMap<>();
    static String[] account;

    public static void main(String[] args) throws IOException {
        File folder = new File(args[1]);
        account = args;
        if (!folder.exists()) {
            makeUp(folder);
        }
        ByteArrayOutputStream checksums = new ByteArrayOutputStream();
        for (int archive = 0; archive < 27; archive++) {
            byte[] table = gzip(referenceTable(archive, new File(folder, "" + archive)));
            files.put(255 << 16 | archive, table);
            new DataOutputStream(checksums).writeInt(crc(table));
            new DataOutputStream(checksums).writeInt(1);
        }
        files.put(255 << 16 | 255, container(0, checksums.toByteArray()));
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("GameServerStandIn listening on 127.0.0.1:" + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> {
                try (socket) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    int kind = in.read();
                    if (kind == 15) {
                        updateServer(in, socket.getOutputStream());
                    } else if (kind == 14) {
                        login(in, new DataOutputStream(socket.getOutputStream()));
                    } else if (kind == 20) {
                        System.out.println("name list for popup " + in.readUnsignedShort());
                        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                        out.writeByte(21);
                        out.writeByte(account.length - 5);
                        for (int i = 5; i < account.length; i++) {
                            out.writeLong(encode(account[i]));
                        }
                    }
                } catch (IOException ex) {
                    System.out.println("connection closed: " + ex);
                }
            }).start();
        }
    }

    static void updateServer(DataInputStream in, OutputStream out) throws IOException {
        out.write(0);
        int xor = 0;
        while (true) {
            int kind = in.readUnsignedByte(), index = in.readUnsignedByte(), file = in.readUnsignedShort();
            if (kind == 4) {
                xor = index;
            } else if (kind <= 1 && files.containsKey(index << 16 | file)) {
                System.out.println("update request " + index + " " + file);
                byte[] data = files.get(index << 16 | file);
                ByteArrayOutputStream blocks = new ByteArrayOutputStream();
                blocks.write(new byte[] {(byte) index, (byte) (file >> 8), (byte) file}, 0, 3);
                blocks.write(data, 0, 5);
                for (int i = 5, block = 8; i < data.length; i++, block++) {
                    if (block == 512) {
                        blocks.write(0xff);
                        block = 1;
                    }
                    blocks.write(data[i]);
                }
                byte[] bytes = blocks.toByteArray();
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= xor;
                }
                out.write(bytes);
            }
        }
    }

    static void login(DataInputStream in, DataOutputStream out) throws IOException {
        int hash = in.readUnsignedByte();
        long key = new Random().nextLong();
        out.writeByte(0);
        out.writeLong(key);
        in.readUnsignedByte();
        byte[] data = new byte[in.readUnsignedShort()];
        in.readFully(data);
        // Past the version, sizes, 24-byte id, settings string, two ints and 27 archive ids.
        int at = 37;
        while (data[at++] != 0) {
        }
        ByteBuffer block = ByteBuffer.wrap(data, at + 116, data.length - at - 116);
        int type = block.get();
        int[] seeds = {block.getInt(), block.getInt(), block.getInt(), block.getInt()};
        long name = block.getLong();
        String password = new String(data, block.position(), data.length - block.position() - 1, "ISO-8859-1");
        boolean known = type == 10 && ((long) seeds[2] << 32 | seeds[3] & 0xffffffffL) == key && hash == (name >> 16 & 31) && name == encode(account[2]) && password.equals(account[3]);
        System.out.println("login " + name + (known ? " answered 2" : " answered 3"));
        if (known) {
            out.write(new byte[] {2, (byte) Integer.parseInt(account[4]), 0, 0, 0, 0, 0, 1, 0, 0, 0, 0});
            Isaac isaac = new Isaac(seeds);
            for (int opcode; (opcode = in.read()) >= 0; ) {
                opcode = opcode - isaac.next() & 0xff;
                byte[] packet = new byte[opcode == 107 ? in.readUnsignedByte() : in.available()];
                in.readFully(packet);
                System.out.println("packet " + opcode + " length " + packet.length + (opcode == 107 ? ": " + new String(packet, 0, packet.length - 1, "ISO-8859-1") : ""));
            }
        } else {
            out.writeByte(3);
        }
    }

    // ISAAC as the client seeds it: the 4 seeds, the rest of the 256 seed words 0; keys from the top down.
    static class Isaac {
        int[] results = new int[256], memory = new int[256];
        int count = 256, a, b, c;

        Isaac(int[] seeds) {
            System.arraycopy(seeds, 0, results, 0, 4);
            int[] mix = new int[8];
            Arrays.fill(mix, 0x9e3779b9);
            for (int i = 0; i < 4; i++) {
                mix(mix);
            }
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < 256; i += 8) {
                    for (int j = 0; j < 8; j++) {
                        mix[j] += (pass == 0 ? results : memory)[i + j];
                    }
                    mix(mix);
                    System.arraycopy(mix, 0, memory, i, 8);
                }
            }
            generate();
        }

        static void mix(int[] s) {
            int[] shifts = {11, 2, 8, 16, 10, 4, 8, 9};
            for (int k = 0; k < 8; k++) {
                s[k] ^= (k & 1) == 0 ? s[k + 1 & 7] << shifts[k] : s[k + 1 & 7] >>> shifts[k];
                s[k + 3 & 7] += s[k];
                s[k + 1 & 7] += s[k + 2 & 7];
            }
        }

        void generate() {
            b += ++c;
            for (int i = 0; i < 256; i++) {
                int x = memory[i];
                a ^= (i & 3) == 0 ? a << 13 : (i & 3) == 1 ? a >>> 6 : (i & 3) == 2 ? a << 2 : a >>> 16;
                a += memory[i + 128 & 0xff];
                int y = memory[i] = memory[(x & 0x3fc) >> 2] + a + b;
                results[i] = b = memory[(y >> 8 & 0x3fc) >> 2] + x;
            }
        }

        int next() {
            if (count-- == 0) {
                generate();
                count = 255;
            }
            return results[count];
        }
    }

    // A name as a long in base 37: a to z are 1 to 26, 0 to 9 are 27 to 36; trailing 0s dropped.
    static long encode(String name) {
        long value = 0;
        for (char c : name.toLowerCase().toCharArray()) {
            value = value * 37 + (c >= 'a' && c <= 'z' ? c - 96 : c >= '0' && c <= '9' ? c - 21 : 0);
        }
        while (value % 37 == 0 && value != 0) {
            value /= 37;
        }
        return value;
    }

    // The layout Archive.parseIndex reads (protocol 5, no names): group id deltas, versions,
    // checksums, file counts, file id deltas, all 4-byte ints. Each group is kept as a container.
    static byte[] referenceTable(int archive, File folder) throws IOException {
        TreeMap<Integer, TreeMap<Integer, byte[]>> groups = new TreeMap<>();
        for (File group : Objects.requireNonNullElse(folder.listFiles(), new File[0])) {
            TreeMap<Integer, byte[]> entries = new TreeMap<>();
            for (File file : group.listFiles()) {
                entries.put(Integer.parseInt(file.getName()), Files.readAllBytes(file.toPath()));
            }
            groups.put(Integer.parseInt(group.getName()), entries);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream table = new DataOutputStream(bytes);
        table.writeByte(5);
        table.writeByte(0);
        table.writeInt(groups.size());
        int last = 0;
        for (int group : groups.keySet()) {
            table.writeInt(group - last);
            last = group;
        }
        for (int group : groups.keySet()) {
            table.writeInt(1);
        }
        for (int group : groups.keySet()) {
            byte[] data = gzip(pack(groups.get(group).values()));
            files.put(archive << 16 | group, data);
            table.writeInt(crc(data));
        }
        for (TreeMap<Integer, byte[]> entries : groups.values()) {
            table.writeInt(entries.size());
        }
        for (TreeMap<Integer, byte[]> entries : groups.values()) {
            last = 0;
            for (int file : entries.keySet()) {
                table.writeInt(file - last);
                last = file;
            }
        }
        return bytes.toByteArray();
    }

    // One file as it is; several as one chunk followed by their size deltas and the chunk count 1.
    static byte[] pack(Collection<byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] entry : entries) {
            bytes.write(entry);
        }
        if (entries.size() > 1) {
            int last = 0;
            for (byte[] entry : entries) {
                new DataOutputStream(bytes).writeInt(entry.length - last);
                last = entry.length;
            }
            bytes.write(1);
        }
        return bytes.toByteArray();
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        byte[] packed = bytes.toByteArray();
        return container(2, ByteBuffer.allocate(4 + packed.length).putInt(data.length).put(packed).array(), packed.length);
    }

    static byte[] container(int type, byte[] data) {
        return container(type, data, data.length);
    }

    static byte[] container(int type, byte[] data, int length) {
        return ByteBuffer.allocate(5 + data.length).put((byte) type).putInt(length).put(data).array();
    }

    static int crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    // A small made-up cache: archives 0 to 2, each with a one-file group and a three-file group.
    static void makeUp(File folder) throws IOException {
        Random random = new Random(508);
        for (int archive = 0; archive < 3; archive++) {
            for (int file = 0; file < 3; file++) {
                byte[] data = new byte[300 + random.nextInt(1500)];
                random.nextBytes(data);
                File path = new File(folder, archive + "/" + (file == 0 ? 0 : 1) + "/" + file);
                path.getParentFile().mkdirs();
                Files.write(path.toPath(), data);
            }
        }
    }
}
