package org.elravel.rs2blitz.client508;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.List;
import org.elravel.rs2blitz.client.CacheFiles;
import org.elravel.rs2blitz.client.DefaultCacheDirs;

// Starts the client: reads the command line, opens the window and runs the 20 ms loop.
public class client {
    public static final List<List<String>> CHOICES = List.of(List.of("live", "office", "local"), List.of("live", "rc", "wip"),
            List.of("software", "hardware"), List.of("free", "members"), List.of("english", "german"), List.of("game0", "game1"));
    // The share of the cache loaded (0 to 100).
    public static int percent;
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

    public static void main(String[] args) throws Exception {
        int port = 0;
        try {
            Integer.parseInt(args[0]);
            for (int i = 0; i < CHOICES.size(); i++) {
                if (!CHOICES.get(i).contains(args[i + 1])) {
                    throw new IllegalArgumentException();
                }
            }
            port = Integer.parseInt(args[8]);
            if (args.length > 10 || args.length == 10 && !args[9].equals("safemode")) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException ex) {
            Archive.exitWithUsage(0);
        }
        Config.hostName = Hosts.current = HostList.secondary = HostDefaults.primary = args[7];
        Screen.port = Settings2.primaryPort = WorldConfig.fallbackPort = Config.portNumber = port;
        Network.factory = new Network();

        Frame frame = new Frame();
        Canvas canvas = Sizes.canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(765, 503));
        frame.add(canvas);
        frame.pack();
        frame.setResizable(false);
        frame.setVisible(true);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        RsString.handler = new FocusHandler();
        MapLoader.resetState(-1);
        BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
        EffectRenderer.bind(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 765, 503);
        SoftwareRasterizer.setViewport(0, 0, 765, 503);

        CacheFiles.ensureCacheDir(DefaultCacheDirs.defaultCacheRoots);
        CameraX.mixer = new AudioMixer();
        PointNode.loadAudio((byte) 63);
        for (long next = System.currentTimeMillis(); ; next += 20) {
            tick();
            EffectRenderer.fillRect(0, 0, 765, 503, 0);
            EffectRenderer.drawRect(231, 236, 304, 34, 0x8c1111);
            EffectRenderer.fillRect(233, 238, percent * 3, 30, 0x8c1111);
            java.awt.Graphics graphics = canvas.getGraphics();
            graphics.drawImage(image, 0, 0, null);
            graphics.dispose();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    // One 20 ms tick.
    public static void tick() {
    }
}
