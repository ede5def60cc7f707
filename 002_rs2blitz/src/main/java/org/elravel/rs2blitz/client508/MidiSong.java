package org.elravel.rs2blitz.client508;

public class MidiSong extends LinkedNode {

  public byte[] data;
  public NodeCache noteCache;

  public static MidiSong loadSong(final Archive loader, final int index1, final int index2) {
    final byte[] index = loader.getFile(index2, 0, index1);
    return index == null ? null : new MidiSong(new Buffer(index));
  }

  public MidiSong(final Buffer stream) {
    // The last three bytes are a trailer holding the track count (one byte) and the ticks-per-beat
    // division (two bytes), so they are read before anything else.
    stream.position = stream.payload.length - 3;
    final int mastertracks = stream.readUnsignedByte(-6677);
    final int ticksperbeat = stream.readUnsignedShort(1355769544);
    // Base output size: 14 bytes for the header chunk plus 10 per track, being the 8-byte chunk
    // header and the 2-byte end-of-track meta body. Two tracks give 34.
    int mainsize = mastertracks * 10 + 14;
    stream.position = 0;
    int meta = 0;
    // controller change events
    int opcode2opcode0 = 0;
    // note on events
    int opcode2 = 0;
    // note off events
    int opcode0 = 0;
    // pitch bend events
    int opcode1 = 0;
    // channel pressure events
    int opcode3 = 0;
    // key pressure events
    int opcode4 = 0;
    // program change events
    int opcode5 = 0;
    // First pass counts events by kind so that every value block's offset can be found before
    // decoding. Status 7 ends a track and 23 is a tempo event. Any other low nibble above 6 is
    // rejected.
    for (int i = 0; i < mastertracks; ++i) {
      int status = -1;
      while (true) {
        int event = stream.readUnsignedByte(-6677);
        // A status byte is only written when it differs from the previous one (running status), so
        // only those changes add a byte to the output size; a meta event (7, 23) always has its 0xFF.
        if (event != status || event == 7 || event == 23) {
          ++mainsize;
        }
        status = event & 0xF;
        if (event == 7) {
          break;
        }
        if (event == 23) {
          ++meta;
        } else if (status == 0) {
          ++opcode2;
        } else if (status == 1) {
          ++opcode0;
        } else if (status == 2) {
          ++opcode2opcode0;
        } else if (status == 3) {
          ++opcode1;
        } else if (status == 4) {
          ++opcode3;
        } else if (status == 5) {
          ++opcode4;
        } else {
          if (status != 6) {
            throw new RuntimeException();
          }
          ++opcode5;
        }
      }
    }
    // Per-event payload sizes: tempo adds 5 (type, length, three bytes), two-byte messages add 2,
    // and channel pressure and program change add 1.
    mainsize +=
        5 * meta
            + 2 * (opcode2 + opcode0 + opcode2opcode0 + opcode1 + opcode4)
            + (opcode3 + opcode5);
    final int tracknotes = stream.position;
    // Every event, including each track's end marker, carries one variable-length delta time.
    // Skipping them all finds where the controller numbers start, and their encoded length is
    // copied verbatim into the output.
    for (int n = mastertracks + meta + opcode2opcode0 + opcode2 + opcode0 + opcode1 + opcode3
                 + opcode4 + opcode5,
             k = 0; k < n; ++k) {
      stream.readVarInt(true);
    }
    mainsize += stream.position - tracknotes;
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
    for (int l = 0; l < opcode2opcode0; ++l) {
      // Controller numbers are stored as deltas from the previous one, wrapped to 0..127.
      controller = controller + stream.readUnsignedByte(-6677) & 0x7F;
      if (controller == 0 || controller == 32) {
        // bank select values share the program change block
        ++opcode5;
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
    // The value blocks follow one after another in this fixed order. The decoder below reads each
    // block through its own cursor, so this order and these counts must match the encoder's layout
    // exactly.
    int switchValues = stream.position;
    stream.position += switchCount;
    int keyPressureValues = stream.position;
    stream.position += opcode4;
    int channelPressureValues = stream.position;
    stream.position += opcode3;
    int pitchBendHigh = stream.position;
    stream.position += opcode1;
    int modWheelValues = stream.position;
    stream.position += modWheelCount;
    int volumeValues = stream.position;
    stream.position += volumeCount;
    int panValues = stream.position;
    stream.position += panCount;
    int keyValues = stream.position;
    stream.position += opcode2 + opcode0 + opcode4;
    int onVelocityValues = stream.position;
    stream.position += opcode2;
    int otherControllerValues = stream.position;
    stream.position += otherControllerCount;
    int offVelocityValues = stream.position;
    stream.position += opcode0;
    int modWheelFineValues = stream.position;
    stream.position += modWheelFineCount;
    int volumeFineValues = stream.position;
    stream.position += volumeFineCount;
    int panFineValues = stream.position;
    stream.position += panFineCount;
    int programValues = stream.position;
    stream.position += opcode5;
    int pitchBendLow = stream.position;
    stream.position += opcode1;
    int nrpnMsbValues = stream.position;
    stream.position += nrpnMsbCount;
    int nrpnLsbValues = stream.position;
    stream.position += nrpnLsbCount;
    int rpnMsbValues = stream.position;
    stream.position += rpnMsbCount;
    int rpnLsbValues = stream.position;
    stream.position += rpnLsbCount;
    int tempoValues = stream.position;
    stream.position += meta * 3;
    this.data = new byte[mainsize];
    final Buffer stream2 = new Buffer(this.data);
    // "MThd" header chunk
    stream2.writeInt(544537784, 1297377380);
    stream2.writeInt(544537784, 6);
    // The MIDI format is 1 when there are several tracks and 0 for a single track.
    stream2.writeShort(false, mastertracks > 1 ? 1 : 0);
    stream2.writeShort(false, mastertracks);
    stream2.writeShort(false, ticksperbeat);
    stream.position = tracknotes;
    int channelId = 0;
    int lastkey = 0;
    int lastvelocity = 0;
    int releaseVelocity = 0;
    int pitchBend = 0;
    int volume = 0;
    int duration = 0;
    final int[] effect = new int[128];
    int control = 0;
    for (int track = 0; track < mastertracks; ++track) {
      // "MTrk" chunk, its length is written once the track ends
      stream2.writeInt(544537784, 1297379947);
      // Leaves room for the track length, which writeLength fills in once the track ends, counted
      // from trackPosition.
      stream2.position += 4;
      int trackPosition = stream2.position;
      int status2 = -1;
      while (true) {
        stream2.writeVarInt(stream.readVarInt(true), 9684);
        // Status bytes are read from the start of the payload through their own cursor, while the
        // delta times continue from tracknotes.
        final int newstatus = stream.payload[statusPosition++] & 0xFF;
        final boolean statuschanged = newstatus != status2;
        status2 = newstatus & 0xF;
        if (newstatus == 7) {
          stream2.writeByte(32, 255);
          stream2.writeByte(32, 47);
          stream2.writeByte(32, 0);
          stream2.writeLength(stream2.position - trackPosition, -114);
          break;
        }
        if (newstatus == 23) {
          stream2.writeByte(32, 255);
          stream2.writeByte(32, 81);
          stream2.writeByte(32, 3);
          stream2.writeByte(32, stream.payload[tempoValues++]);
          stream2.writeByte(32, stream.payload[tempoValues++]);
          stream2.writeByte(32, stream.payload[tempoValues++]);
          continue;
        }
        // The high nibble of a status byte toggles the channel bits, so the channel stays the same
        // until an event flips it.
        channelId ^= newstatus >> 4;
        if (status2 == 0) {
          if (statuschanged) {
            stream2.writeByte(32, 144 + channelId);
          }
          // Keys and velocities are running deltas that carry across events and tracks, masked to
          // 7 bits when written. Note on, note off and key pressure all share lastkey.
          lastkey += stream.payload[keyValues++];
          lastvelocity += stream.payload[onVelocityValues++];
          stream2.writeByte(32, lastkey & 0x7F);
          stream2.writeByte(32, lastvelocity & 0x7F);
        } else if (status2 == 1) {
          if (statuschanged) {
            stream2.writeByte(32, 128 + channelId);
          }
          lastkey += stream.payload[keyValues++];
          releaseVelocity += stream.payload[offVelocityValues++];
          stream2.writeByte(32, lastkey & 0x7F);
          stream2.writeByte(32, releaseVelocity & 0x7F);
        } else if (status2 == 2) {
          if (statuschanged) {
            stream2.writeByte(32, 176 + channelId);
          }
          control = control + stream.payload[controllerNumbers++] & 0x7F;
          stream2.writeByte(32, control);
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
          // Each controller keeps its own running value in effect, indexed by controller number.
          delta = effect[control] += delta;
          final int newvalue = delta;
          stream2.writeByte(32, newvalue & 0x7F);
        } else if (status2 == 3) {
          if (statuschanged) {
            stream2.writeByte(32, 224 + channelId);
          }
          pitchBend += stream.payload[pitchBendLow++];
          // Pitch bend is 14 bits, rebuilt from a low 7-bit block and a high 7-bit block, then
          // split again for output.
          pitchBend += stream.payload[pitchBendHigh++] << 7;
          stream2.writeByte(32, pitchBend & 0x7F);
          stream2.writeByte(32, pitchBend >> 7 & 0x7F);
        } else if (status2 == 4) {

          if (statuschanged) {
            stream2.writeByte(32, 208 + channelId);
          }
          volume += stream.payload[channelPressureValues++];
          stream2.writeByte(32, volume & 0x7F);
        } else if (status2 == 5) {
          if (statuschanged) {
            stream2.writeByte(32, 160 + channelId);
          }
          lastkey += stream.payload[keyValues++];
          duration += stream.payload[keyPressureValues++];
          stream2.writeByte(32, lastkey & 0x7F);
          stream2.writeByte(32, duration & 0x7F);
        } else {
          if (status2 != 6) {
            throw new RuntimeException();
          }
          if (statuschanged) {
            stream2.writeByte(32, 192 + channelId);
          }
          // A program number is written as stored, not delta-decoded, yet it shares a cursor with
          // the bank-select values.
          stream2.writeByte(32, stream.payload[programValues++]);
        }
      }
    }
  }

  public void reset() {
    this.noteCache = null;
  }

  /**
   * Builds, once per song, a map from bank and program to the set of notes played with a nonzero
   * velocity. A note on with velocity 0 acts as a note off and is ignored.
   */
  public void buildNoteMap() {
    if (this.noteCache == null) {
      this.noteCache = new NodeCache(16);
      final int[] values = new int[16];
      final int[] keyMap = new int[16];
      // Channel 9 starts on key 128, keeping it apart from the melodic programs 0..127 in bank 0.
      keyMap[9] = 128;
      values[9] = 128;
      final MidiReader reader = new MidiReader(this.data);
      final int trackCount = reader.getTrackCount();
      for (int i = 0; i < trackCount; i++) {
        reader.selectTrack(i);
        reader.readDeltaTime(i);
        reader.markTrackPosition(i);
      }
      int tick;
      do {
        final int muc = reader.nextTrack();
        tick = reader.trackTicks[muc];
        // Processes every event due at the same tick on this track before choosing the next track.
        do {
          reader.selectTrack(muc);
          final int command = reader.readEvent(muc);
          // Command 1 means end of track. The method returns once every track has ended.
          if (command == 1) {
            reader.endTrack();
            reader.markTrackPosition(muc);
            if (reader.isFinished()) {
              return;
            }
            break;
          }
          final int opcode = command & 0xF0;
          if (opcode == 176) {
            final int channel = command & 0xF;
            final int controller = command >> 8 & 0x7F;
            final int controllerValue = command >> 16 & 0x7F;
            if (controller == 0) {
              // Bank select MSB goes into bits 14..20 and the LSB into bits 7..13, so bank plus
              // program gives a unique key.
              values[channel] = (values[channel] & ~0x1FC000) + (controllerValue << 14);
            }
            if (controller == 32) {
              values[channel] = (values[channel] & ~0x3F80) + (controllerValue << 7);
            }
          }
          if (opcode == 192) {
            final int channel = command & 0xF;
            final int instrument = command >> 8 & 0x7F;
            keyMap[channel] = values[channel] + instrument;
          }
          if (opcode == 144) {
            final int channel = command & 0xF;
            final int note = command >> 8 & 0x7F;
            final int velocity = command >> 16 & 0x7F;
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
          reader.readDeltaTime(muc);
          reader.markTrackPosition(muc);
        } while (reader.trackTicks[muc] == tick);
      } while (true);
    }
  }
}
