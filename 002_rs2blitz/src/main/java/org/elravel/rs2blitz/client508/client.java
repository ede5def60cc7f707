/*
 * Runs the client in a 765 by 503 window. main checks the arguments and spreads them into static
 * settings, builds the frame and an int-backed image that the rasterizer draws into, and opens the
 * 27 cache archives. It then loops: each pass calls tick, paints a progress bar and, once loading
 * reaches 100, the lines that screen returns. tick drives the update-server handshake through
 * connectUpdateServer, the login, the outgoing buffer and the typed-key queue it hands to type,
 * and the loading share kept in percent. type and screen share fields and field, so a typed key
 * shows on the next frame.
 */
package org.elravel.rs2blitz.client508;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.elravel.rs2blitz.client.CacheFiles;
import org.elravel.rs2blitz.client.DefaultCacheDirs;

// Starts the client: reads the command line, opens the window and runs the 20 ms loop.
public class client {
    /**
     * Allowed words for args[1] to args[6], in order. main also turns a word's position in lists
     * 1, 2 and 4 into a setting; for example, "rc" as args[2] gives Scope.level 1.
     */
    public static final List<List<String>> CHOICES = List.of(List.of("live", "office", "local"), List.of("live", "rc", "wip"),
            List.of("software", "hardware"), List.of("free", "members"), List.of("english", "german"), List.of("game0", "game1"));
    // The update-server connection being opened, and the share of the cache loaded (0 to 100).
    public static Pending updateServer;
    /**
     * Set each tick to the summed completion divided by 27. The bar is percent * 3 pixels wide, so
     * 100 gives 300.
     */
    public static int percent;
    // Keys typed into the window, handled by the loop: the login screen's username and password,
    // then the chat line.
    public static final ConcurrentLinkedQueue<Character> typed = new ConcurrentLinkedQueue<>();
    /**
     * Index 0 is the username, 1 the password and 2 the chat line. field, 0 or 1, picks the login
     * field that takes keys.
     */
    public static String[] fields = {"", "", ""};
    public static int field;
    public static int value2366;
    public static int value2367;
    public static int value2368;
    public static int value2369;
    public static int value2370;
    public static int value2371;
    public static int value2373;
    public static int value2374;
    public static int value2375;
    public static int value2377;
    public static int value2378;
    public static int value2381;
    public static int value2382;
    public static int value2383;
    public static int value2384;
    public static int crossType;

    public static int getWidgetFlags(Actor widget) {
        return widget.flags;
    }

    /**
     * Expects 9 or 10 arguments: a number, six words from CHOICES, the host, the port and an
     * optional "safemode". Any bad number, missing argument or wrong word raises a
     * RuntimeException that is caught below and handed to Archive.exitWithUsage.
     */
    public static void main(String[] args) throws Exception {
        // Needs a starting value because, as far as the compiler can tell, the catch can fall
        // through to the code that reads port.
        int port = 0;
        try {
            // Only checks that args[0] parses; the value is parsed again below for
            // Environment.ownerId.
            Integer.parseInt(args[0]);
            // Checks args[1] to args[6]. Too few arguments throw ArrayIndexOutOfBoundsException,
            // which the catch also takes.
            for (int i = 0; i < CHOICES.size(); i++) {
                if (!CHOICES.get(i).contains(args[i + 1])) {
                    throw new IllegalArgumentException();
                }
            }
            port = Integer.parseInt(args[8]);
            // Eleven or more arguments fail, and so does a tenth one that is not exactly
            // "safemode".
            if (args.length > 10 || args.length == 10 && !args[9].equals("safemode")) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException ex) {
            Archive.exitWithUsage(0);
        }
        // The chained assignment gives all four fields the same host string.
        Config.hostName = Hosts.current = HostList.secondary = HostDefaults.primary = args[7];
        Screen.port = Settings2.primaryPort = WorldConfig.fallbackPort = Config.portNumber = port;
        Network.factory = new Network();
        Environment.ownerId = Integer.parseInt(args[0]);
        // Each setting is the word's index in its list: "hardware" gives 1, and "german" as
        // args[5] gives Layouts.count 1.
        Pixels.mode = CHOICES.get(2).indexOf(args[3]);
        Layouts.count = CHOICES.get(4).indexOf(args[5]);
        Scope.level = CHOICES.get(1).indexOf(args[2]);
        Options.flag = 765;
        Inputs.mask = 503;
        // No settings string is given: an empty one goes into the login block.
        SceneState.current = StringFactory.create(43, "");

        Frame frame = new Frame();
        Canvas canvas = Sizes.canvas = new Canvas();
        // pack sizes the frame around this preferred size, and setResizable(false) keeps the
        // canvas the same size as the 765 by 503 image.
        canvas.setPreferredSize(new Dimension(765, 503));
        frame.add(canvas);
        frame.pack();
        frame.setResizable(false);
        frame.setVisible(true);
        // Closing the window exits the process, because the loop below has no exit condition.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        RsString.handler = new FocusHandler();
        MapLoader.resetState(-1);
        // getData returns the image's own pixel array, so whatever EffectRenderer draws into it
        // shows in the image that is copied to the canvas.
        BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
        EffectRenderer.bind(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 765, 503);
        SoftwareRasterizer.setViewport(0, 0, 765, 503);
        Context.renderer = new Renderer();
        Context.renderer.width = 765;
        Context.renderer.height = 503;

        // A root that already exists is chosen ahead of one that has to be created.
        String folder = CacheFiles.ensureCacheDir(DefaultCacheDirs.defaultCacheRoots);
        // Must run before the loop: tick reads Animable.caches[0] to [26] without a null check,
        // and openCache fills those slots.
        openCache(folder);
        PacketWriter.file = new File(folder, "random.dat");
        // The mixer must exist before the loop, because SoundPlayer.playQueued in tick plays
        // through CameraX.mixer.
        CameraX.mixer = new AudioMixer();
        PointNode.loadAudio((byte) 63);
        // Fixed-rate schedule: next grows by 20 ms per pass no matter how long a pass takes. A 30
        // ms pass sleeps 0, and the passes after it skip sleeping until they are back on time.
        for (long next = System.currentTimeMillis(); ; next += 20) {
            tick();
            EffectRenderer.fillRect(0, 0, 765, 503, 0);
            EffectRenderer.drawRect(231, 236, 304, 34, 0x8c1111);
            // The bar is drawn 2 pixels inside the 304 by 34 frame; at 50 percent it fills 150 of
            // the 300 pixels.
            EffectRenderer.fillRect(233, 238, percent * 3, 30, 0x8c1111);
            if (percent == 100) {
                // AWT text goes onto the image after the rasterizer fills, so it sits on top;
                // lines start at y 300, 16 pixels apart.
                java.awt.Graphics text = image.getGraphics();
                text.setColor(java.awt.Color.WHITE);
                String[] lines = screen();
                for (int i = 0; i < lines.length; i++) {
                    text.drawString(lines[i], 240, 300 + 16 * i);
                }
                text.dispose();
            }
            java.awt.Graphics graphics = canvas.getGraphics();
            graphics.drawImage(image, 0, 0, null);
            graphics.dispose();
            // Sleeps until the next 20 ms mark, and never for a negative time.
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    // Creates the 27 archives the login block lists, in its order, and asks for the checksum table.
    public static void openCache(String folder) {
        // open stores each loader at Animable.caches[index], so every index from 0 to 26 must be
        // opened for tick's loop to work.
        Registry.main = open(0, folder);
        Bindings.archive = open(1, folder);
        Dispatch.archive = open(2, folder);
        Widget.archive = open(3, folder);
        Mapper.archive = open(4, folder);
        Cursor.archive = open(5, folder);
        Archive.sound = open(6, folder);
        Notifier.archive = open(7, folder);
        Sprites.archive = open(8, folder);
        Joystick.archive = open(9, folder);
        Bitmap.archive = open(10, folder);
        Archive.music = open(11, folder);
        Dialog.archive = open(12, folder);
        Camera.archive = open(13, folder);
        Audio.archive = open(14, folder);
        Timers.tick = open(15, folder);
        Terrain.archive = open(16, folder);
        Gauges.archive = open(17, folder);
        Node.archive = open(18, folder);
        Channels.archive = open(19, folder);
        Markers.archive = open(20, folder);
        Lights.archive = open(21, folder);
        Doors.archive = open(22, folder);
        Boxes.archive = open(23, folder);
        Layouts.keys = open(24, folder);
        CollisionMap.cachedModel = open(25, folder);
        Messages.archive = open(26, folder);
        // The archives the loaders read: frames, skeletons, configs and animations, textures.
        AnimationLoader.frames = Registry.main;
        AnimationLoader.bases = Bindings.archive;
        // Archive 2 serves both the object configs and the animation loader.
        ObjectLoader.configs = AnimationLoader.archive = Dispatch.archive;
        SoftwareRasterizer.setTextureSource(new TextureLoader(Joystick.archive));
        DataCache.request(null, 255, 255, 0, 0);
    }

    /**
     * Makes the loader for one cache index. Its data file is named after the index, and each
     * loader gets its own DataIndex over the shared file "255".
     */
    public static ResourceLoader open(int index, String folder) {
        ResourceLoader archive = new ResourceLoader(false, false);
        archive.index = index;
        archive.store = new DataIndex(new File(folder, Integer.toString(index)));
        archive.tables = new DataIndex(new File(folder, "255"));
        Animable.caches[index] = archive;
        return archive;
    }

    // One 20 ms tick: the update-server connection and download, and the loading progress.
    public static void tick() throws IOException {
        // Each tick moves the connection forward one step until Net.stream is set; after that,
        // this call is skipped.
        if (Net.stream == null) {
            connectUpdateServer();
        }
        MapLoader.pumpStream(-87);
        LoginSession.processLogin(false);
        // The outgoing buffer: sent each tick once logged in; while the name list of an opened popup
        // is asked for (steps 1 and 2), it holds the request until Graphics.pollDownload sends it.
        if (DownloadJob.step != 1 && DownloadJob.step != 2) {
            // The buffer restarts at 0, so when it is sent below it holds only what was written
            // from this point in the tick.
            Archive.out.position = 0;
            for (Character key; (key = typed.poll()) != null; ) {
                type(key);
            }
            // Sends only when logged in (code 2) with a live connection, then empties the buffer.
            // Otherwise its bytes are dropped at the next tick's reset.
            if (Status.code == 2 && Connections.active != null) {
                Connections.active.write(0, (byte) 0, Archive.out.position, Archive.out.payload);
                Archive.out.position = 0;
            }
            // The popup request is written after the send above. Step 1 makes the following ticks
            // skip this block, so the buffer keeps the request for Graphics.pollDownload instead
            // of resetting or sending it here.
            if (Popups.fetch) {
                Popups.fetch = false;
                Archive.out.writeByte(32, 20);
                Archive.out.writeShort(false, Popups.opened);
                DownloadJob.step = 1;
                Tile.connectTicks = 0;
                Reserved.retries = 0;
            }
        }
        Graphics.pollDownload((byte) 5);
        SoundPlayer.playQueued();
        if (PlayerRegistry.localPlayer != null) {
            Model.updateCamera(1);
        }
        // Only loaders whose group ids are known are counted, yet the sum is always divided by 27.
        // If each reports 0 to 100, then 26 loaders at 100 and one unknown give 2600 / 27 = 96.
        int total = 0;
        for (int i = 0; i < 27; i++) {
            if (Animable.caches[i].groupIds != null) {
                Animable.caches[i].allLoaded((byte) -62);
                total += Animable.caches[i].getCompletion(0);
            }
        }
        percent = total / 27;
    }

    // A typed key: Tab and Enter go from the username to the password, Enter there starts the login.
    // Logged in, keys go to the chat line; Enter runs a line that begins with "::" as a command.
    public static void type(char key) {
        // Once logged in, every key edits the chat line; before that, keys go to the login field
        // under the cursor.
        int at = Status.code == 2 ? 2 : field;
        if (key == '\b') {
            // Math.max keeps backspace on an empty field at the empty string instead of throwing.
            fields[at] = fields[at].substring(0, Math.max(0, fields[at].length() - 1));
        } else if (key == '\n' && at == 2) {
            try {
                if (fields[2].startsWith("::")) {
                    MapLoader.processCommands(StringFactory.create(43, fields[2]), (byte) 1);
                }
            } catch (RuntimeException ex) {
                StringConstants.addMessage(null, 0, StringFactory.create(43, ex.toString()), 0);
            }
            fields[2] = "";
        } else if (key == '\t' || key == '\n' && field == 0) {
            field = 1 - field;
        } else if (key == '\n' && GameState.state == 0) {
            Keys.generator.name = fields[0];
            Keys.seedKeys = StringFactory.create(43, fields[1]);
            GameState.state = 1;
            Clock.ticks = 0;
            CollisionMap.loginRetries = 0;
        } else if (key >= ' ' && key < 127) {
            fields[at] += key;
        }
    }

    // The login screen: the two fields, then the login's state while it runs and its code once it ends.
    // Logged in: the rights, the last chat messages, the name list and the chat line.
    public static String[] screen() {
        // The logged-in lines show only while no new login is running (state 0).
        if (Status.code == 2 && GameState.state == 0) {
            List<String> lines = new java.util.ArrayList<>(List.of("Logged in (code 2), rights " + Display.mode));
            for (int i = 4; i >= 0; i--) {
                if (StringConstants.messageTexts[i] != null) {
                    lines.add(text(StringConstants.messageTexts[i]));
                }
            }
            // The name list line appears once a response code is set; with no entries yet, it ends
            // after the colon.
            if (Status.responseCode != 0) {
                lines.add("Name list (code " + Status.responseCode + "):" + (Popups.entries == null ? ""
                        : " " + String.join(", ", java.util.Arrays.stream(Popups.entries).map(client::text).toList())));
            }
            lines.add("> " + fields[2] + "_");
            return lines.toArray(new String[0]);
        }
        // The password shows as one asterisk per character, and an underscore marks the field that
        // takes keys.
        return new String[] {"Username: " + fields[0] + (field == 0 ? "_" : ""), "Password: " + "*".repeat(fields[1].length()) + (field == 1 ? "_" : ""),
                GameState.state != 0 ? "Logging in: state " + GameState.state : Status.code == 2 ? "Logged in (code 2)" : "Code " + Status.code};
    }

    /**
     * position serves as the length, and ISO-8859-1 maps each byte to the char of the same value,
     * 0 to 255.
     */
    public static String text(RsString string) {
        return new String(string.data, 0, string.position, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // Opens the update-server connection: byte 15, answered by 0; then the xor key when one is set.
    // Requests in flight on a dropped connection are asked for again.
    public static void connectUpdateServer() throws IOException {
        // Each call moves at most one step. With no attempt, it starts one; status 2 drops the
        // attempt so the next tick starts again; status 1 finishes the handshake; any other status
        // leaves it waiting.
        if (updateServer == null) {
            updateServer = Network.factory.openSocket(Config.hostName, (byte) 113, Settings2.primaryPort);
        } else if (updateServer.status == 2) {
            updateServer = null;
        } else if (updateServer.status == 1) {
            Connection stream = new Connection((Socket) updateServer.result, Network.factory);
            // Cleared first so that any later reconnect opens a fresh socket.
            updateServer = null;
            stream.write(0, (byte) 0, 1, new byte[] {15});
            // Any reply other than 0 closes the connection; Net.stream stays null, so the next
            // tick starts over.
            if (stream.readResponse(0) != 0) {
                stream.close(0);
                return;
            }
            // A key of 0 sends nothing; otherwise four bytes go out with the key second.
            if (Buffers.xorKey != 0) {
                stream.write(0, (byte) 0, 4, new byte[] {4, Buffers.xorKey, 0, 0});
            }
            for (Node request; (request = SpellDefinitions.urgentRequests.first((byte) 0)) != null; SpriteCount.urgentQueued++) {
                Client.urgentQueue.addLast((byte) 0, request);
            }
            // Resets the transfer and header state so the new stream starts reading from a clean
            // header.
            Budget.urgentInFlight = 0;
            Packets.current = null;
            Pending.blockOffset = 0;
            Incoming.header.position = 0;
            Accumulator.idleTime = 0;
            // Set last, so tick keeps calling this method until the whole handshake has succeeded.
            Net.stream = stream;
        }
    }
}
