/*
 * Each step holds a fixed number of input slots, set by the constructor and null until filled.
 * Subclasses supply rows through getMonoRow and getColourRows, and the two helpers forward a row
 * request to the input at the given index.
 */
package org.elravel.rs2blitz.client508;

// One step of a generated texture; it reads the rows of its input steps.
public abstract class TextureOp {
    public TextureOp[] inputs;
    public boolean mono;
    public boolean configFlag;

    public TextureOp(int inputCount, boolean mono) {
        inputs = new TextureOp[inputCount];
        this.mono = mono;
    }

    public abstract int[] getMonoRow(byte guard, int row);

    public abstract int[][] getColourRows(int row, boolean keep);

    public abstract void init(byte guard);

    public abstract void decode(Buffer buffer, int opcode, int guard);

    /**
     * An input slot that was never filled throws NullPointerException.
     */
    public int[] getMonoInput(int index, int row, int check) {
        return inputs[index].getMonoRow((byte) -61, row);
    }

    public int[][] getColourInput(int check, int index, int row) {
        return inputs[index].getColourRows(row, true);
    }
}
