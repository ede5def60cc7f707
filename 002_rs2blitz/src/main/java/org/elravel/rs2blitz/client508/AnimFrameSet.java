/*
 * Decodes a frame set from a buffer as opcode-tagged entries, answers lookups on it, and turns it
 * back into text or buffer writes. It also holds static client routines: running a chosen menu
 * entry, flushing and resetting shared queues, and choosing which occluders the camera can see.
 * readAllFrames passes each nonzero opcode to readFrameEntry, which fills textPieces,
 * frameOffsets, or the paired frameIds and frameParts arrays. getFrameId, getFramePart,
 * getFrameCount, applyFrameOffsets, joinLines and formatFrames then read those arrays, so a set
 * must be decoded before it is used. Most methods raise a static call counter, and many take a
 * guard argument whose other values clear a field or make an extra call.
 */
package org.elravel.rs2blitz.client508;

/**
 * Holds one decoded frame set. frameIds and frameParts are parallel, with one part row per id, and
 * frameOffsets is read separately. textPieces holds the text pieces placed around the formatted
 * frames. The static fields are shared client state and per-method call counters.
 */
public class AnimFrameSet extends Animable {

    public static int a;
    public static int b_2;
    public static int c;
    public static int d;
    public static int e;
    public static int f_2;
    public static int h_2;
    public static int i;
    public static int k_2;
    public static int m_2;
    public static int n;
    public static int p_2;
    public static int q_2;
    public static int s;
    public static int t;
    public static int u_2;
    /**
     * Built once in the static initializer and set to null by clearCachedData; no method in this
     * class assigns it again.
     */
    public static RsString unzapAsset;

    /**
     * Raised by one on each markOffsets call.
     */
    public static int packCount;

    /**
     * Raised by one on each resetStreams call.
     */
    public static int sequenceCount;

    /**
     * Raised by one on each unsignedShift call.
     */
    public static int shiftCount;

    /**
     * Raised by one on each applyFrameOffsets call.
     */
    public static int animCount;

    /**
     * Raised by one on each selectColourTag call, including the calls made from getFramePart.
     */
    public static int resolveCount;

    /**
     * Raised by one on each getFrameId call, including the one made per frame by
     * applyFrameOffsets.
     */
    public static int lookupCount;

    /**
     * Raised by one on each handleMenuAction call, even when the menu index is negative.
     */
    public static int dispatchCount;

    /**
     * Raised by one on each getFramePart call, including the extra calls made by readAllFrames and
     * markOffsets.
     */
    public static int getCount;

    /**
     * Raised by one on each formatFrames call.
     */
    public static int mapCount;

    /**
     * Raised by one on each reset call.
     */
    public static int resetCount;

    /**
     * Raised by one on each getFrameCount call.
     */
    public static int sizeCount;

    /**
     * Raised by one on each flushBuffers call, whether or not it flushes.
     */
    public static int flushCount;

    /**
     * Raised by one on each joinLines call.
     */
    public static int buildCount;

    /**
     * Cleared by clearCachedData, and by resetStreams when its guard is not 190; no method in this
     * class gives it a non-null value.
     */
    public static Archive lastSource;

    /**
     * Raised by one on each readAllFrames call.
     */
    public static int encodeCount;

    /**
     * Cleared by clearCachedData, and by unsignedShift when its guard differs from 654593194.
     */
    public static Archive cachedBuffer;

    /**
     * Raised by one on each readFrameEntry call, so it counts entries rather than whole sets.
     */
    public static int decodeCount;

    public static int activeIndex;

    /**
     * Filled only by opcode 3 in readFrameEntry, with unsigned shorts from 0 to 65535. Each id
     * indexes FillRenderer.partCounts while decoding and Util.valueSizes while writing or
     * formatting, so an id beyond either table throws. getFrameId sets it to null when called with
     * a guard other than -66.
     */
    public int[] frameIds;

    /**
     * Filled by opcode 1. joinLines joins the pieces with line breaks, and formatFrames places
     * them around the formatted frame values.
     */
    public RsString[] textPieces;

    /**
     * Row i holds FillRenderer.partCounts[frameIds[i]] unsigned shorts. readFrameEntry sets the
     * whole array to null when its guard is not 14119, until opcode 3 builds it again.
     */
    public int[][] frameParts;

    /**
     * Filled by opcode 2 with unsigned shorts. markOffsets combines each entry with 32768, and
     * getFrameCount drops the array when its guard is above -21.
     */
    public int[] frameOffsets;

    static {
        // Runs once when the class is initialised, so unzapAsset is set before any method here
        // runs.
        unzapAsset = StringFactory.create(43, "unzap");
    }

    /**
     * Reads one part value of one frame and checks both indices first, so callers may probe with
     * any ints. For example, with two frames and frameParts[1] = {5, 9}, getFramePart(1, -20484,
     * 1) returns 9, while part 2 or index 2 returns -1.
     */
    public int getFramePart(int index, int guard, int part) {
        getCount++;
        // Returns -1 when frameIds is null, when index or part lies outside its array, or when
        // that frame's part row is null.
        if (frameIds != null && index >= 0 && index < frameIds.length) {
            // A guard other than -20484 calls selectColourTag and discards its result. The only
            // effect is on resolveCount.
            if (guard != -20484) {
                // The fixed arguments give a difference of 33 - (-25) = 58, which falls in the top
                // band of selectColourTag.
                selectColourTag(-25, true, 33);
            }

            // frameParts is assumed to have at least frameIds.length rows; readFrameEntry
            // allocates both arrays with the same count, so an index already checked against
            // frameIds is in range here.
            if (frameParts[index] != null && part >= 0 && frameParts[index].length > part) {
                return frameParts[index][part];
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns the number of decoded frames, or 0 before any opcode 3 entry. A guard above -21 also
     * discards frameOffsets, so only guards of -21 or below leave the set as it was.
     */
    public int getFrameCount(byte guard) {
        if (guard > -21) {
            frameOffsets = null;
        }

        sizeCount++;
        return frameIds == null ? 0 : frameIds.length;
    }

    /**
     * Writes one value per frame into buffer, sized by that frame's id. For frame i the size is
     * Util.valueSizes[frameIds[i]], and a size of 0 or less writes nothing for that frame. The
     * loop stops at the shorter of frameIds and values, so extra values are ignored. Nothing is
     * written when frameIds is null or guard is above -14.
     */
    public void applyFrameOffsets(int guard, int[] values, Buffer buffer) {
        try {
            animCount++;
            if (frameIds != null && guard <= -14) {
                // ~i > ~values.length is the same test as i < values.length, because bitwise NOT
                // reverses the order of ints.
                for (int i = 0; frameIds.length > i && ~i > ~values.length; i++) {
                    // Guard -66 leaves frameIds as it is, and i is already in range, so this
                    // returns frameIds[i].
                    int size = Util.valueSizes[getFrameId(i, (byte) -66)];

                    if (size > 0) {
                        buffer.writeSized(values[i], -112, size);
                    }
                }

            }
        } catch (RuntimeException ex) {
            // A runtime failure inside, such as a frame id past the end of Util.valueSizes or a
            // null values array, is rethrown through RuntimeErrors.wrap. Its label lists the guard
            // and whether values and buffer were null, but not their contents.
            throw RuntimeErrors.wrap(ex, "gj.E(" + guard + ',' + (values != null ? "{...}" : "null") + ',' + (buffer != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * Returns frameIds[index], or -1 when frameIds is null or index is outside 0 to length - 1.
     * Any guard other than -66 first sets frameIds to null, so that call returns -1 and later
     * lookups on this set see no frames.
     */
    public int getFrameId(int index, byte guard) {
        lookupCount++;
        if (guard != -66) {
            frameIds = null;
        }

        // ~frameIds.length < ~index holds exactly when index < frameIds.length.
        return frameIds != null && index >= 0 && ~frameIds.length < ~index ? frameIds[index] : -1;
    }

    // Runs the menu entry at menuIndex according to its action type, mostly by sending its packet.
    public static void handleMenuAction(byte guard, int menuIndex) {
        // Reads the entry's arguments from tables at menuIndex, then tests actionType against each
        // handled code in a chain of separate ifs; each code matches at most one test. A negative
        // menuIndex does nothing beyond this count.
        dispatchCount++;
        if (menuIndex >= 0) {
            // primaryArg, actionType, menuKey and secondaryArg come from four tables read at the
            // same menuIndex, so those tables must hold one entry's parts at the same position.
            int primaryArg = FillRenderer.menuPrimaryArgs[menuIndex];
            int actionType = MenuActionTypes.types[menuIndex];
            long menuKey = LongTable.menuKeys[menuIndex];
            // ~actionType <= -2001 means actionType >= 2000. Such codes are folded onto their base
            // codes, so 2020 becomes 20 and runs the same branch as 20. menuKey and the other
            // arguments are not changed by this.
            if (~actionType <= -2001) {
                actionType -= 2000;
            }

            // The cast keeps only the low 32 bits of the menu key. Several branches below take the
            // high half separately with a shift.
            int keyId = (int) LongTable.menuKeys[menuIndex];
            int secondaryArg = IntTable.menuSecondaryArgs[menuIndex];
            Actor widget;
            // ~actionType == -21 means actionType == 20. The same form is used throughout: ~x ==
            // -(n + 1) tests x == n.
            if (~actionType == -21) {
                ObjectDef objectDef = ObjectDefCache.definitions[keyId];
                if (objectDef != null) {
                    MenuStats.action20Count++;
                    // Object and NPC branches call MapRegion.findRoute from the local player's
                    // first path tile to the definition's first pathX and pathY entries, and
                    // ignore its result.
                    MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                    // Each walking branch records the click point, sets crossType to 2 and resets
                    // SceneState.count before it writes its packet.
                    Crosshair.x = CursorState.clickX;
                    ClientState.crossY = FillRenderer.clickY;
                    client.crossType = 2;
                    SceneState.count = 0;
                    // Each packet starts with writeOpcode. The fields after it, and the write
                    // method used for each, differ from branch to branch, so changing one branch's
                    // sequence changes only that packet.
                    Archive.out.writeOpcode(78, 227);
                    Archive.out.writeShort((byte) 19, keyId);
                }
            }

            // Code 41 is one of the interface slot branches, which also start a flash: flashCycle
            // 0, the widget found from primaryArg, and secondaryArg as the slot. The redraw itself
            // happens at the end of the method.
            if (actionType == 41) {
                SpriteCache.action41Count++;
                Archive.out.writeOpcode(-57, 203);
                Archive.out.writeShort((byte) 19, secondaryArg);
                Archive.out.writeInt(544537784, primaryArg);
                Archive.out.writeShortLE(false, keyId);
                TextUtil.flashCycle = 0;
                // The widget from getWidget is stored even if it is null; the redraw at the end
                // checks for null.
                InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                SlotState.flashedSlot = secondaryArg;
            }

            if (actionType == 58) {
                Archive.out.writeOpcode(87, 137);
                ItemStats.action58Count++;
                Archive.out.writeShortLE(false, keyId);
                Archive.out.writeIntLE((byte) -104, primaryArg);
                Archive.out.writeShortA(secondaryArg, (byte) 38);
                TextUtil.flashCycle = 0;
                InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                SlotState.flashedSlot = secondaryArg;
            }

            if (~actionType == -8) {
                Archive.out.writeOpcode(-94, 152);
                ClientRuntimeException.action7Count++;
                Archive.out.writeShort((byte) 19, secondaryArg);
                Archive.out.writeShortLEA(keyId, -49);
                Archive.out.writeIntLE((byte) -102, primaryArg);
                TextUtil.flashCycle = 0;
                InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                SlotState.flashedSlot = secondaryArg;
            }

            // Code 1005 sends only keyId, with the crosshair set and no route.
            if (~actionType == -1006) {
                Crosshair.x = CursorState.clickX;
                SceneState.count = 0;
                ExamineStats.action1005Count++;
                ClientState.crossY = FillRenderer.clickY;
                client.crossType = 2;
                Archive.out.writeOpcode(-111, 84);
                Archive.out.writeShortLEA(keyId, -37);
            }

            // Tile branches route to (primaryArg, secondaryArg) itself. The first attempt passes 0
            // as the fifth and sixth findRoute arguments, and the second attempt, with 1, runs
            // only when the first returns false.
            if (actionType == 35) {
                Actor.action35Count++;
                if (!MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 0, 0, primaryArg, false, 0, -3, 2, secondaryArg)) {
                    MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, primaryArg, false, 0, -3, 2, secondaryArg);
                }

                SceneState.count = 0;
                client.crossType = 2;
                ClientState.crossY = FillRenderer.clickY;
                Crosshair.x = CursorState.clickX;
                Archive.out.writeOpcode(54, 191);
                // secondaryArg - -ClientOffsets.baseY equals secondaryArg + ClientOffsets.baseY.
                // Tile packets send both coordinates offset by the stored bases, while the route
                // calls use them without the offsets.
                Archive.out.writeShortLE(false, secondaryArg - -ClientOffsets.baseY);
                Archive.out.writeShortLE(false, primaryArg + WorldState.baseX);
                Archive.out.writeShortLEA(keyId, -58);
            }

            // Code 6 sends the selected spell id and child as they stand, without clearing them,
            // and with no route or crosshair.
            if (~actionType == -7) {
                ActionStats.action6Count++;
                Archive.out.writeOpcode(-99, 136);
                Archive.out.writeIntLE((byte) -126, primaryArg);
                Archive.out.writeShortLE(false, SpellState.selectedChild);
                Archive.out.writeShort((byte) 19, secondaryArg);
                Archive.out.writeIntMiddle(-19237, RuntimeErrors.selectedSpellId);
            }

            // Code 1006 shares examineCount with the small-stack path of code 1001.
            if (actionType == 1006) {
                ItemActionStats.examineCount++;
                client.crossType = 2;
                Crosshair.x = CursorState.clickX;
                SceneState.count = 0;
                ClientState.crossY = FillRenderer.clickY;
                Archive.out.writeOpcode(-77, 38);
                Archive.out.writeShort((byte) 19, keyId);
            }

            NpcDef npcDef;
            // NPC branches do nothing when NpcDefCache.npcs[keyId] is null, and that includes the
            // count.
            if (actionType == 29) {
                npcDef = NpcDefCache.npcs[keyId];
                if (npcDef != null) {
                    MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, npcDef.pathX[0], false, 0, -3, 2, npcDef.pathY[0]);
                    Crosshair.x = CursorState.clickX;
                    Actor.action29Count++;
                    SceneState.count = 0;
                    ClientState.crossY = FillRenderer.clickY;
                    client.crossType = 2;
                    Archive.out.writeOpcode(85, 123);
                    Archive.out.writeShortLE(false, keyId);
                }
            }

            if (~actionType == -13) {
                npcDef = NpcDefCache.npcs[keyId];
                if (npcDef != null) {
                    MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, npcDef.pathX[0], false, 0, -3, 2, npcDef.pathY[0]);
                    Crosshair.x = CursorState.clickX;
                    SceneState.count = 0;
                    client.crossType = 2;
                    ClientState.crossY = FillRenderer.clickY;
                    Archive.out.writeOpcode(110, 7);
                    Archive.out.writeShortLEA(keyId, -107);
                    NpcActionStats.action12Count++;
                }
            }

            ObjectDef objectDef;
            if (~actionType == -5) {
                objectDef = ObjectDefCache.definitions[keyId];
                if (objectDef != null) {
                    PlayerActionStats.action4Count++;
                    MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                    SceneState.count = 0;
                    ClientState.crossY = FillRenderer.clickY;
                    client.crossType = 2;
                    Crosshair.x = CursorState.clickX;
                    Archive.out.writeOpcode(-105, 35);
                    Archive.out.writeShort((byte) 19, keyId);
                }
            }

            // Code 39 sends the selection stored by code 16 (DisplacementOp.stateValue,
            // SelectionState.selectedWidget, ObjectDef.selectedItemSlot) together with this
            // entry's slot arguments.
            if (actionType == 39) {
                Archive.out.writeOpcode(-83, 40);
                Archive.out.writeShortA(keyId, (byte) 38);
                ItemActionStats.action39Count++;
                Archive.out.writeShortLEA(DisplacementOp.stateValue, -26);
                Archive.out.writeIntLE((byte) -109, SelectionState.selectedWidget);
                Archive.out.writeIntLE((byte) -111, primaryArg);
                Archive.out.writeShortLEA(secondaryArg, -85);
                Archive.out.writeShortLEA(ObjectDef.selectedItemSlot, -80);
                TextUtil.flashCycle = 0;
                InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                SlotState.flashedSlot = secondaryArg;
            }

            // Because && short-circuits, walkToObject runs only for code 1, and the packet is sent
            // only when it returns true.
            if (~actionType == -2 && ObjectInteraction.walkToObject(menuKey, primaryArg, -12974, secondaryArg)) {
                VarpStore.action1Count++;
                Archive.out.writeOpcode(-73, 224);
                Archive.out.writeShortA(primaryArg - -WorldState.baseX, (byte) 38);
                Archive.out.writeShortLE(false, DisplacementOp.stateValue);
                Archive.out.writeIntLE((byte) -107, SelectionState.selectedWidget);
                Archive.out.writeShortLEA(ObjectDef.selectedItemSlot, -80);
                // A long shift uses only the low six bits of its distance, so >>> 1244652192
                // shifts by 32. The mask then keeps 31 bits of the key's high half. Each of the
                // other high-half shifts below also comes to 32.
                Archive.out.writeShortLEA(0x7fffffff & (int) (menuKey >>> 1244652192), -106);
                Archive.out.writeShortLE(false, secondaryArg - -ClientOffsets.baseY);
            }

            // Code 2 sends the code 16 selection along with the object key after routing to it.
            if (actionType == 2) {
                objectDef = ObjectDefCache.definitions[keyId];
                if (objectDef != null) {
                    ObjectActionStats.action2Count++;
                    MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                    client.crossType = 2;
                    Crosshair.x = CursorState.clickX;
                    SceneState.count = 0;
                    ClientState.crossY = FillRenderer.clickY;
                    Archive.out.writeOpcode(-65, 131);
                    Archive.out.writeIntInverse((byte) 127, SelectionState.selectedWidget);
                    Archive.out.writeShortLEA(keyId, -85);
                    Archive.out.writeShortA(ObjectDef.selectedItemSlot, (byte) 38);
                    Archive.out.writeShortA(DisplacementOp.stateValue, (byte) 38);
                }
            }

            // The crosshair is set before the null check, so an unknown NPC still moves it. When
            // the definition has transforms, transform may return null; then no packet is sent and
            // the count does not rise.
            if (~actionType == -1003) {
                client.crossType = 2;
                ClientState.crossY = FillRenderer.clickY;
                SceneState.count = 0;
                Crosshair.x = CursorState.clickX;
                npcDef = NpcDefCache.npcs[keyId];
                if (npcDef != null) {
                    CameraX definition = npcDef.definition;
                    if (definition.transforms != null) {
                        definition = definition.transform(-94);
                    }

                    if (definition != null) {
                        Archive.out.writeOpcode(-119, 88);
                        Archive.out.writeShortLE(false, definition.id);
                        CursorState.action1002Count++;
                    }
                }
            }

            // Code 31 sends the selected spell id and child with the clicked slot, and starts a
            // flash.
            if (~actionType == -32) {
                Archive.out.writeOpcode(-54, 154);
                Archive.out.writeShort((byte) 19, keyId);
                GroundItemStats.action31Count++;
                Archive.out.writeShortA(SpellState.selectedChild, (byte) 38);
                Archive.out.writeShortA(secondaryArg, (byte) 38);
                Archive.out.writeIntInverse((byte) 127, primaryArg);
                Archive.out.writeIntInverse((byte) 127, RuntimeErrors.selectedSpellId);
                TextUtil.flashCycle = 0;
                InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                SlotState.flashedSlot = secondaryArg;
            }

            // Codes 32 and 16 are the only paths that skip the clean-up at the end of the method,
            // because the rest of the dispatch sits in the else branches of their tests.
            if (~actionType == -33) {
                // A null child leaves all targeting state as it was, and the method still ends
                // without the clean-up.
                widget = WidgetLookup.getChild(primaryArg, false, secondaryArg);
                if (widget != null) {
                    MenuControl.clearSelection((byte) 96);
                    // Targeting starts with the mask that ObjectDef.unpackMask derives from the
                    // widget's flags, plus both slot arguments.
                    NpcDefCache.beginTargeting((byte) -113, ObjectDef.unpackMask(106, client.getWidgetFlags(widget)), secondaryArg, primaryArg);
                    FillRenderer.selectionMode = 0;
                    // Settings.getTargetVerb may return null, and then MapRegion.defaultVerb is
                    // used.
                    Settings2.targetVerb = Settings.getTargetVerb(0, widget);
                    if (Settings2.targetVerb == null) {
                        Settings2.targetVerb = MapRegion.defaultVerb;
                    }

                    // Widgets without a custom name are labelled with tagFarAbove, the spell name
                    // and the colour tag; custom-named widgets use their display name and the
                    // colour tag.
                    if (!widget.customName) {
                        MenuText.selectedName = StringUtil.concat(2, new RsString[] { StringConstants.tagFarAbove, widget.spellName, LinkedNode.colourTag });
                    } else {
                        MenuText.selectedName = StringUtil.concat(2, new RsString[] { widget.displayName, LinkedNode.colourTag });
                    }
                }
            } else {
                // Code 8 sits inside the else of code 32 but outside the code 16 test, so after it
                // runs the code 16 test fails and the clean-up at the end still applies.
                if (actionType == 8) {
                    if (!MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 0, 0, primaryArg, false, 0, -3, 2, secondaryArg)) {
                        MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, primaryArg, false, 0, -3, 2, secondaryArg);
                    }

                    ClientState.crossY = FillRenderer.clickY;
                    client.crossType = 2;
                    SceneState.count = 0;
                    WalkStats.action8Count++;
                    Crosshair.x = CursorState.clickX;
                    Archive.out.writeOpcode(-55, 9);
                    Archive.out.writeShortLEA(DisplacementOp.stateValue, -41);
                    Archive.out.writeShort((byte) 19, keyId);
                    Archive.out.writeIntMiddle(-19237, SelectionState.selectedWidget);
                    Archive.out.writeShort((byte) 19, primaryArg + WorldState.baseX);
                    Archive.out.writeShortLE(false, ObjectDef.selectedItemSlot);
                    Archive.out.writeShortA(secondaryArg + ClientOffsets.baseY, (byte) 38);
                }

                if (~actionType == -15) {
                    ChatColours.action14Count++;
                    Archive.out.writeOpcode(-121, 220);
                    Archive.out.writeIntInverse((byte) 127, primaryArg);
                    Archive.out.writeShortA(keyId, (byte) 38);
                    Archive.out.writeShortLEA(secondaryArg, -96);
                    TextUtil.flashCycle = 0;
                    InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                    SlotState.flashedSlot = secondaryArg;
                }

                // Code 16 records the chosen item as the current selection: selectionMode 1 and
                // the three selection fields that codes 39, 1, 2, 8 and 15 later send. Its label
                // joins usePrefix, the item's name and the colour tag, with
                // DefaultText.fallbackName used if concat returns null.
                if (~actionType == -17) {
                    MenuControl.clearSelection((byte) 114);
                    widget = PixelMath.getWidget(primaryArg, (byte) -80);
                    FillRenderer.selectionMode = 1;
                    DisplacementOp.stateValue = keyId;
                    SelectionState.selectedWidget = primaryArg;
                    ObjectDef.selectedItemSlot = secondaryArg;
                    NodeCache.redrawWidget(widget, -120);
                    MapLoader.connection = StringUtil.concat(2, new RsString[] { BoundsTable.usePrefix, GameShell.getItemDefinition(-25672, keyId).name, LinkedNode.colourTag });
                    if (MapLoader.connection == null) {
                        MapLoader.connection = DefaultText.fallbackName;
                    }
                } else {
                    if (~actionType == -10) {
                        TileActionStats.action9Count++;
                        if (!MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 0, 0, primaryArg, false, 0, -3, 2, secondaryArg)) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, primaryArg, false, 0, -3, 2, secondaryArg);
                        }

                        SceneState.count = 0;
                        ClientState.crossY = FillRenderer.clickY;
                        client.crossType = 2;
                        Crosshair.x = CursorState.clickX;
                        Archive.out.writeOpcode(80, 33);
                        Archive.out.writeShort((byte) 19, WorldState.baseX + primaryArg);
                        Archive.out.writeShortA(keyId, (byte) 38);
                        Archive.out.writeShortLE(false, secondaryArg - -ClientOffsets.baseY);
                    }

                    // Code 5 hands both arguments to DispatchState.handler and writes no packet
                    // here.
                    if (~actionType == -6) {
                        ActionDispatcher.dispatch(DispatchState.handler, secondaryArg, primaryArg);
                    }

                    if (~actionType == -14) {
                        InterfaceStats.action13Count++;
                        Archive.out.writeOpcode(-119, 134);
                        Archive.out.writeShortLE(false, keyId);
                        Archive.out.writeShort((byte) 19, secondaryArg);
                        Archive.out.writeIntInverse((byte) 127, primaryArg);
                        TextUtil.flashCycle = 0;
                        InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                        SlotState.flashedSlot = secondaryArg;
                    }

                    if (actionType == 25) {
                        objectDef = ObjectDefCache.definitions[keyId];
                        if (objectDef != null) {
                            PlayerOptionStats.action25Count++;
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                            ClientState.crossY = FillRenderer.clickY;
                            SceneState.count = 0;
                            client.crossType = 2;
                            Crosshair.x = CursorState.clickX;
                            Archive.out.writeOpcode(106, 68);
                            Archive.out.writeShort((byte) 19, keyId);
                        }
                    }

                    // Code 3 follows the same two-attempt tile route as codes 8, 9, 30, 34, 35 and
                    // 45.
                    if (~actionType == -4) {
                        GroundStats.action3Count++;
                        if (!MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 0, 0, primaryArg, false, 0, -3, 2, secondaryArg)) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, primaryArg, false, 0, -3, 2, secondaryArg);
                        }

                        client.crossType = 2;
                        ClientState.crossY = FillRenderer.clickY;
                        SceneState.count = 0;
                        Crosshair.x = CursorState.clickX;
                        Archive.out.writeOpcode(-71, 39);
                        Archive.out.writeShortA(keyId, (byte) 38);
                        Archive.out.writeShortLEA(ClientOffsets.baseY + secondaryArg, -61);
                        Archive.out.writeShortA(WorldState.baseX + primaryArg, (byte) 38);
                    }

                    // Stacks of 100000 or more are described in a local chat message made from the
                    // formatted amount, the separator and the item name. Smaller stacks, or a null
                    // widget, send the packet instead. For example, 250000 gives the message and
                    // no packet, while 99999 sends.
                    if (actionType == 1001) {
                        widget = PixelMath.getWidget(primaryArg, (byte) -80);
                        if (widget != null && widget.itemAmounts[secondaryArg] >= 100000) {
                            StringConstants.addMessage(SelectionState.emptyName, 125, StringUtil.concat(2, new RsString[] { TextUtil.formatAmount(widget.itemAmounts[secondaryArg], 0), Separators.amountSeparator, GameShell.getItemDefinition(-25672, keyId).name }), 0);
                        } else {
                            Archive.out.writeOpcode(120, 38);
                            Archive.out.writeShort((byte) 19, keyId);
                            ItemActionStats.examineCount++;
                        }

                        // The flash is set on both paths, so the slot flashes even when only a
                        // local message was shown.
                        TextUtil.flashCycle = 0;
                        InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                        SlotState.flashedSlot = secondaryArg;
                    }

                    // Code 50 sends the stored spell id and child with the object key; neither is
                    // cleared here.
                    if (actionType == 50) {
                        objectDef = ObjectDefCache.definitions[keyId];
                        if (objectDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                            TradeStats.action50Count++;
                            client.crossType = 2;
                            ClientState.crossY = FillRenderer.clickY;
                            SceneState.count = 0;
                            Crosshair.x = CursorState.clickX;
                            Archive.out.writeOpcode(-104, 70);
                            Archive.out.writeShortLE(false, SpellState.selectedChild);
                            Archive.out.writeShortA(keyId, (byte) 38);
                            Archive.out.writeInt(544537784, RuntimeErrors.selectedSpellId);
                        }
                    }

                    // Code 1003 calls walkToObject but sends the packet whatever it returns, as
                    // codes 18, 42, 46 and 47 do; only codes 1 and 37 depend on its result.
                    if (actionType == 1003) {
                        NodeCache.action1003Count++;
                        ObjectInteraction.walkToObject(menuKey, primaryArg, -12974, secondaryArg);
                        Archive.out.writeOpcode(75, 190);
                        Archive.out.writeShortA(WorldState.baseX + primaryArg, (byte) 38);
                        Archive.out.writeShort((byte) 19, secondaryArg - -ClientOffsets.baseY);
                        Archive.out.writeShort((byte) 19, 0x7fffffff & (int) (menuKey >>> -517571104));
                    }

                    if (~actionType == -23) {
                        Archive.out.writeOpcode(-106, 211);
                        StringUtil.action22Count++;
                        Archive.out.writeIntInverse((byte) 127, primaryArg);
                        Archive.out.writeShort((byte) 19, secondaryArg);
                        Archive.out.writeShortLE(false, keyId);
                        TextUtil.flashCycle = 0;
                        InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                        SlotState.flashedSlot = secondaryArg;
                    }

                    if (actionType == 11) {
                        npcDef = NpcDefCache.npcs[keyId];
                        if (npcDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, npcDef.pathX[0], false, 0, -3, 2, npcDef.pathY[0]);
                            SceneState.count = 0;
                            client.crossType = 2;
                            Crosshair.x = CursorState.clickX;
                            TextJoins.action11Count++;
                            ClientState.crossY = FillRenderer.clickY;
                            Archive.out.writeOpcode(-66, 221);
                            Archive.out.writeShort((byte) 19, keyId);
                        }
                    }

                    if (actionType == 30) {
                        TextJoins.action30Count++;
                        if (!MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 0, 0, primaryArg, false, 0, -3, 2, secondaryArg)) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, primaryArg, false, 0, -3, 2, secondaryArg);
                        }

                        ClientState.crossY = FillRenderer.clickY;
                        SceneState.count = 0;
                        client.crossType = 2;
                        Crosshair.x = CursorState.clickX;
                        Archive.out.writeOpcode(69, 201);
                        Archive.out.writeShortLEA(WorldState.baseX + primaryArg, -111);
                        Archive.out.writeShortLE(false, ClientOffsets.baseY + secondaryArg);
                        Archive.out.writeShort((byte) 19, keyId);
                    }

                    // Code 36 writes its packet before it looks up the widget. When the widget's
                    // first script starts with 5, the config named by that script's second entry
                    // is flipped.
                    if (actionType == 36) {
                        Archive.out.writeOpcode(-72, 113);
                        Archive.out.writeInt(544537784, primaryArg);
                        ClientRuntimeException.buttonActionCount++;
                        widget = PixelMath.getWidget(primaryArg, (byte) -80);
                        if (widget.scripts != null && widget.scripts[0][0] == 5) {
                            int configIndex = widget.scripts[0][1];
                            // -v + 1 maps 0 to 1 and 1 to 0; any other v becomes 1 - v, so 3
                            // becomes -2.
                            VarpStore.values[configIndex] = -VarpStore.values[configIndex] + 1;
                            // onConfigChanged is called with the config index only after the new
                            // value has been stored.
                            WorldState.onConfigChanged((byte) 67, configIndex);
                        }
                    }

                    // Code 44 sends the selected spell id and child with the NPC key after routing
                    // to the NPC.
                    if (~actionType == -45) {
                        npcDef = NpcDefCache.npcs[keyId];
                        if (npcDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, npcDef.pathX[0], false, 0, -3, 2, npcDef.pathY[0]);
                            client.crossType = 2;
                            NpcSpellStats.action44Count++;
                            Crosshair.x = CursorState.clickX;
                            SceneState.count = 0;
                            ClientState.crossY = FillRenderer.clickY;
                            Archive.out.writeOpcode(-118, 24);
                            Archive.out.writeShortLEA(keyId, -25);
                            Archive.out.writeIntLE((byte) -87, RuntimeErrors.selectedSpellId);
                            Archive.out.writeShortLEA(SpellState.selectedChild, -51);
                        }
                    }

                    if (actionType == 24) {
                        objectDef = ObjectDefCache.definitions[keyId];
                        if (objectDef != null) {
                            CacheState.action24Count++;
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                            client.crossType = 2;
                            Crosshair.x = CursorState.clickX;
                            SceneState.count = 0;
                            ClientState.crossY = FillRenderer.clickY;
                            Archive.out.writeOpcode(-79, 160);
                            Archive.out.writeShortA(keyId, (byte) 38);
                        }
                    }

                    if (actionType == 17) {
                        InventoryStats.action17Count++;
                        Archive.out.writeOpcode(-119, 3);
                        Archive.out.writeIntMiddle(-19237, primaryArg);
                        Archive.out.writeShortA(keyId, (byte) 38);
                        Archive.out.writeShortA(secondaryArg, (byte) 38);
                        TextUtil.flashCycle = 0;
                        InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                        SlotState.flashedSlot = secondaryArg;
                    }

                    // Code 10 calls ChatControl.dismiss and writes no packet.
                    if (actionType == 10) {
                        ChatControl.dismiss(636);
                    }

                    // Code 34 keeps the first route attempt's result in a local, and the second
                    // attempt runs only when it is false.
                    if (actionType == 34) {
                        boolean routed = MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 0, 0, primaryArg, false, 0, -3, 2, secondaryArg);
                        FrameTypes.action34Count++;
                        if (!routed) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, primaryArg, false, 0, -3, 2, secondaryArg);
                        }

                        ClientState.crossY = FillRenderer.clickY;
                        SceneState.count = 0;
                        Crosshair.x = CursorState.clickX;
                        client.crossType = 2;
                        Archive.out.writeOpcode(-105, 81);
                        Archive.out.writeShortLEA(secondaryArg - -ClientOffsets.baseY, -119);
                        Archive.out.writeInt(544537784, RuntimeErrors.selectedSpellId);
                        Archive.out.writeShortLE(false, WorldState.baseX + primaryArg);
                        Archive.out.writeShortLEA(keyId, -23);
                        Archive.out.writeShortA(SpellState.selectedChild, (byte) 38);
                    }

                    if (~actionType == -47) {
                        ObjectInteraction.walkToObject(menuKey, primaryArg, -12974, secondaryArg);
                        Archive.out.writeOpcode(101, 46);
                        Archive.out.writeShort((byte) 19, WorldState.baseX + primaryArg);
                        Archive.out.writeShort((byte) 19, ClientOffsets.baseY + secondaryArg);
                        CameraTile.action46Count++;
                        Archive.out.writeShortLEA((int) (menuKey >>> 415014368) & 0x7fffffff, -55);
                    }

                    // This runs for every code that reaches this point. It throws
                    // ArithmeticException when (guard + 6) / 56 is 0, that is for guard from -61
                    // to 49, after the earlier branches of this call have already written their
                    // packets. Callers must pass a guard of -62 or below, or 50 or above.
                    int guardCheck = -68 % ((guard - -6) / 56);
                    // Code 28 makes the same first-script check as code 36, since ~x == -6 tests x
                    // == 5, but sets a fixed value rather than flipping one.
                    if (~actionType == -29) {
                        ClientRuntimeException.buttonActionCount++;
                        Archive.out.writeOpcode(-72, 113);
                        Archive.out.writeInt(544537784, primaryArg);
                        widget = PixelMath.getWidget(primaryArg, (byte) -80);
                        if (widget.scripts != null && ~widget.scripts[0][0] == -6) {
                            int configIndex = widget.scripts[0][1];
                            // ~a != ~b is the same test as a != b, so a value that already matches
                            // brings no store and no onConfigChanged call.
                            if (~widget.scriptValues[0] != ~VarpStore.values[configIndex]) {
                                VarpStore.values[configIndex] = widget.scriptValues[0];
                                WorldState.onConfigChanged((byte) 67, configIndex);
                            }
                        }
                    }

                    // Code 37 sends only when walkToObject returns true, and it adds the selected
                    // spell id and child to the coordinates and key.
                    if (actionType == 37 && ObjectInteraction.walkToObject(menuKey, primaryArg, -12974, secondaryArg)) {
                        ObjectStats.action37Count++;
                        Archive.out.writeOpcode(-98, 114);
                        Archive.out.writeShortA(WorldState.baseX + primaryArg, (byte) 38);
                        Archive.out.writeShortLEA((int) (menuKey >>> -254697952) & 0x7fffffff, -80);
                        Archive.out.writeShortLEA(secondaryArg - -ClientOffsets.baseY, -93);
                        Archive.out.writeIntMiddle(-19237, RuntimeErrors.selectedSpellId);
                        Archive.out.writeShortA(SpellState.selectedChild, (byte) 38);
                    }

                    // Codes 51 and 1007 share one handler, which also receives the stored menu
                    // option text at menuIndex.
                    if (~actionType == -52 || actionType == 1007) {
                        WidgetActions.handleOption(primaryArg, (byte) 78, keyId, MenuOptions.entries[menuIndex], secondaryArg);
                    }

                    if (~actionType == -39) {
                        ContainerStats.action38Count++;
                        Archive.out.writeOpcode(65, 185);
                        Archive.out.writeIntMiddle(-19237, primaryArg);
                        Archive.out.writeShortLE(false, secondaryArg);
                        Archive.out.writeShort((byte) 19, keyId);
                        TextUtil.flashCycle = 0;
                        InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                        SlotState.flashedSlot = secondaryArg;
                    }

                    if (actionType == 42) {
                        SpellStats.action42Count++;
                        ObjectInteraction.walkToObject(menuKey, primaryArg, -12974, secondaryArg);
                        Archive.out.writeOpcode(-51, 94);
                        Archive.out.writeShortLEA(ClientOffsets.baseY + secondaryArg, -30);
                        Archive.out.writeShortA(0x7fffffff & (int) (menuKey >>> -633461408), (byte) 38);
                        Archive.out.writeShort((byte) 19, primaryArg - -WorldState.baseX);
                    }

                    if (actionType == 47) {
                        ChatControl.action47Count++;
                        ObjectInteraction.walkToObject(menuKey, primaryArg, -12974, secondaryArg);
                        Archive.out.writeOpcode(112, 228);
                        Archive.out.writeShortLEA(WorldState.baseX + primaryArg, -28);
                        Archive.out.writeShortA(0x7fffffff & (int) (menuKey >>> -929600736), (byte) 38);
                        Archive.out.writeShort((byte) 19, secondaryArg + ClientOffsets.baseY);
                    }

                    if (actionType == 26) {
                        objectDef = ObjectDefCache.definitions[keyId];
                        if (objectDef != null) {
                            PixelMath.action26Count++;
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                            SceneState.count = 0;
                            Crosshair.x = CursorState.clickX;
                            client.crossType = 2;
                            ClientState.crossY = FillRenderer.clickY;
                            Archive.out.writeOpcode(118, 93);
                            Archive.out.writeShort((byte) 19, keyId);
                        }
                    }

                    if (actionType == 49) {
                        objectDef = ObjectDefCache.definitions[keyId];
                        if (objectDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                            SelectionState.action49Count++;
                            Crosshair.x = CursorState.clickX;
                            client.crossType = 2;
                            ClientState.crossY = FillRenderer.clickY;
                            SceneState.count = 0;
                            Archive.out.writeOpcode(117, 37);
                            Archive.out.writeShortLE(false, keyId);
                        }
                    }

                    if (~actionType == -44) {
                        Archive.out.writeOpcode(103, 45);
                        Archive.out.writeShortLE(false, keyId);
                        SlotStats.action43Count++;
                        Archive.out.writeShortA(secondaryArg, (byte) 38);
                        Archive.out.writeInt(544537784, primaryArg);
                        TextUtil.flashCycle = 0;
                        InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                        SlotState.flashedSlot = secondaryArg;
                    }

                    if (actionType == 33) {
                        objectDef = ObjectDefCache.definitions[keyId];
                        if (objectDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                            client.crossType = 2;
                            ClientState.crossY = FillRenderer.clickY;
                            StringFactory.action33Count++;
                            SceneState.count = 0;
                            Crosshair.x = CursorState.clickX;
                            Archive.out.writeOpcode(-114, 253);
                            Archive.out.writeShort((byte) 19, keyId);
                        }
                    }

                    // Code 15 sends the code 16 selection along with the NPC key after routing to
                    // the NPC.
                    if (~actionType == -16) {
                        npcDef = NpcDefCache.npcs[keyId];
                        if (npcDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, npcDef.pathX[0], false, 0, -3, 2, npcDef.pathY[0]);
                            MenuStats.action15Count++;
                            client.crossType = 2;
                            Crosshair.x = CursorState.clickX;
                            ClientState.crossY = FillRenderer.clickY;
                            SceneState.count = 0;
                            Archive.out.writeOpcode(63, 12);
                            Archive.out.writeIntInverse((byte) 127, SelectionState.selectedWidget);
                            Archive.out.writeShortLE(false, keyId);
                            Archive.out.writeShort((byte) 19, ObjectDef.selectedItemSlot);
                            Archive.out.writeShortLEA(DisplacementOp.stateValue, -124);
                        }
                    }

                    if (actionType == 45) {
                        EquipStats.action45Count++;
                        if (!MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 0, 0, primaryArg, false, 0, -3, 2, secondaryArg)) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, primaryArg, false, 0, -3, 2, secondaryArg);
                        }

                        SceneState.count = 0;
                        ClientState.crossY = FillRenderer.clickY;
                        client.crossType = 2;
                        Crosshair.x = CursorState.clickX;
                        Archive.out.writeOpcode(65, 150);
                        Archive.out.writeShortA(primaryArg + WorldState.baseX, (byte) 38);
                        Archive.out.writeShortLEA(keyId, -66);
                        Archive.out.writeShortLE(false, secondaryArg + ClientOffsets.baseY);
                    }

                    if (actionType == 48) {
                        npcDef = NpcDefCache.npcs[keyId];
                        if (npcDef != null) {
                            ActionStats.action48Count++;
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, npcDef.pathX[0], false, 0, -3, 2, npcDef.pathY[0]);
                            SceneState.count = 0;
                            ClientState.crossY = FillRenderer.clickY;
                            client.crossType = 2;
                            Crosshair.x = CursorState.clickX;
                            Archive.out.writeOpcode(-116, 52);
                            Archive.out.writeShort((byte) 19, keyId);
                        }
                    }

                    if (actionType == 19) {
                        objectDef = ObjectDefCache.definitions[keyId];
                        if (objectDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, objectDef.pathX[0], false, 0, -3, 2, objectDef.pathY[0]);
                            client.crossType = 2;
                            SceneState.count = 0;
                            PlayerStats.action19Count++;
                            Crosshair.x = CursorState.clickX;
                            ClientState.crossY = FillRenderer.clickY;
                            Archive.out.writeOpcode(83, 183);
                            Archive.out.writeShortA(keyId, (byte) 38);
                        }
                    }

                    // Code 23 reads the widget's contentType; ~contentType < -1 means contentType
                    // > 0, and only then must the widget pass WidgetChecks.meetsRequirements
                    // before the packet is sent.
                    if (~actionType == -24) {
                        widget = PixelMath.getWidget(primaryArg, (byte) -80);
                        boolean allowed = true;
                        if (~widget.contentType < -1) {
                            allowed = WidgetChecks.meetsRequirements(widget, 29905);
                        }

                        if (allowed) {
                            ClientRuntimeException.buttonActionCount++;
                            Archive.out.writeOpcode(-82, 113);
                            Archive.out.writeInt(544537784, primaryArg);
                        }
                    }

                    if (actionType == 21) {
                        npcDef = NpcDefCache.npcs[keyId];
                        if (npcDef != null) {
                            MapRegion.findRoute(0, 0, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], 1, 1, npcDef.pathX[0], false, 0, -3, 2, npcDef.pathY[0]);
                            SceneState.count = 0;
                            ClientState.crossY = FillRenderer.clickY;
                            NpcOptionStats.action21Count++;
                            client.crossType = 2;
                            Crosshair.x = CursorState.clickX;
                            Archive.out.writeOpcode(73, 199);
                            Archive.out.writeShortA(keyId, (byte) 38);
                        }
                    }

                    if (~actionType == -19) {
                        Crosshair.action18Count++;
                        ObjectInteraction.walkToObject(menuKey, primaryArg, -12974, secondaryArg);
                        Archive.out.writeOpcode(91, 158);
                        Archive.out.writeShortA(ClientOffsets.baseY + secondaryArg, (byte) 38);
                        Archive.out.writeShortLE(false, 0x7fffffff & (int) (menuKey >>> -1689064352));
                        Archive.out.writeShort((byte) 19, WorldState.baseX + primaryArg);
                    }

                    // Code 57 opens the widget only while no dialog is pending, so a second click
                    // while one is pending does nothing. The child found afterwards is stored as
                    // the pending widget and redrawn.
                    if (~actionType == -58 && DialogState.pendingWidget == null) {
                        WidgetOpener.open(secondaryArg, primaryArg, 327685);
                        DialogState.pendingWidget = WidgetLookup.getChild(primaryArg, false, secondaryArg);
                        NodeCache.redrawWidget(DialogState.pendingWidget, -120);
                    }

                    if (~actionType == -41) {
                        Archive.out.writeOpcode(-53, 186);
                        ClientState.action40Count++;
                        Archive.out.writeIntInverse((byte) 127, primaryArg);
                        Archive.out.writeShortLEA(keyId, -122);
                        Archive.out.writeShort((byte) 19, secondaryArg);
                        TextUtil.flashCycle = 0;
                        InterfaceState.flashedWidget = PixelMath.getWidget(primaryArg, (byte) -80);
                        SlotState.flashedSlot = secondaryArg;
                    }

                    // ~selectionMode != -1 means selectionMode != 0. Every code that reaches here
                    // clears an active selection and redraws the selected widget, so code 16,
                    // which skips this, is the only branch that leaves selectionMode at 1.
                    if (~FillRenderer.selectionMode != -1) {
                        FillRenderer.selectionMode = 0;
                        NodeCache.redrawWidget(PixelMath.getWidget(SelectionState.selectedWidget, (byte) -80), -114);
                    }

                    // When ResourceLoader.autoReset is set, the selection is cleared after each
                    // action that reaches this point.
                    if (ResourceLoader.autoReset) {
                        MenuControl.clearSelection((byte) 77);
                    }

                    // ~flashCycle == -1 means flashCycle == 0. Every flash branch sets it to 0 and
                    // reaches this point, so a flash started in this call is redrawn at once.
                    if (InterfaceState.flashedWidget != null && ~TextUtil.flashCycle == -1) {
                        NodeCache.redrawWidget(InterfaceState.flashedWidget, -128);
                    }

                }
            }
        }
    }

    // Reads entries until a zero opcode is found.
    public void readAllFrames(byte guard, Buffer buffer) {
        // Callers pass guard 45, because 45 ^ 0x370a gives 14119, the value readFrameEntry needs
        // to keep frameParts. Any other guard also calls getFramePart with index -45, which
        // returns -1 at once and only raises getCount.
        encodeCount++;
        if (guard != 45) {
            getFramePart(-45, -100, 114);
        }

        while (true) {
            // Entries may come in any order, and a repeated opcode replaces the earlier result.
            // readFrameEntry reads nothing for an opcode other than 1, 2 or 3, so the byte after
            // such an opcode is read as the next opcode.
            int opcode = buffer.readUnsignedByte(-6677);
            if (opcode == 0) {
                return;
            }

            readFrameEntry(buffer, opcode, guard ^ 0x370a);
        }
    }

    /**
     * Decodes one entry's payload for the given opcode: 1 for text pieces, 2 for frame offsets, 3
     * for frame ids and parts. Guard 14119 keeps frameParts; any other value sets it to null
     * first, though opcode 3 then builds it again.
     */
    public void readFrameEntry(Buffer buffer, int opcode, int guard) {
        decodeCount++;
        if (guard != 14119) {
            frameParts = null;
        }

        int count;
        // Opcode 1 replaces textPieces with the pieces of a single string.
        if (opcode == 1) {
            // With guard 14119, guard ^ 0x3758 comes to 127.
            textPieces = buffer.readString(guard ^ 0x3758).split(0, 60);
        } else if (~opcode != -3) {
            if (~opcode == -4) {
                // Opcode 3 layout: one unsigned byte count, then for each frame an unsigned short
                // id followed by FillRenderer.partCounts[id] unsigned shorts. For count 1, id 7
                // and partCounts[7] = 2, the entry takes 1 + 2 + 2 * 2 = 7 bytes. The old arrays
                // are replaced, not extended.
                count = buffer.readUnsignedByte(-6677);
                frameIds = new int[count];
                frameParts = new int[count][];

                for (int frame = 0; count > frame; frame++) {
                    int frameId = buffer.readUnsignedShort(1355769544);
                    frameIds[frame] = frameId;
                    // The part count comes from the shared FillRenderer.partCounts table, not from
                    // the buffer, so that table must be filled before a set is decoded and must
                    // agree with the encoded data.
                    frameParts[frame] = new int[FillRenderer.partCounts[frameId]];

                    for (int part = 0; FillRenderer.partCounts[frameId] > part; part++) {
                        frameParts[frame][part] = buffer.readUnsignedShort(1355769544);
                    }
                }
            }
        } else {
            // Opcode 2 layout: one unsigned byte count from 0 to 255, then that many unsigned
            // shorts. frameOffsets does not depend on frameIds and may have a different length.
            count = buffer.readUnsignedByte(-6677);
            frameOffsets = new int[count];

            for (int frame = 0; ~frame > ~count; frame++) {
                frameOffsets[frame] = buffer.readUnsignedShort(1355769544);
            }
        }

    }

    public static void flushBuffers(int check, int id) {
        flushCount++;
        // Only check 0 flushes entry id from CacheState.store. Any other check only bumps
        // flushCount.
        if (check == 0) {
            // check is always 0 here, so the first argument to flush is 0 ^ 0xffffb6b1, which is
            // the int -18767.
            CacheState.store.flush(check ^ 0xffffb6b1, id);
        }

    }

    public static void reset(int mode) {
        resetCount++;
        // A nonzero mode first rebuilds the active occluders through updateEffects; mode 0 only
        // resets the two queues below.
        if (mode != 0) {
            updateEffects();
        }

        SoundState.queue.reset(-28);
        MusicState.queue.reset(122);
    }

    public RsString joinLines(int guard) {
        buildCount++;
        // The builder is allocated even when textPieces is null and the shared empty text is
        // returned.
        RsString builder = Archive.newBuffer(-18982, 80);
        // With no textPieces, the shared empty text is returned. Otherwise the pieces are joined
        // with TextJoins.lineBreak between them: [a, b, c] gives a, break, b, break, c. A non-null
        // textPieces must have at least one element.
        if (textPieces == null) {
            return SceneLists.emptyText;
        } else {
            // Throws ArithmeticException when (-6 - guard) / 43 is 0, that is for guard from -48
            // to 36. This line is reached only when textPieces is non-null, so a set without text
            // returns normally for any guard.
            int guardCheck = 58 % ((-6 - guard) / 43);
            builder.append(textPieces[0], 12147);

            for (int i = 1; i < textPieces.length; i++) {
                builder.append(TextJoins.lineBreak, 12147);
                builder.append(textPieces[i], 12147);
            }

            return builder.finish(true);
        }
    }

    // Picks a colour tag from the difference between the two values.
    public static RsString selectColourTag(int base, boolean enabled, int value) {
        // Bands for difference = value - base: below -9 far below, -9 to -7 well below, -6 to -4
        // below, -3 to -1 slightly below, 0 equal, 1 to 3 slightly above, 4 to 6 above, 7 to 9
        // well above, over 9 far above. With enabled false, only the two lowest bands give a tag
        // and a difference of -6 or more gives null. For base 10 and value 5, difference -5 gives
        // ChatColours.tagBelow.
        resolveCount++;
        int difference = -base + value;
        if (difference < -9) {
            return TextTags.tagFarBelow;
        } else if (~difference > 5) {
            return ColourTags.tagWellBelow;
        } else if (!enabled) {
            return null;
        } else if (~difference > 2) {
            return ChatColours.tagBelow;
        } else if (~difference > -1) {
            return ColourTags.tagSlightlyBelow;
        } else if (difference > 9) {
            return StringConstants.tagFarAbove;
        } else if (difference > 6) {
            return MenuColours.tagWellAbove;
        } else if (~difference < -4) {
            return TextColours.tagAbove;
        } else if (~difference < -1) {
            return VarpStore.tagSlightlyAbove;
        } else {
            return BaseColours.tagEqual;
        }
    }

    public void markOffsets(byte guard) {
        // Every frame offset is combined with 32768 through BitOr.or, the same constant on each
        // call. A null frameOffsets skips the loop.
        packCount++;
        if (frameOffsets != null) {
            for (int i = 0; i < frameOffsets.length; i++) {
                frameOffsets[i] = BitOr.or(frameOffsets[i], 32768);
            }
        }

        // A guard other than 38 also calls getFramePart(120, -71, -4). Part -4 makes it return -1,
        // so its only effects are getCount and, with more than 120 frames, resolveCount.
        if (guard != 38) {
            getFramePart(120, -71, -4);
        }

    }

    public static void resetStreams(int guard, int level) {
        sequenceCount++;
        // The same level goes to CameraY.player and then to AudioOutput.player. A guard other than
        // 190 also clears lastSource between the two calls.
        CameraY.player.setLevel(-18767, level);
        if (guard != 190) {
            lastSource = null;
        }

        AudioOutput.player.setLevel(-18767, level);
    }

    public static void clearCachedData(int guard) {
        // For any guard, lastSource, unzapAsset and cachedBuffer are all null when this returns.
        lastSource = null;
        unzapAsset = null;
        if (guard != 1) {
            lastSource = null;
        }

        cachedBuffer = null;
    }

    public RsString formatFrames(int guard, Buffer buffer) {
        mapCount++;
        // Throws ArithmeticException when (33 - guard) / 34 is 0, that is for guard from 0 to 66,
        // before anything is read from buffer. Callers pass a negative guard or one above 66.
        int guardCheck = -92 / ((33 - guard) / 34);
        RsString builder = Archive.newBuffer(-18982, 80);
        // Each frame appends its text piece and then its formatted value, and the last piece is
        // appended after the loop. textPieces therefore needs frameIds.length + 1 entries; two
        // frames give piece0, frame0, piece1, frame1, piece2. textPieces must be non-null even
        // when frameIds is null.
        if (frameIds != null) {
            for (int i = 0; ~frameIds.length < ~i; i++) {
                // This needs textPieces to have an entry at every frame index; frameParts[i] is
                // passed to FrameFormatter.format as the frame's part row.
                builder.append(textPieces[i], 12147);
                // The frame id picks the size in Util.valueSizes used to read this frame's
                // value from buffer. Reads therefore consume buffer in frame order.
                builder.append(FrameFormatter.format(frameParts[i], buffer.decodeWith(Util.valueSizes[frameIds[i]], (byte) -41), -1, frameIds[i]), 12147);
            }
        }

        // With frameIds null, only this last piece is appended, so a one-piece textPieces formats
        // to that piece alone. An empty textPieces makes the index -1 and throws.
        builder.append(textPieces[-1 + textPieces.length], 12147);
        return builder.finish(true);
    }

    public static int unsignedShift(int value, int guard) {
        // Any guard other than 654593194 also clears cachedBuffer.
        if (guard != 654593194) {
            cachedBuffer = null;
        }

        shiftCount++;
        // An int shift uses only the low five bits of its distance, and 654593194 leaves 10, so
        // this is value >>> 10. For example, -1 gives 4194303 and 2048 gives 2, because >>> fills
        // the top bits with zeros.
        return value >>> 654593194;
    }

    // Collects the occluders in view of the camera and precomputes their slopes.
    public static void updateEffects() {
        // SceneLists.activeOccluders is refilled from index 0 on each call; entries past the new
        // activeCount are not cleared.
        OccluderState.activeCount = 0;
        // Each of the first WidgetChecks.occluderCount occluders is tested in three steps. It is
        // rejected if it reaches into any bounds box, or if none of its tiles is visible in
        // Config.visibility. Otherwise it is kept only when the camera is far enough from it, and
        // then its slopes are stored. Types other than 1, 2 and 4 are never added.
        occluders: for (int index = 0; index < WidgetChecks.occluderCount; index++) {
            Settings occluder = OccluderStore.all[index];
            if (BoundsTable.boundsY != null) {
                for (int bound = 0; bound < BoundsTable.boundsY.length; bound++) {
                    // Bounds entries equal to -1000000 are passed over. For any other box, the
                    // occluder is dropped when at least one of its two ends is on the inner side
                    // of each of the box's five limits. One such box is enough to skip to the next
                    // occluder.
                    if (BoundsTable.boundsY[bound] != -1000000 && (occluder.y1 <= BoundsTable.boundsY[bound] || occluder.y2 <= BoundsTable.boundsY[bound])
                            && (occluder.x1 <= Animation.boundsMaxX[bound] || occluder.x2 <= Animation.boundsMaxX[bound])
                            && (occluder.x1 >= ClientState.boundsMinX[bound] || occluder.x2 >= ClientState.boundsMinX[bound])
                            && (occluder.z1 <= NoteMask.boundsMaxZ[bound] || occluder.z2 <= NoteMask.boundsMaxZ[bound])
                            && (occluder.z1 >= DepthBounds.boundsMinZ[bound] || occluder.z2 >= DepthBounds.boundsMinZ[bound])) {
                        continue occluders;
                    }
                }
            }

            // Type 1 uses tileX1 alone as a row of the visibility grid, centred on
            // SceneOrigin.tileX. With viewRadius 25, a tileX1 three less than SceneOrigin.tileX
            // gives row 22. A row outside 0 to 2 * viewRadius drops the occluder.
            if (occluder.type == 1) {
                int row = occluder.tileX1 - SceneOrigin.tileX + Overlay.viewRadius;
                if (row < 0 || row > Overlay.viewRadius + Overlay.viewRadius) {
                    continue;
                }

                // The column range is clamped at the low end and the high end separately. When the
                // occluder lies wholly outside the grid, from ends up above to, the scan does not
                // run and the occluder counts as not visible.
                int from = occluder.tileZ1 - CameraTile.tileZ + Overlay.viewRadius;
                if (from < 0) {
                    from = 0;
                }

                int to = occluder.tileZ2 - CameraTile.tileZ + Overlay.viewRadius;
                if (to > Overlay.viewRadius + Overlay.viewRadius) {
                    to = Overlay.viewRadius + Overlay.viewRadius;
                }

                boolean visible = false;

                while (from <= to) {
                    // from++ inside the index moves the scan on one column per test, and the first
                    // true cell ends it.
                    if (Config.visibility[row][from++]) {
                        visible = true;
                        break;
                    }
                }

                if (visible) {
                    // Occluders within 32 units of the camera along x, with distance from -32 to
                    // 32, are skipped. Otherwise direction is 1 when the camera's x is larger and
                    // 2 when it is smaller, and distance is made positive.
                    int distance = CameraPosition.x - occluder.x1;
                    if (distance > 32) {
                        occluder.direction = 1;
                    } else {
                        if (distance >= -32) {
                            continue;
                        }

                        occluder.direction = 2;
                        distance = -distance;
                    }

                    // Shift binds more loosely than minus, so each step is (end - camera) << 8
                    // divided by distance, a slope with 8 fractional bits. For z1 - camera z = 64
                    // and distance 128, zStep1 = 16384 / 128 = 128, a slope of 0.5. distance is
                    // over 32 here, so it is never zero.
                    occluder.zStep1 = (occluder.z1 - CameraDepth.z << 8) / distance;
                    occluder.zStep2 = (occluder.z2 - CameraDepth.z << 8) / distance;
                    occluder.yStep1 = (occluder.y1 - CameraHeight.y << 8) / distance;
                    occluder.yStep2 = (occluder.y2 - CameraHeight.y << 8) / distance;
                    // The occluder is stored at activeCount, which then moves past it.
                    SceneLists.activeOccluders[OccluderState.activeCount++] = occluder;
                }
            } else if (occluder.type == 2) {
                // Type 2 mirrors type 1 with the axes swapped: tileZ1 picks the column, tileX1 to
                // tileX2 give the rows, and distance is measured along z, with directions 3 and 4.
                int column = occluder.tileZ1 - CameraTile.tileZ + Overlay.viewRadius;
                if (column < 0 || column > Overlay.viewRadius + Overlay.viewRadius) {
                    continue;
                }

                int from = occluder.tileX1 - SceneOrigin.tileX + Overlay.viewRadius;
                if (from < 0) {
                    from = 0;
                }

                int to = occluder.tileX2 - SceneOrigin.tileX + Overlay.viewRadius;
                if (to > Overlay.viewRadius + Overlay.viewRadius) {
                    to = Overlay.viewRadius + Overlay.viewRadius;
                }

                boolean visible = false;

                while (from <= to) {
                    if (Config.visibility[from++][column]) {
                        visible = true;
                        break;
                    }
                }

                if (visible) {
                    int distance = CameraDepth.z - occluder.z1;
                    if (distance > 32) {
                        occluder.direction = 3;
                    } else {
                        if (distance >= -32) {
                            continue;
                        }

                        occluder.direction = 4;
                        distance = -distance;
                    }

                    occluder.xStep1 = (occluder.x1 - CameraPosition.x << 8) / distance;
                    occluder.xStep2 = (occluder.x2 - CameraPosition.x << 8) / distance;
                    occluder.yStep1 = (occluder.y1 - CameraHeight.y << 8) / distance;
                    occluder.yStep2 = (occluder.y2 - CameraHeight.y << 8) / distance;
                    SceneLists.activeOccluders[OccluderState.activeCount++] = occluder;
                }
            } else if (occluder.type == 4) {
                // Type 4 is kept only when y1 exceeds CameraHeight.y by more than 128. It then
                // scans the whole clamped tile rectangle instead of one line, and divides its x
                // and z slopes by height, with direction 5.
                int height = occluder.y1 - CameraHeight.y;
                if (height > 128) {
                    int zFrom = occluder.tileZ1 - CameraTile.tileZ + Overlay.viewRadius;
                    if (zFrom < 0) {
                        zFrom = 0;
                    }

                    int zTo = occluder.tileZ2 - CameraTile.tileZ + Overlay.viewRadius;
                    if (zTo > Overlay.viewRadius + Overlay.viewRadius) {
                        zTo = Overlay.viewRadius + Overlay.viewRadius;
                    }

                    // zFrom > zTo means the occluder misses the grid along z. An empty x range
                    // needs no separate check, since the outer loop then does not run.
                    if (zFrom <= zTo) {
                        int xFrom = occluder.tileX1 - SceneOrigin.tileX + Overlay.viewRadius;
                        if (xFrom < 0) {
                            xFrom = 0;
                        }

                        int xTo = occluder.tileX2 - SceneOrigin.tileX + Overlay.viewRadius;
                        if (xTo > Overlay.viewRadius + Overlay.viewRadius) {
                            xTo = Overlay.viewRadius + Overlay.viewRadius;
                        }

                        boolean visible = false;

                        search:
                        for (int x = xFrom; x <= xTo; x++) {
                            for (int z = zFrom; z <= zTo; z++) {
                                if (Config.visibility[x][z]) {
                                    visible = true;
                                    // The labelled break leaves both loops at the first visible
                                    // tile.
                                    break search;
                                }
                            }
                        }

                        if (visible) {
                            occluder.direction = 5;
                            // height is over 128 here, so none of these divisions is by zero.
                            occluder.xStep1 = (occluder.x1 - CameraPosition.x << 8) / height;
                            occluder.xStep2 = (occluder.x2 - CameraPosition.x << 8) / height;
                            occluder.zStep1 = (occluder.z1 - CameraDepth.z << 8) / height;
                            occluder.zStep2 = (occluder.z2 - CameraDepth.z << 8) / height;
                            SceneLists.activeOccluders[OccluderState.activeCount++] = occluder;
                        }
                    }
                }
            }
        }

    }
}
