/*
 * Drives the client's login handshake and keeps a small keyed cache of packet buffers.
 * processLogin is a state machine over GameState.state that returns early whenever the bytes it
 * needs have not arrived yet, so it has to be called repeatedly. An attempt finishes by setting
 * state 0 with a Status.code, or state 5 on reply 1. Stage 3 sends the login block and keys the
 * out and in ciphers; later stages read the reply and the server's settings. Instances pair a
 * NodeCache of buffers by key with a ByteQueue of the same buffers, evicting from the queue once
 * delayTicks has run down.
 */
package org.elravel.rs2blitz.client508;

import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;

public class LoginSession {
   public static int setCount;
   public static int tickCount;
   public static RsString worldLabel;
   public static int packetCount;
   public static int resetCount;
   public static int[] slots;
   public static int fetchCount;
   public static RsString configLabel;
   public static NodeCache cache;
   public static int cacheResetCount;
   public static int pollCount;
   public static RsString currentLabel;
   public static int lookupCount;
   public static int notifyCount;
   /**
    * Inserts left before writePacket starts evicting; it counts down from initialDelay and is
    * restored by resetSession.
    */
   public int delayTicks;
   /**
    * Holds the cached buffers; writePacket takes buffers from it to discard, and readPacket
    * enqueues hits again.
    */
   public ByteQueue sendQueue;
   /**
    * Buffer that eviction passes over: if the queue hands it out, a second buffer is evicted in
    * its place.
    */
   public PacketBuffer outBuffer;
   public int initialDelay;
   public static int[] sessionIds;
   /**
    * Keyed lookup of the same buffers that sendQueue holds.
    */
   public NodeCache pending;
   public static int targetCount;
   public static RsString loadedLabel;
   public static int queryCount;
   public static LoginSession instance;
   public static int stateCount;
   public static RsString hiddenLabel;
   public static int[] soundIds = new int[50];
   /**
    * Supplies the two client-chosen cipher seeds in stage 3.
    */
   private static final SecureRandom SEED_RANDOM = new SecureRandom();

   static {
      worldLabel = StringFactory.create(43, "World");
      sessionIds = new int[2];
      instance = new LoginSession(16);
      hiddenLabel = StringFactory.create(43, "Hidden)2");
      currentLabel = worldLabel;
      slots = new int[50];
      cache = new NodeCache(8);
      loadedLabel = StringFactory.create(43, "Loaded config");
      configLabel = loadedLabel;
   }

   /**
    * capacity sets both the number of inserts before eviction starts and, through the loop below,
    * the bucket count of pending; with 16 that is 16 free inserts over 8 buckets.
    */
   public LoginSession(int capacity) {
      this.sendQueue = new ByteQueue();
      this.outBuffer = new PacketBuffer();
      this.delayTicks = capacity;
      this.initialDelay = capacity;

      // bucket count: largest power of two below the capacity
      int size;
      for (size = 1; ~(size + size) > ~capacity; size += size) {
      }

      this.pending = new NodeCache(size);
   }

   // Advances the login handshake state machine by one step.
   public static void processLogin(boolean check) {
      ++tickCount;
      // States 0 and 5 are idle, so calls then only bump tickCount. The stage blocks below are
      // plain ifs in stage order, so one call can pass through several stages, for example 2 and
      // then 3 when the eight key bytes have already arrived.
      if (GameState.state != 0 && GameState.state != 5) {
         try {
            // Clock.ticks counts calls since the current try began; past 2000 the connection is
            // dropped and either the attempt ends or one retry starts on the other port.
            if (++Clock.ticks > 2000) {
               if (Connections.active != null) {
                  Connections.active.close(-64);
                  Connections.active = null;
               }

               // After one retry the login gives up with
               // code -5 instead of looping.
               if (CollisionMap.loginRetries >= 1) {
                  Status.code = -5;
                  GameState.state = 0;
                  return;
               }

               // The retry port toggles: any port other than the primary goes back to the primary,
               // and the primary switches to the fallback.
               if (Settings2.primaryPort != Screen.port) {
                  Screen.port = Settings2.primaryPort;
               } else {
                  Screen.port = WorldConfig.fallbackPort;
               }

               ++CollisionMap.loginRetries;
               // With state 1 and ticks reset, the socket is reopened by the next block in this
               // same call.
               GameState.state = 1;
               Clock.ticks = 0;
            }

            // With check true, loadedLabel is cleared on every call that gets past the idle test.
            if (check) {
               loadedLabel = null;
            }

            if (GameState.state == 1) {
               // Opening only issues a request; its outcome is polled through socketRequest.status
               // in state 2, on this and later calls.
               Scene.socketRequest = Network.factory.openSocket(Config.hostName, (byte)116, Screen.port);
               GameState.state = 2;
            }

            if (GameState.state == 2) {
               // Status 2 becomes an IOException so the shared handler below does the close and
               // the retry; any status other than 1 means the call returns and waits.
               if (Scene.socketRequest.status == 2) {
                  throw new IOException();
               }

               if (Scene.socketRequest.status != 1) {
                  return;
               }

               Connections.active = new Connection((Socket)Scene.socketRequest.result, Network.factory);
               Scene.socketRequest = null;
               // The full key is kept in Timing.lastTime, but only bits 16 to 20 follow the
               // leading byte 14; a key of 0x1F0000 sends 31.
               long clientKey = Timing.lastTime = Keys.generator.nextLong(10908);
               Archive.out.position = 0;
               Archive.out.writeByte(32, 14);
               Archive.out.writeByte(32, (int)(clientKey >> 16 & 31L));
               Connections.active.write(0, (byte)36, 2, Archive.out.payload);
               // The audio players are switched to the check value only around the blocking read
               // below. Both are set inactive again right after it.
               if (AudioOutput.player != null) {
                  AudioOutput.player.setActive(check);
               }

               if (CameraY.player != null) {
                  CameraY.player.setActive(check);
               }

               // A reply of 0 lets the handshake go on to state 3; any other value becomes
               // Status.code and the connection is closed.
               int response = Connections.active.readResponse(112);
               if (AudioOutput.player != null) {
                  AudioOutput.player.setActive(false);
               }

               if (CameraY.player != null) {
                  CameraY.player.setActive(false);
               }

               if (response != 0) {
                  Status.code = response;
                  GameState.state = 0;
                  Connections.active.close(-7);
                  Connections.active = null;
                  return;
               }

               GameState.state = 3;
            }

            if (GameState.state == 3) {
               // Waits across calls until the server's eight-byte key is fully available before
               // reading it.
               if (Connections.active.available((byte)102) < 8) {
                  return;
               }

               Connections.active.readFully(-44, 8, 0, Buffers.input.payload);
               Buffers.input.position = 0;
               Session.fetchKey = Buffers.input.readLong(102);
               // Two random seeds, each in 0..99999998, are joined by the high and low halves of
               // the server key; these four ints are written into the block and later key both
               // ciphers.
               int[] seeds = new int[]{(int)(9.9999999E7D * SEED_RANDOM.nextDouble()), (int)(9.9999999E7D * SEED_RANDOM.nextDouble()), (int)(Session.fetchKey >> 32), (int)Session.fetchKey};
               Archive.out.position = 0;
               Archive.out.writeByte(32, 10);
               Archive.out.writeInt(544537784, seeds[0]);
               Archive.out.writeInt(544537784, seeds[1]);
               Archive.out.writeInt(544537784, seeds[2]);
               Archive.out.writeInt(544537784, seeds[3]);
               Archive.out.writeLong(true, Keys.generator.nextLong(10908));
               Archive.out.writeString((byte)-9, Keys.seedKeys);
               // loginBuffer is built as a header, fixed fields and archive ids, with the finished
               // Archive.out block appended at the end.
               StringFactory.loginBuffer.position = 0;
               if (Modes.level == 40) {
                  StringFactory.loginBuffer.writeByte(32, 18);
               } else {
                  StringFactory.loginBuffer.writeByte(32, 16);
               }

               // The length field counts Archive.out.position as it is now, so Archive.out must
               // not be written again before it is appended below.
               StringFactory.loginBuffer.writeShort(false, 153 + Archive.out.position + Offsets.compute(SceneState.current, -106));
               StringFactory.loginBuffer.writeInt(544537784, 508);
               StringFactory.loginBuffer.writeByte(32, Layouts.count);
               StringFactory.loginBuffer.writeByte(32, 0);
               int pixelMode = Pixels.calc((byte)97);
               StringFactory.loginBuffer.writeByte(32, pixelMode);
               StringFactory.loginBuffer.writeShort(check, Options.flag);
               StringFactory.loginBuffer.writeShort(false, Inputs.mask);
               StringFactory.loginBuffer.writeShort(check, 65535);
               PacketWriter.write(24, StringFactory.loginBuffer);
               StringFactory.loginBuffer.writeString((byte)-9, SceneState.current);
               StringFactory.loginBuffer.writeInt(544537784, Environment.ownerId);
               StringFactory.loginBuffer.writeInt(544537784, Macros.compute((byte)119));
               Focus.ready = true;
               StringFactory.loginBuffer.writeInt(544537784, Registry.main.id);
               StringFactory.loginBuffer.writeInt(544537784, Bindings.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Dispatch.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Widget.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Mapper.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Cursor.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Archive.sound.id);
               StringFactory.loginBuffer.writeInt(544537784, Notifier.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Sprites.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Joystick.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Bitmap.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Archive.music.id);
               StringFactory.loginBuffer.writeInt(544537784, Dialog.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Camera.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Audio.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Timers.tick.id);
               StringFactory.loginBuffer.writeInt(544537784, Terrain.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Gauges.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Node.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Channels.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Markers.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Lights.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Doors.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Boxes.archive.id);
               StringFactory.loginBuffer.writeInt(544537784, Layouts.keys.id);
               StringFactory.loginBuffer.writeInt(544537784, CollisionMap.cachedModel.id);
               StringFactory.loginBuffer.writeInt(544537784, Messages.archive.id);
               // Appends the whole Archive.out block after the archive ids, and the combined
               // buffer goes out in one write.
               StringFactory.loginBuffer.writeBytes(Archive.out.position, (byte)118, 0, Archive.out.payload);
               Connections.active.write(0, (byte)86, StringFactory.loginBuffer.position, StringFactory.loginBuffer.payload);
               // The out cipher has to be keyed before the loop, because the loop changes the same
               // seeds array in place; the in cipher then gets each seed plus 50, so 1000 becomes
               // 1050.
               Archive.out.initCipher(seeds, 3426);

               for (int index = 0; index < 4; ++index) {
                  seeds[index] += 50;
               }

               Buffers.input.initCipher(seeds, 3426);
               GameState.state = 4;
            }

            if (GameState.state == 4) {
               if (Connections.active.available((byte)102) < 1) {
                  return;
               }

               // One reply byte picks the next step: 21 goes to state 7, 2 to state 8, 1 ends with
               // state 5, 15 ends with state 0 without closing the connection, 23 may retry once,
               // and any other value ends the attempt with that code.
               int response = Connections.active.readResponse(110);
               if (response == 21) {
                  GameState.state = 7;
               } else {
                  if (response == 1) {
                     GameState.state = 5;
                     Status.code = response;
                     return;
                  }

                  if (response != 2) {
                     if (response == 15) {
                        Status.code = response;
                        GameState.state = 0;
                        return;
                     }

                     // Code 23 reconnects from state 1 on the same port, unlike the timeout and
                     // IOException paths, and only while no retry has been used.
                     if (response == 23 && CollisionMap.loginRetries < 1) {
                        GameState.state = 1;
                        Clock.ticks = 0;
                        ++CollisionMap.loginRetries;
                        Connections.active.close(-48);
                        Connections.active = null;
                        return;
                     }

                     Status.code = response;
                     GameState.state = 0;
                     Connections.active.close(-41);
                     Connections.active = null;
                     return;
                  }

                  GameState.state = 8;
               }
            }

            // State 6 is not set anywhere in this method; when entered it sends one opcode packet
            // and goes back to waiting in state 4.
            if (GameState.state == 6) {
               Archive.out.position = 0;
               Archive.out.writeOpcode(115, 17);
               Connections.active.write(0, (byte)87, Archive.out.position, Archive.out.payload);
               GameState.state = 4;
               return;
            }

            if (GameState.state == 7) {
               if (Connections.active.available((byte)102) >= 1) {
                  // The extra byte sets Timeout.durationTicks to 180 plus 60 per unit, so a byte
                  // of 2 gives 300; Status.code becomes 21 and the connection is closed.
                  Timeout.durationTicks = 180 + Connections.active.readResponse(98) * 60;
                  GameState.state = 0;
                  Status.code = 21;
                  Connections.active.close(-51);
                  Connections.active = null;
               }

               return;
            }

            if (GameState.state == 8) {
               // The eleven bytes are read in a fixed order: three unsigned bytes, two more bytes,
               // a short, a byte, a signed byte, and a final short giving how many more bytes
               // follow.
               if (Connections.active.available((byte)102) < 11) {
                  return;
               }

               Connections.active.readFully(-73, 11, 0, Buffers.input.payload);
               Buffers.input.position = 0;
               Display.mode = Buffers.input.readUnsignedByte(-6677);
               Zone.volume = Buffers.input.readUnsignedByte(-6677);
               ServerMode.mode = Buffers.input.readUnsignedByte(-6677);
               // ServerMode.mode 1 starts Player.loader and any other value starts Loader.init; a
               // Throwable from either is dropped and the remaining fields are still read.
               if (ServerMode.mode != 1) {
                  try {
                     Loader.init.start(Network.factory.context, (byte)-123);
                  } catch (Throwable ignored) {
                  }
               } else {
                  try {
                     Player.loader.start(Network.factory.context, (byte)-123);
                  } catch (Throwable ignored) {
                  }
               }

               Layout.gameMode = Buffers.input.readUnsignedByte(-6677);
               Flags.fullscreen = Buffers.input.readUnsignedByte(-6677) == 1;
               Counters.handle = Buffers.input.readUnsignedShort(1355769544);
               SceneState.index = Buffers.input.readUnsignedByte(-6677);
               Graphics.quality = Buffers.input.readByte(255);
               Delay.count = Buffers.input.readUnsignedShort(1355769544);
               GameState.state = 9;
            }

            // Waits until all Delay.count bytes are available, reads them into Buffers.input from
            // position 0, and ends the attempt with Status.code 2 after resetting archive statics,
            // the selection and the focus.
            if (GameState.state == 9 && Connections.active.available((byte)102) >= Delay.count) {
               Buffers.input.position = 0;
               Connections.active.readFully(88, Delay.count, 0, Buffers.input.payload);
               GameState.state = 0;
               Status.code = 2;
               Archive.resetStatics(10938);
               Selection.selected = -1;
               FocusHandler.setFocus((byte)95, false);
               Graphics.quality = -1;
            }

         } catch (IOException ex) {
            // Any IOException closes the connection; the first one restarts from state 1 on the
            // other port, and a later one ends with Status.code -4.
            if (Connections.active != null) {
               Connections.active.close(-94);
               Connections.active = null;
            }

            if (CollisionMap.loginRetries < 1) {
               GameState.state = 1;
               Clock.ticks = 0;
               ++CollisionMap.loginRetries;
               if (Screen.port != Settings2.primaryPort) {
                  Screen.port = Settings2.primaryPort;
               } else {
                  Screen.port = WorldConfig.fallbackPort;
               }
            } else {
               GameState.state = 0;
               Status.code = -4;
            }

         }
      }
   }

   /**
    * Adds value to Buffers.output and bumps setCount.
    */
   public static void pulse(int check, int value) {
      ++setCount;
      Buffers.output.add(-18767, value);
      int guard = -47 % ((check - 38) / 47);
   }

   /**
    * Caches buffer under key and appends it to sendQueue. The first initialDelay calls only count
    * delayTicks down; each later call first evicts one buffer, or two when the first one is
    * outBuffer. With capacity 16, the 17th insert is the first to evict.
    */
   public void writePacket(long key, byte check, PacketBuffer buffer) {
      try {
         if (this.delayTicks != 0) {
            --this.delayTicks;
         } else {
            PacketBuffer oldest = this.sendQueue.create(2265);
            oldest.reset(-17554);
            oldest.release((byte)73);
            if (this.outBuffer == oldest) {
               oldest = this.sendQueue.create(2265);
               oldest.reset(-17554);
               oldest.release((byte)73);
            }
         }

         ++packetCount;
         this.pending.put((byte)9, buffer, key);
         int guard = -84 % ((43 - check) / 39);
         this.sendQueue.enqueue(48, buffer);
      } catch (RuntimeException ex) {
         throw RuntimeErrors.wrap(ex, "nj.E(" + key + ',' + check + ',' + (buffer != null ? "{...}" : "null") + ')');
      }
   }

   /**
    * Returns the first node of pending, or null without touching pending when check is 37 or less.
    */
   public Node getNode(int check) {
      ++fetchCount;
      return check <= 37 ? null : this.pending.first((byte)-122);
   }

   /**
    * Clears the static labels, cache, ids, slots and instance. With any check other than 69 it
    * runs processLogin(true) between the two groups of assignments, when the first three labels
    * are already null.
    */
   public static void resetAll(byte check) {
      loadedLabel = null;
      hiddenLabel = null;
      configLabel = null;
      if (check != 69) {
         processLogin(true);
      }

      cache = null;
      sessionIds = null;
      currentLabel = null;
      slots = null;
      worldLabel = null;
      instance = null;
   }

   /**
    * Looks key up in pending and, on a hit, enqueues that buffer again in sendQueue; a miss
    * returns null and leaves the queue alone. Any check other than -76 also drops outBuffer.
    */
   public PacketBuffer readPacket(long key, byte check) {
      try {
         if (check != -76) {
            this.outBuffer = null;
         }

         PacketBuffer found = (PacketBuffer)this.pending.get(key, -111);
         ++lookupCount;
         if (found != null) {
            this.sendQueue.enqueue(77, found);
         }

         return found;
      } catch (RuntimeException ex) {
         throw RuntimeErrors.wrap(ex, "nj.I(" + key + ',' + check + ')');
      }
   }

   /**
    * Returns true in every case. second and first are stored every time; registry, source and
    * targetCount are only updated when skip is false.
    */
   public static boolean setTargets(Registry registry, Archive source, boolean skip, Archive first, Archive second) {
      try {
         SecondTarget.archive = second;
         FirstTarget.archive = first;
         if (skip) {
            return true;
         } else {
            RegistryTarget.registry = registry;
            ++targetCount;
            Loader.source = source;
            return true;
         }
      } catch (RuntimeException ex) {
         throw RuntimeErrors.wrap(ex, "nj.K(" + (registry != null ? "{...}" : "null") + ',' + (source != null ? "{...}" : "null") + ',' + skip + ',' + (first != null ? "{...}" : "null") + ',' + (second != null ? "{...}" : "null") + ')');
      }
   }

   /**
    * Replaces Buffers.cache with a fresh NodeCache built with 32; a check below 115 first runs
    * resetAll with -105, which also steps processLogin.
    */
   public static void initCache(int check) {
      if (check < 115) {
         resetAll((byte)-105);
      }

      ++cacheResetCount;
      Buffers.cache = new NodeCache(32);
   }

   /**
    * Empties both the queue and the key map, gives outBuffer a fresh buffer and restores
    * delayTicks, so the next initialDelay inserts again evict nothing.
    */
   public void resetSession(byte check) {
      ++resetCount;
      this.sendQueue.clear((byte)-56);
      this.pending.clear(false);
      this.outBuffer = new PacketBuffer();
      if (check != -11) {
         worldLabel = null;
      }

      this.delayTicks = this.initialDelay;
   }

   /**
    * Adds value to Messages.outbox and bumps notifyCount.
    */
   public static void sendMessage(int value, int check) {
      int guard = 97 / ((63 - check) / 48);
      ++notifyCount;
      Messages.outbox.add(-18767, value);
   }

   // Checks the point against the sloped bounds of every active zone.
   public static boolean pointInZone(int x, int y, int z) {
      // Each zone is tested on one side of one face: the type picks the axis and direction, depth
      // is how far the point lies past minX, minZ or minY on that side, and only a depth above 0
      // counts. The two cross ranges shift with depth by slopes in 1/256 units: minZ 100,
      // minZSlope 512 and depth 10 give a low bound of 100 + 20 = 120. The first zone containing
      // the point returns true; types outside 1 to 5 never match.
      for (int index = 0; index < Zones.count; ++index) {
         Zone zone = Timed.zones[index];
         int depth;
         int lowA;
         int highA;
         int lowB;
         if (zone.type == 1) {
            // Type 1 reaches toward smaller x from minX, and type 2 mirrors it toward larger x;
            // both bound z and y.
            depth = zone.minX - x;
            if (depth > 0) {
               lowA = zone.minZ + (zone.minZSlope * depth >> 8);
               highA = zone.maxZ + (zone.maxZSlope * depth >> 8);
               lowB = zone.minY + (zone.minYSlope * depth >> 8);
               int highB = zone.maxY + (zone.maxYSlope * depth >> 8);
               if (z >= lowA && z <= highA && y >= lowB && y <= highB) {
                  return true;
               }
            }
         } else if (zone.type == 2) {
            depth = x - zone.minX;
            if (depth > 0) {
               lowA = zone.minZ + (zone.minZSlope * depth >> 8);
               highA = zone.maxZ + (zone.maxZSlope * depth >> 8);
               lowB = zone.minY + (zone.minYSlope * depth >> 8);
               int highB = zone.maxY + (zone.maxYSlope * depth >> 8);
               if (z >= lowA && z <= highA && y >= lowB && y <= highB) {
                  return true;
               }
            }
         } else if (zone.type == 3) {
            // Types 3 and 4 do the same along z, bounding x and y.
            depth = zone.minZ - z;
            if (depth > 0) {
               lowA = zone.minX + (zone.minXSlope * depth >> 8);
               highA = zone.maxX + (zone.maxXSlope * depth >> 8);
               lowB = zone.minY + (zone.minYSlope * depth >> 8);
               int highB = zone.maxY + (zone.maxYSlope * depth >> 8);
               if (x >= lowA && x <= highA && y >= lowB && y <= highB) {
                  return true;
               }
            }
         } else if (zone.type == 4) {
            depth = z - zone.minZ;
            if (depth > 0) {
               lowA = zone.minX + (zone.minXSlope * depth >> 8);
               highA = zone.maxX + (zone.maxXSlope * depth >> 8);
               lowB = zone.minY + (zone.minYSlope * depth >> 8);
               int highB = zone.maxY + (zone.maxYSlope * depth >> 8);
               if (x >= lowA && x <= highA && y >= lowB && y <= highB) {
                  return true;
               }
            }
         } else if (zone.type == 5) {
            // Type 5 only looks toward larger y, bounding x and z.
            depth = y - zone.minY;
            if (depth > 0) {
               lowA = zone.minX + (zone.minXSlope * depth >> 8);
               highA = zone.maxX + (zone.maxXSlope * depth >> 8);
               lowB = zone.minZ + (zone.minZSlope * depth >> 8);
               int highB = zone.maxZ + (zone.maxZSlope * depth >> 8);
               if (x >= lowA && x <= highA && z >= lowB && z <= highB) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   public Node lookupNode(int check) {
      ++queryCount;
      // Any nonzero check clears currentLabel before pending.next is returned.
      if (check != 0) {
         currentLabel = null;
      }

      return this.pending.next(-32642);
   }
}
