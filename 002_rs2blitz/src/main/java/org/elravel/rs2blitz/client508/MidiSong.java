/*
 * Converts a packed song, whose event fields lie in separate runs of bytes, into a standard MIDI
 * file kept in data. The constructor reads the track count and ticks per beat from the trailer and
 * counts events by kind to size the output exactly. It then locates where each run of values
 * starts and writes the header and track chunks from those runs. buildNoteMap reads that file back
 * once to record, per instrument key, which notes are played; reset makes it rebuild.
 */
package org.elravel.rs2blitz.client508;

public class MidiSong extends LinkedNode {

  public byte[] data;
  public NodeCache noteCache;

  /**
   * Returns null when the archive yields no bytes; otherwise the bytes are decoded at once.
   */
  public static MidiSong loadSong(final Archive archive, final int groupId, final int fileId) {
    final byte[] fileData = archive.getFile(fileId, 0, groupId);
    return fileData == null ? null : new MidiSong(new Buffer(fileData));
  }

  public MidiSong(final Buffer stream) {
    // The last three bytes hold the track count byte and a ticks-per-beat short. Position then
    // returns to 0 because the status bytes start the payload.
    stream.position = stream.payload.length - 3;
    final int mastertracks = stream.readUnsignedByte(-6677);
    final int ticksperbeat = stream.readUnsignedShort(1355769544);
    // 14 covers the MThd chunk: 8 bytes of tag and length plus 6 of fields. Each track adds 10 for
    // its MTrk tag, length and the two end-of-track bytes after 0xFF, whose byte is counted in the
    // loop.
    int mainsize = mastertracks * 10 + 14;
    stream.position = 0;
    int tempoCount = 0;
    // controller change events
    int controllerCount = 0;
    // note on events
    int noteOnCount = 0;
    // note off events
    int noteOffCount = 0;
    // pitch bend events
    int pitchBendCount = 0;
    // channel pressure events
    int channelPressureCount = 0;
    // key pressure events
    int keyPressureCount = 0;
    // program change events
    int programCount = 0;
    // One status byte is read per event until a 7 ends the track, so all tracks' status bytes lie
    // back to back from offset 0. Any low nibble other than 0 to 6 throws, except the bytes 7 and
    // 23.
    for (int i = 0; i < mastertracks; ++i) {
      int status = -1;
      while (true) {
        int event = stream.readUnsignedByte(-6677);
        // A status byte is only written when it differs from the previous one (running status), so
        // only those changes add a byte to the output size; a meta event (7, 23) always has its 0xFF.
        if (event != status || event == 7 || event == 23) {
          ++mainsize;
        }
        // Only the low nibble is kept, and the next full byte is compared with it. A byte with
        // channel bits is therefore always counted as a change, and the writing loop compares the
        // same way, so the sizes agree.
        status = event & 0xF;
        if (event == 7) {
          break;
        }
        if (event == 23) {
          ++tempoCount;
        } else if (status == 0) {
          ++noteOnCount;
        } else if (status == 1) {
          ++noteOffCount;
        } else if (status == 2) {
          ++controllerCount;
        } else if (status == 3) {
          ++pitchBendCount;
        } else if (status == 4) {
          ++channelPressureCount;
        } else if (status == 5) {
          ++keyPressureCount;
        } else {
          if (status != 6) {
            throw new RuntimeException();
          }
          ++programCount;
        }
      }
    }
    // Each tempo adds 0x51, a length byte and three value bytes. Note on, note off, controller,
    // pitch bend and key pressure each add two data bytes. Channel pressure and program change add
    // one.
    mainsize +=
        5 * tempoCount
            + 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount)
            + (channelPressureCount + programCount);
    final int deltaStart = stream.position;
    // Every event, each track end included, has one delta time. mainsize counts each delta at its
    // encoded input length.
    for (int n = mastertracks + tempoCount + controllerCount + noteOnCount + noteOffCount
                 + pitchBendCount + channelPressureCount + keyPressureCount + programCount,
             k = 0; k < n; ++k) {
      stream.readVarInt(true);
    }
    mainsize += stream.position - deltaStart;
    int controllerNumbers = stream.position;
    int modWheelCount = 0;
    int modWheelFineCount = 0;
    int volumeCount = 0;
    int volumeFineCount = 0;
    int panCount = 0;
    int panFineCount = 0;
    int nrpnMsbCount = 0;
    int nrpnLsbCount = 0;
    int rpnMsbCount = 0;
    int rpnLsbCount = 0;
    int switchCount = 0;
    int otherControllerCount = 0;
    int controller = 0;
    for (int l = 0; l < controllerCount; ++l) {
      // + binds before &, so numbers are differences modulo 128. A previous 7 and a byte of 3 give
      // 10, and 126 after 10 gives 8.
      controller = controller + stream.readUnsignedByte(-6677) & 0x7F;
      if (controller == 0 || controller == 32) {
        // bank select values share the program change block
        ++programCount;
      } else if (controller == 1) {
        ++modWheelCount;

      } else if (controller == 33) {
        ++modWheelFineCount;

      } else if (controller == 7) {
        ++volumeCount;

      } else if (controller == 39) {
        ++volumeFineCount;

      } else if (controller == 10) {
        ++panCount;

      } else if (controller == 42) {
        ++panFineCount;

      } else if (controller == 99) {
        ++nrpnMsbCount;
      } else if (controller == 98) {
        ++nrpnLsbCount;

      } else if (controller == 101) {
        ++rpnMsbCount;

      } else if (controller == 100) {
        ++rpnLsbCount;

      } else if (controller == 64 || controller == 65 || controller == 120
          || controller == 121 || controller == 123) {
        ++switchCount;
      } else {
        ++otherControllerCount;
      }
    }
    // status bytes are read again from the start of the data
    int statusPosition = 0;
    // Runs follow one another in this fixed order, and each pointer advances one per value read.
    // keyValues serves note on, note off and key pressure in event order, and pitch bend has a
    // high run here and a low run later.
    int switchValues = stream.position;
    stream.position += switchCount;
    int keyPressureValues = stream.position;
    stream.position += keyPressureCount;
    int channelPressureValues = stream.position;
    stream.position += channelPressureCount;
    int pitchBendHigh = stream.position;
    stream.position += pitchBendCount;
    int modWheelValues = stream.position;
    stream.position += modWheelCount;
    int volumeValues = stream.position;
    stream.position += volumeCount;
    int panValues = stream.position;
    stream.position += panCount;
    int keyValues = stream.position;
    stream.position += noteOnCount + noteOffCount + keyPressureCount;
    int onVelocityValues = stream.position;
    stream.position += noteOnCount;
    int otherControllerValues = stream.position;
    stream.position += otherControllerCount;
    int offVelocityValues = stream.position;
    stream.position += noteOffCount;
    int modWheelFineValues = stream.position;
    stream.position += modWheelFineCount;
    int volumeFineValues = stream.position;
    stream.position += volumeFineCount;
    int panFineValues = stream.position;
    stream.position += panFineCount;
    int programValues = stream.position;
    stream.position += programCount;
    int pitchBendLow = stream.position;
    stream.position += pitchBendCount;
    int nrpnMsbValues = stream.position;
    stream.position += nrpnMsbCount;
    int nrpnLsbValues = stream.position;
    stream.position += nrpnLsbCount;
    int rpnMsbValues = stream.position;
    stream.position += rpnMsbCount;
    int rpnLsbValues = stream.position;
    stream.position += rpnLsbCount;
    int tempoValues = stream.position;
    stream.position += tempoCount * 3;
    // data is sized exactly from mainsize, so a miscount above would make a write run past its
    // end.
    this.data = new byte[mainsize];
    final Buffer out = new Buffer(this.data);
    // "MThd" header chunk
    out.writeInt(544537784, 1297377380);
    out.writeInt(544537784, 6);
    // Format 1 when there is more than one track, else format 0, then the track count and
    // division.
    out.writeShort(false, mastertracks > 1 ? 1 : 0);
    out.writeShort(false, mastertracks);
    out.writeShort(false, ticksperbeat);
    stream.position = deltaStart;
    // These running values live outside the track loop. Channel, key, velocities, pitch bend,
    // pressures, controller number and every controller's value therefore carry from one track
    // into the next.
    int channelId = 0;
    int lastkey = 0;
    int lastvelocity = 0;
    int releaseVelocity = 0;
    int pitchBend = 0;
    int channelPressure = 0;
    int keyPressure = 0;
    final int[] controllerValues = new int[128];
    int control = 0;
    for (int track = 0; track < mastertracks; ++track) {
      // "MTrk" chunk, its length is written once the track ends
      out.writeInt(544537784, 1297379947);
      // Leaves four bytes for the chunk length, and trackPosition marks where the counted track
      // data begins.
      out.position += 4;
      int trackPosition = out.position;
      int status2 = -1;
      while (true) {
        out.writeVarInt(stream.readVarInt(true), 9684);
        // Status bytes are read from the start of the payload through their own cursor, while the
        // delta times continue from deltaStart.
        final int newstatus = stream.payload[statusPosition++] & 0xFF;
        final boolean statuschanged = newstatus != status2;
        status2 = newstatus & 0xF;
        // A 7 closes the track with the meta event FF 2F 00, then passes the track's byte count to
        // writeLength.
        if (newstatus == 7) {
          out.writeByte(32, 255);
          out.writeByte(32, 47);
          out.writeByte(32, 0);
          out.writeLength(out.position - trackPosition, -114);
          break;
        }
        // A 23 becomes the set-tempo meta event FF 51 03 followed by three stored bytes.
        if (newstatus == 23) {
          out.writeByte(32, 255);
          out.writeByte(32, 81);
          out.writeByte(32, 3);
          out.writeByte(32, stream.payload[tempoValues++]);
          out.writeByte(32, stream.payload[tempoValues++]);
          out.writeByte(32, stream.payload[tempoValues++]);
          continue;
        }
        // The high nibble is XORed into the current channel, so channel 2 with a byte of 0x30
        // gives channel 1.
        channelId ^= newstatus >> 4;
        if (status2 == 0) {
          // The status byte is written only when it changed, matching the size count; 144 plus the
          // channel gives note on.
          if (statuschanged) {
            out.writeByte(32, 144 + channelId);
          }
          // Key and velocity are running sums of signed stored bytes, written masked to seven
          // bits; a key of 60 plus -2 gives 58.
          lastkey += stream.payload[keyValues++];
          lastvelocity += stream.payload[onVelocityValues++];
          out.writeByte(32, lastkey & 0x7F);
          out.writeByte(32, lastvelocity & 0x7F);
        } else if (status2 == 1) {
          if (statuschanged) {
            out.writeByte(32, 128 + channelId);
          }
          lastkey += stream.payload[keyValues++];
          releaseVelocity += stream.payload[offVelocityValues++];
          out.writeByte(32, lastkey & 0x7F);
          out.writeByte(32, releaseVelocity & 0x7F);
        } else if (status2 == 2) {
          if (statuschanged) {
            out.writeByte(32, 176 + channelId);
          }
          // Decodes the controller number the same way as the counting loop, and each branch below
          // uses the same grouping to pick its run.
          control = control + stream.payload[controllerNumbers++] & 0x7F;
          out.writeByte(32, control);
          int delta = 0;
          if (control == 0 || control == 32) {
            delta = stream.payload[programValues++];
          } else if (control == 1) {
            delta = stream.payload[modWheelValues++];

          } else if (control == 33) {
            delta = stream.payload[modWheelFineValues++];

          } else if (control == 7) {
            delta = stream.payload[volumeValues++];

          } else if (control == 39) {
            delta = stream.payload[volumeFineValues++];

          } else if (control == 10) {
            delta = stream.payload[panValues++];

          } else if (control == 42) {
            delta = stream.payload[panFineValues++];

          } else if (control == 99) {
            delta = stream.payload[nrpnMsbValues++];
          } else if (control == 98) {
            delta = stream.payload[nrpnLsbValues++];

          } else if (control == 101) {
            delta = stream.payload[rpnMsbValues++];

          } else if (control == 100) {
            delta = stream.payload[rpnLsbValues++];

          } else if (control == 64 || control == 65 || control == 120 || control == 121
              || control == 123) {
            delta = stream.payload[switchValues++];
          } else {
            delta = stream.payload[otherControllerValues++];
          }
          // Each controller keeps its own running value in controllerValues, indexed by controller
          // number.
          delta = controllerValues[control] += delta;
          out.writeByte(32, delta & 0x7F);
        } else if (status2 == 3) {
          if (statuschanged) {
            out.writeByte(32, 224 + channelId);
          }
          // Pitch bend is a 14-bit running sum of a low-run delta and a high-run delta shifted by
          // 7. It is written low seven bits first, so 8192 becomes 0 then 64.
          pitchBend += stream.payload[pitchBendLow++];
          pitchBend += stream.payload[pitchBendHigh++] << 7;
          out.writeByte(32, pitchBend & 0x7F);
          out.writeByte(32, pitchBend >> 7 & 0x7F);
        } else if (status2 == 4) {

          if (statuschanged) {
            out.writeByte(32, 208 + channelId);
          }
          channelPressure += stream.payload[channelPressureValues++];
          out.writeByte(32, channelPressure & 0x7F);
        } else if (status2 == 5) {
          if (statuschanged) {
            out.writeByte(32, 160 + channelId);
          }
          lastkey += stream.payload[keyValues++];
          keyPressure += stream.payload[keyPressureValues++];
          out.writeByte(32, lastkey & 0x7F);
          out.writeByte(32, keyPressure & 0x7F);
        } else {
          if (status2 != 6) {
            throw new RuntimeException();
          }
          if (statuschanged) {
            out.writeByte(32, 192 + channelId);
          }
          // Program change writes its stored byte directly, not as a running sum, from the run it
          // shares with bank select values.
          out.writeByte(32, stream.payload[programValues++]);
        }
      }
    }
  }

  /**
   * With noteCache cleared, the next buildNoteMap call scans data again.
   */
  public void reset() {
    this.noteCache = null;
  }

  /**
   * Does nothing once built. Otherwise every channel key starts at 0 except channel 9, which
   * starts at 128. Each track is primed with its first delta, then events are handled a tick at a
   * time until isFinished reports true after a track ends.
   */
  public void buildNoteMap() {
    if (this.noteCache == null) {
      this.noteCache = new NodeCache(16);
      final int[] banks = new int[16];
      final int[] keyMap = new int[16];
      keyMap[9] = 128;
      banks[9] = 128;
      final MidiReader reader = new MidiReader(this.data);
      final int trackCount = reader.getTrackCount();
      for (int i = 0; i < trackCount; i++) {
        reader.selectTrack(i);
        reader.readDeltaTime(i);
        reader.markTrackPosition(i);
      }
      int tick;
      do {
        final int track = reader.nextTrack();
        tick = reader.trackTicks[track];
        do {
          reader.selectTrack(track);
          final int command = reader.readEvent(track);
          if (command == 1) {
            reader.endTrack();
            reader.markTrackPosition(track);
            if (reader.isFinished()) {
              return;
            }
            break;
          }
          // The command holds the status in its low byte, the first data byte from bit 8 and the
          // second from bit 16.
          final int opcode = command & 0xF0;
          if (opcode == 176) {
            final int channel = command & 0xF;
            final int controller = command >> 8 & 0x7F;
            final int controllerValue = command >> 16 & 0x7F;
            if (controller == 0) {
              // Bank MSB fills bits 14-20 and LSB fills bits 7-13, so MSB 1 and LSB 2 give 16640,
              // and a later program 5 keys the channel as 16645.
              banks[channel] = (banks[channel] & ~0x1FC000) + (controllerValue << 14);
            }
            if (controller == 32) {
              banks[channel] = (banks[channel] & ~0x3F80) + (controllerValue << 7);
            }
          }
          if (opcode == 192) {
            final int channel = command & 0xF;
            final int instrument = command >> 8 & 0x7F;
            keyMap[channel] = banks[channel] + instrument;
          }
          if (opcode == 144) {
            final int channel = command & 0xF;
            final int note = command >> 8 & 0x7F;
            final int velocity = command >> 16 & 0x7F;
            // A note on with velocity 0 is skipped. Otherwise the note is marked in the 128-entry
            // mask for the channel's current key, which is created on first use.
            if (velocity > 0) {
              final int key = keyMap[channel];
              NoteMask mask = (NoteMask) this.noteCache.get(key, 75);
              if (mask == null) {
                mask = new NoteMask(new byte[128]);
                this.noteCache.put((byte) -19, mask, key);
              }
              mask.notes[note] = 1;
            }
          }
          reader.readDeltaTime(track);
          reader.markTrackPosition(track);
        } while (reader.trackTicks[track] == tick);
      } while (true);
    }
  }
}
