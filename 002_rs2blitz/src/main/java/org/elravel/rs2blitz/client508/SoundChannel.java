/*
 * Plays one AudioClip of signed 8-bit samples by adding scaled samples into an int mix buffer,
 * with left/right values interleaved when Settings2.stereo is set. render is the entry point: it
 * clamps the fixed-point position, then repeatedly calls mix (forward) or mixRamped (reverse).
 * Those pick one of sixteen static kernels by output layout, by whether the rate is exactly ±256
 * with no fraction, and by whether a volume ramp is running. Each kernel stops at a boundary,
 * writes position and ramp gains back into the channel and returns the buffer index it reached, so
 * render can wrap or reflect around the loop region and carry on. When the channel is silent,
 * render hands off to advance, which makes the same position, loop and ramp updates without
 * mixing.
 */
package org.elravel.rs2blitz.client508;

public class SoundChannel extends Node {

    /**
     * The clip being played; render, advance, getVolume, isFinished and setPosition cast it to
     * AudioClip and read its samples array.
     */
    public Node source;
    /**
     * Loop region end in whole sample indices (exclusive), copied from the clip's loopEnd; render
     * and advance shift it left by 8 to compare it with position.
     */
    public int endIndex;
    /**
     * Loop region start in whole sample indices, from the clip's loopStart; when endIndex is not
     * above it, render and advance force loopMode to 0, which keeps the divisions and modulos by
     * the region length from seeing zero or a negative length.
     */
    public int startIndex;

    /**
     * When true, reaching a loop bound reflects position back into the region and negates rate,
     * giving back-and-forth playback; when false the position wraps to the opposite bound.
     */
    public boolean loop;
    /**
     * Fixed point with 8 fraction bits: position >> 8 is the sample index and position & 0xff
     * weights the neighbouring sample. After playback runs off an end, render and advance store -1
     * or samples.length << 8.
     */
    public int position;
    /**
     * Added to position once per output sample: 256 reads one source sample per output sample, and
     * a negative value plays in reverse, so the sign carries the direction.
     */
    public int rate;
    /**
     * Current left and right gains used by the stereo kernels, derived from a level and pan by
     * leftGainFor and rightGainFor.
     */
    public int left;
    public int right;
    /**
     * Current mono gain; the kernels add sample * level * 4 for each output sample.
     */
    public int level;
    /**
     * Per output sample increments applied to left, right and level while remaining is above zero;
     * updateRamp, rampTo and fadeOut set them.
     */
    public int leftStep;
    public int rightStep;
    public int levelStep;
    /**
     * Volume the current ramp heads for. 0x80000000 marks a fade-out: when it completes,
     * updateRamp or advance zeroes the gains and unlinks the channel, and getTarget reports it as
     * 0.
     */
    public int targetLevel;
    /**
     * Pan from 0 to 16384 moves weight from left to right, with 8192 giving both sides the full
     * volume; a negative pan gives the left side volume and the right side -volume.
     */
    public int pan;
    /**
     * Output samples left in the current ramp segment; 0 means the gains are steady and mix and
     * mixRamped use the non-ramping kernels.
     */
    public int remaining;
    /**
     * Negative loops forever, 0 plays through to the clip's end, and a positive value counts the
     * passes through the loop region that remain.
     */
    public int loopMode;

    /**
     * Read at the next render or advance; any value other than 0 only matters while endIndex is
     * above startIndex.
     */
    public synchronized void setLoopMode(int mode) {
        loopMode = mode;
    }

    // Stereo, reverse at rate -256, constant volume.
    public static int mixSimpleBackward(int ignored, byte samples[], int buffer[], int position, int offset, int leftVolume, int rightVolume,
                                        int ignoredStep, int end, int boundary, SoundChannel channel) {
        // The rate -256 kernels are chosen only when position has a zero fraction, so index is
        // exact and each output frame takes exactly one sample, moving downward.
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        // Scaling by 4 matches the interpolating kernels, where (sample << 8) * volume >> 6 is
        // also sample * volume * 4; e.g. sample 100 at volume 256 adds 102400 on either path.
        int leftGain = leftVolume << 2;
        int rightGain = rightVolume << 2;
        int limit;
        // limit counts samples from index down to boundaryIndex inclusive, capped at end; e.g.
        // offset 0, index 10, boundaryIndex 4 writes 7 frames from samples 10..4 and leaves index
        // 3, so position 768 sits below a boundary of 1024 and render reflects or wraps.
        if ((limit = offset + index - (boundaryIndex - 1)) > end) limit = end;
        int out = offset << 1;
        int outEnd = limit << 1;
        // Moving outEnd back by 6 lets the four-frame unrolled loop run only while at least 8
        // buffer ints remain; the tail loop after outEnd is restored writes the last 0 to 3
        // frames.
        outEnd -= 6;
        while (out < outEnd) {
            byte sample = samples[index--];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
            sample = samples[index--];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
            sample = samples[index--];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
            sample = samples[index--];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
        }
        outEnd += 6;
        while (out < outEnd) {
            byte sample = samples[index--];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
        }
        // Writing back index << 8 is how render learns where mixing stopped; a position below the
        // boundary tells it the boundary was crossed.
        channel.position = index << 8;
        // Returns a frame index, not an int index: left and right are interleaved, so out is twice
        // the frame number.
        return out >> 1;
    }

    // Stereo, reverse at rate -256, ramping volume.
    public static int mixRampBackward(int ignored, byte samples[], int buffer[], int position, int offset, int leftVolume, int rightVolume,
                                      int leftStep, int rightStep, int ignoredStep, int end, int boundary, SoundChannel channel) {
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        int leftGain = leftVolume << 2;
        int rightGain = rightVolume << 2;
        int leftGainStep = leftStep << 2;
        int rightGainStep = rightStep << 2;
        int limit;
        if ((limit = offset + index - (boundaryIndex - 1)) > end) limit = end;
        // level is not read in this stereo path but is advanced by levelStep for every frame this
        // call will write, so that all three gains stay consistent when updateRamp next compares
        // them to their targets.
        channel.level += channel.levelStep * (limit - offset);
        int out = offset << 1;
        int outEnd = limit << 1;
        outEnd -= 6;
        while (out < outEnd) {
            byte sample = samples[index--];
            buffer[out++] += sample * leftGain;
            // Each gain steps after its own channel write, so left and right ramp independently,
            // one step per frame.
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
            sample = samples[index--];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
            sample = samples[index--];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
            sample = samples[index--];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
        }
        outEnd += 6;
        while (out < outEnd) {
            byte sample = samples[index--];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
        }
        // The gains were kept scaled by 4 in the loop, so shifting right by 2 stores them back in
        // the units of left and right.
        channel.left = leftGain >> 2;
        channel.right = rightGain >> 2;
        channel.position = index << 8;
        return out >> 1;
    }

    // Mono, reverse with linear interpolation, constant volume.
    public static int mixLinearInterp(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int volume, int ignoredStep,
                                      int end, int boundary, SoundChannel channel, int step, int nextSample) {
        int limit;
        // With a negative step this counts output samples while index - 1 is still inside the
        // region; e.g. boundary 1024, position 2048, step -256 gives (1024+256-2048-256)/-256 = 4
        // samples at 2048, 1792, 1536 and 1280. A step of 0 would divide by zero, so the call then
        // fills to end.
        if ((step == 0) || ((limit = offset + (boundary + 256 - position + step) / step) > end)) limit = end;
        while (offset < limit) {
            int index = position >> 8;
            byte previous = samples[index - 1];
            // Blends samples[index - 1] and samples[index], with the low 8 bits of position as the
            // weight on samples[index], then scales by volume; the >> 6 leaves sample * volume *
            // 4.
            buffer[offset++] += ((previous << 8) + (samples[index] - previous) * (position & 0xff)) * volume >> 6;
            position += step;
        }
        // The second stretch covers positions still at or above boundary whose lower neighbour
        // lies outside the region, using nextSample in its place; continuing the example, position
        // 1024 gives (1024-1024-256)/-256 = 1 more sample.
        if ((step == 0) || ((limit = offset + (boundary - position + step) / step) > end)) limit = end;
        while (offset < limit) {
            buffer[offset++] += ((nextSample << 8) + (samples[position >> 8] - nextSample) * (position & 0xff)) * volume >> 6;
            position += step;
        }
        channel.position = position;
        return offset;
    }

    // Stereo, forward with linear interpolation, constant volume.
    public static int mixStereoInterp(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int leftVolume, int rightVolume,
                                      int ignoredStep, int end, int boundary, SoundChannel channel, int step, int nextSample) {
        int limit;
        // Counts frames whose index + 1 still lies below boundary >> 8; e.g. boundary 1024,
        // position 0, step 384 gives (1024-0+384-257)/384 = 2 frames at 0 and 384, since the frame
        // at 768 would need sample 4.
        if ((step == 0) || ((limit = offset + (boundary - position + step - 257) / step) > end)) limit = end;
        int out = offset << 1;
        int outEnd = limit << 1;
        while (out < outEnd) {
            int index = position >> 8;
            byte current = samples[index];
            // value is the sample interpolated at 8-bit precision and shared by both channels;
            // e.g. current 10, next 20, fraction 128 gives 2560 + 1280 = 3840, which is 15 << 8.
            int value = (current << 8) + (samples[index + 1] - current) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            buffer[out++] += value * rightVolume >> 6;
            position += step;
        }
        // The second stretch takes positions below boundary whose next neighbour is past it and
        // uses nextSample there; in the example position 768 gives (1024-768+383)/384 = 1 frame.
        // out >> 1 is used because offset was not advanced by the first loop.
        if ((step == 0) || ((limit = (out >> 1) + (boundary - position + step - 1) / step) > end)) limit = end;
        outEnd = limit << 1;
        while (out < outEnd) {
            byte current = samples[position >> 8];
            int value = (current << 8) + (nextSample - current) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            buffer[out++] += value * rightVolume >> 6;
            position += step;
        }
        channel.position = position;
        return out >> 1;
    }

    // Stereo, forward with linear interpolation, ramping volume.
    public static int mixPanned(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int leftVolume, int rightVolume,
                                int leftStep, int rightStep, int ignoredStep, int end, int boundary, SoundChannel channel, int step, int nextSample) {
        // Subtracting levelStep * offset here and adding levelStep * count at the end moves level
        // one step per frame written, because count is an absolute buffer frame index rather than
        // a count from offset.
        channel.level -= channel.levelStep * offset;
        int limit;
        if ((step == 0) || ((limit = offset + (boundary - position + step - 257) / step) > end)) limit = end;
        int out = offset << 1;
        int outEnd = limit << 1;
        while (out < outEnd) {
            int index = position >> 8;
            byte current = samples[index];
            int value = (current << 8) + (samples[index + 1] - current) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            leftVolume += leftStep;
            buffer[out++] += value * rightVolume >> 6;
            rightVolume += rightStep;
            position += step;
        }
        if ((step == 0) || ((limit = (out >> 1) + (boundary - position + step - 1) / step) > end)) limit = end;
        outEnd = limit << 1;
        while (out < outEnd) {
            byte current = samples[position >> 8];
            int value = (current << 8) + (nextSample - current) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            leftVolume += leftStep;
            buffer[out++] += value * rightVolume >> 6;
            rightVolume += rightStep;
            position += step;
        }
        int count = out >> 1;
        channel.level += channel.levelStep * count;
        // Here left and right are stored without the ×4 scaling because the >> 6 in the loop
        // already supplies that factor.
        channel.left = leftVolume;
        channel.right = rightVolume;
        channel.position = position;
        return count;
    }

    // Stereo, forward at rate 256, constant volume.
    public static int mixStereoForward(int ignored, byte samples[], int buffer[], int position, int offset, int leftVolume, int rightVolume,
                                      int ignoredStep, int end, int boundary, SoundChannel channel) {
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        int leftGain = leftVolume << 2;
        int rightGain = rightVolume << 2;
        int limit;
        // limit covers indices index up to boundaryIndex - 1; e.g. index 4 and boundaryIndex 10
        // give 6 frames, and the final position 2560 equals the boundary, which render treats as
        // crossed.
        if ((limit = offset + boundaryIndex - index) > end) limit = end;
        int out = offset << 1;
        int outEnd = limit << 1;
        outEnd -= 6;
        while (out < outEnd) {
            byte sample = samples[index++];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
            sample = samples[index++];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
            sample = samples[index++];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
            sample = samples[index++];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
        }
        outEnd += 6;
        while (out < outEnd) {
            byte sample = samples[index++];
            buffer[out++] += sample * leftGain;
            buffer[out++] += sample * rightGain;
        }
        channel.position = index << 8;
        return out >> 1;
    }

    // Stereo, forward at rate 256, ramping volume.
    public static int mixRampForward(int ignored, byte samples[], int buffer[], int position, int offset, int leftVolume, int rightVolume,
                                        int leftStep, int rightStep, int ignoredStep, int end, int boundary, SoundChannel channel) {
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        int leftGain = leftVolume << 2;
        int rightGain = rightVolume << 2;
        int leftGainStep = leftStep << 2;
        int rightGainStep = rightStep << 2;
        int limit;
        if ((limit = offset + boundaryIndex - index) > end) limit = end;
        // The same level bookkeeping as the reverse ramp kernel, done up front because limit -
        // offset is already the exact frame count for this fast path.
        channel.level += channel.levelStep * (limit - offset);
        int out = offset << 1;
        int outEnd = limit << 1;
        outEnd -= 6;
        while (out < outEnd) {
            byte sample = samples[index++];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
            sample = samples[index++];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
            sample = samples[index++];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
            sample = samples[index++];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
        }
        outEnd += 6;
        while (out < outEnd) {
            byte sample = samples[index++];
            buffer[out++] += sample * leftGain;
            leftGain += leftGainStep;
            buffer[out++] += sample * rightGain;
            rightGain += rightGainStep;
        }
        channel.left = leftGain >> 2;
        channel.right = rightGain >> 2;
        channel.position = index << 8;
        return out >> 1;
    }

    // Mono, forward with linear interpolation, constant volume.
    public static int mixInterpForward(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int volume, int ignoredStep,
                                        int end, int boundary, SoundChannel channel, int step, int nextSample) {
        int limit;
        // The same first-stretch count as the stereo forward kernel, but offset here indexes
        // single mono samples, so no doubling is needed.
        if ((step == 0) || ((limit = offset + (boundary - position + step - 257) / step) > end)) limit = end;
        while (offset < limit) {
            int index = position >> 8;
            byte current = samples[index];
            // Mono output: the interpolated value is scaled by one volume and added at offset,
            // which advances one buffer int per sample.
            buffer[offset++] += ((current << 8) + (samples[index + 1] - current) * (position & 0xff)) * volume >> 6;
            position += step;
        }
        // Positions still below boundary interpolate toward nextSample; render passes the sample
        // at the opposite loop end, the loop's last sample, or 0 past the clip's end.
        if ((step == 0) || ((limit = offset + (boundary - position + step - 1) / step) > end)) limit = end;
        while (offset < limit) {
            byte current = samples[position >> 8];
            buffer[offset++] += ((current << 8) + (nextSample - current) * (position & 0xff)) * volume >> 6;
            position += step;
        }
        channel.position = position;
        return offset;
    }

    // Stereo, reverse with linear interpolation, constant volume.
    public static int mixStereoInterpBackward(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int leftVolume,
                                            int rightVolume, int ignoredStep, int end, int boundary, SoundChannel channel, int step, int nextSample) {
        int limit;
        // Same reverse count as the mono reverse kernel; for step -256 from position 2048 to
        // boundary 1024 it writes 4 frames before the boundary sample is reached.
        if ((step == 0) || ((limit = offset + (boundary + 256 - position + step) / step) > end)) limit = end;
        int out = offset << 1;
        int outEnd = limit << 1;
        while (out < outEnd) {
            int index = position >> 8;
            byte previous = samples[index - 1];
            int value = (previous << 8) + (samples[index] - previous) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            buffer[out++] += value * rightVolume >> 6;
            position += step;
        }
        // Unlike the forward kernels, this count has no -1 adjustment, so a position exactly on
        // the boundary is still mixed, interpolating between nextSample and samples[boundary >>
        // 8].
        if ((step == 0) || ((limit = (out >> 1) + (boundary - position + step) / step) > end)) limit = end;
        outEnd = limit << 1;
        while (out < outEnd) {
            int value = (nextSample << 8) + (samples[position >> 8] - nextSample) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            buffer[out++] += value * rightVolume >> 6;
            position += step;
        }
        channel.position = position;
        return out >> 1;
    }

    // Stereo, reverse with linear interpolation, ramping volume.
    public static int mixPannedBackward(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int leftVolume,
                                        int rightVolume, int leftStep, int rightStep, int ignoredStep, int end, int boundary, SoundChannel channel,
                                        int step, int nextSample) {
        // Level bookkeeping as in the forward ramped stereo kernel: net level change is levelStep
        // times the frames actually written.
        channel.level -= channel.levelStep * offset;
        int limit;
        if ((step == 0) || ((limit = offset + (boundary + 256 - position + step) / step) > end)) limit = end;
        int out = offset << 1;
        int outEnd = limit << 1;
        while (out < outEnd) {
            int index = position >> 8;
            byte previous = samples[index - 1];
            int value = (previous << 8) + (samples[index] - previous) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            leftVolume += leftStep;
            buffer[out++] += value * rightVolume >> 6;
            rightVolume += rightStep;
            position += step;
        }
        if ((step == 0) || ((limit = (out >> 1) + (boundary - position + step) / step) > end)) limit = end;
        outEnd = limit << 1;
        while (out < outEnd) {
            int value = (nextSample << 8) + (samples[position >> 8] - nextSample) * (position & 0xff);
            buffer[out++] += value * leftVolume >> 6;
            leftVolume += leftStep;
            buffer[out++] += value * rightVolume >> 6;
            rightVolume += rightStep;
            position += step;
        }
        // The count is both the return value and the frame multiplier for level, so level stays
        // consistent even when the ramp stops early at a boundary.
        int count = out >> 1;
        channel.level += channel.levelStep * count;
        channel.left = leftVolume;
        channel.right = rightVolume;
        channel.position = position;
        return count;
    }

    // Mono, reverse at rate -256, constant volume.
    public static int mixBackward(byte samples[], int buffer[], int position, int offset, int volume, int ignoredStep, int end, int boundary,
                                  SoundChannel channel) {
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        int gain = volume << 2;
        int limit;
        if ((limit = offset + index - (boundaryIndex - 1)) > end) limit = end;
        // Reducing limit by 3 means the unrolled loop runs only while at least 4 samples remain;
        // the tail loop after limit is restored handles the rest.
        limit -= 3;
        while (offset < limit) {
            buffer[offset++] += samples[index--] * gain;
            buffer[offset++] += samples[index--] * gain;
            buffer[offset++] += samples[index--] * gain;
            buffer[offset++] += samples[index--] * gain;
        }
        limit += 3;
        while (offset < limit)
            buffer[offset++] += samples[index--] * gain;

        channel.position = index << 8;
        return offset;
    }

    // Mono, reverse at rate -256, ramping volume.
    public static int mixBackwardRamp(byte samples[], int buffer[], int position, int offset, int volume, int volumeStep, int ignoredStep, int end,
                                        int boundary, SoundChannel channel) {
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        int limit;
        if ((limit = offset + index - (boundaryIndex - 1)) > end) limit = end;
        // The mono ramp works on gain, so left and right are advanced in one step for all frames
        // about to be written, keeping them in line with level for updateRamp.
        channel.left += channel.leftStep * (limit - offset);
        channel.right += channel.rightStep * (limit - offset);
        limit -= 3;
        while (offset < limit) {
            buffer[offset++] += samples[index--] * gain;
            gain += gainStep;
            buffer[offset++] += samples[index--] * gain;
            gain += gainStep;
            buffer[offset++] += samples[index--] * gain;
            gain += gainStep;
            buffer[offset++] += samples[index--] * gain;
            gain += gainStep;
        }
        limit += 3;
        while (offset < limit) {
            buffer[offset++] += samples[index--] * gain;
            gain += gainStep;
        }
        // gain carries the ×4 scaling, so >> 2 gives back level in its own units.
        channel.level = gain >> 2;
        channel.position = index << 8;
        return offset;
    }

    // Mono, forward at rate 256, constant volume.
    public static int mixForward(byte samples[], int buffer[], int position, int offset, int volume, int ignoredStep, int end, int boundary,
                                 SoundChannel channel) {
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        int gain = volume << 2;
        int limit;
        // Same count as the stereo forward fast path, but over mono buffer ints.
        if ((limit = offset + boundaryIndex - index) > end) limit = end;
        limit -= 3;
        while (offset < limit) {
            buffer[offset++] += samples[index++] * gain;
            buffer[offset++] += samples[index++] * gain;
            buffer[offset++] += samples[index++] * gain;
            buffer[offset++] += samples[index++] * gain;
        }
        limit += 3;
        while (offset < limit)
            buffer[offset++] += samples[index++] * gain;

        channel.position = index << 8;
        return offset;
    }

    // Mono, forward at rate 256, ramping volume.
    public static int mixForwardRamp(byte samples[], int buffer[], int position, int offset, int volume, int volumeStep, int ignoredStep, int end,
                                       int boundary, SoundChannel channel) {
        int index = position >> 8;
        int boundaryIndex = boundary >> 8;
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        int limit;
        if ((limit = offset + boundaryIndex - index) > end) limit = end;
        // As in the mono reverse ramp kernel, left and right advance in bulk while the loop ramps
        // only gain.
        channel.left += channel.leftStep * (limit - offset);
        channel.right += channel.rightStep * (limit - offset);
        limit -= 3;
        while (offset < limit) {
            buffer[offset++] += samples[index++] * gain;
            gain += gainStep;
            buffer[offset++] += samples[index++] * gain;
            gain += gainStep;
            buffer[offset++] += samples[index++] * gain;
            gain += gainStep;
            buffer[offset++] += samples[index++] * gain;
            gain += gainStep;
        }
        limit += 3;
        while (offset < limit) {
            buffer[offset++] += samples[index++] * gain;
            gain += gainStep;
        }
        // Mono fast ramp ends by storing the ramped gain back into level, in level units.
        channel.level = gain >> 2;
        channel.position = index << 8;
        return offset;
    }

    // Mono, forward with linear interpolation, ramping volume.
    public static int mixWithRate(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int volume, int volumeStep,
                                  int ignoredStep, int end, int boundary, SoundChannel channel, int step, int nextSample) {
        // Left and right are first rolled back by offset steps and later moved forward by the
        // final offset, so they change by one step per mono sample written.
        channel.left -= channel.leftStep * offset;
        channel.right -= channel.rightStep * offset;
        int limit;
        if ((step == 0) || ((limit = offset + (boundary - position + step - 257) / step) > end)) limit = end;
        while (offset < limit) {
            int index = position >> 8;
            byte current = samples[index];
            buffer[offset++] += ((current << 8) + (samples[index + 1] - current) * (position & 0xff)) * volume >> 6;
            volume += volumeStep;
            position += step;
        }
        if ((step == 0) || ((limit = offset + (boundary - position + step - 1) / step) > end)) limit = end;
        while (offset < limit) {
            byte current = samples[position >> 8];
            buffer[offset++] += ((current << 8) + (nextSample - current) * (position & 0xff)) * volume >> 6;
            volume += volumeStep;
            position += step;
        }
        // Completes the left and right bookkeeping started before the loops; level takes the
        // ramped volume directly.
        channel.left += channel.leftStep * offset;
        channel.right += channel.rightStep * offset;
        channel.level = volume;
        channel.position = position;
        return offset;
    }

    // Mono, reverse with linear interpolation, ramping volume.
    public static int mixWithRateBackward(int ignored, int ignored2, byte samples[], int buffer[], int position, int offset, int volume, int volumeStep,
                                       int ignoredStep, int end, int boundary, SoundChannel channel, int step, int nextSample) {
        // Same roll-back-then-forward bookkeeping as the forward ramped mono kernel.
        channel.left -= channel.leftStep * offset;
        channel.right -= channel.rightStep * offset;
        int limit;
        if ((step == 0) || ((limit = offset + (boundary + 256 - position + step) / step) > end)) limit = end;
        while (offset < limit) {
            int index = position >> 8;
            byte previous = samples[index - 1];
            buffer[offset++] += ((previous << 8) + (samples[index] - previous) * (position & 0xff)) * volume >> 6;
            volume += volumeStep;
            position += step;
        }
        if ((step == 0) || ((limit = offset + (boundary - position + step) / step) > end)) limit = end;
        while (offset < limit) {
            buffer[offset++] += ((nextSample << 8) + (samples[position >> 8] - nextSample) * (position & 0xff)) * volume >> 6;
            volume += volumeStep;
            position += step;
        }
        channel.left += channel.leftStep * offset;
        channel.right += channel.rightStep * offset;
        // The reverse ramped mono kernel also stores volume unscaled, since the >> 6 already gave
        // the ×4 factor.
        channel.level = volume;
        channel.position = position;
        return offset;
    }

    @Override
    public Node getNext() {
        return null;
    }

    /**
     * Returns null for a clip with no sample data, so callers get no channel rather than one whose
     * length checks would use 0.
     */
    public static SoundChannel createSound(AudioClip clip, int rate, int targetLevel, int pan) {
        if ((clip.samples == null) || (clip.samples.length == 0)) return null;

        else return new SoundChannel(clip, rate, targetLevel, pan);
    }

    /**
     * A duration of 0 silences at once. Otherwise it ramps level, left and right linearly to 0
     * over at most duration samples, then unlinks once the ramp ends.
     */
    public synchronized void fadeOut(int duration) {
        if (duration == 0) {
            setTargetLevel(0);
            // Unlinks right away, after setTargetLevel has set level, left and right to 0 and
            // cancelled any ramp.
            unlink(-17554);
        } else if ((left == 0) && (right == 0)) {
            remaining = 0;
            targetLevel = 0;
            level = 0;
            unlink(-17554);
        } else {
            // largest is the biggest magnitude among level, left and right; at least one of left
            // and right is nonzero here, so largest is positive.
            int largest = -level;
            if (level > largest) largest = level;
            if (-left > largest) largest = -left;
            if (left > largest) largest = left;
            if (-right > largest) largest = -right;
            if (right > largest) largest = right;
            // Capping duration at largest keeps the largest step at magnitude 1 or more, since
            // integer division would otherwise give 0; e.g. level 100 with duration 1000 becomes
            // duration 100 and levelStep -1.
            if (duration > largest) duration = largest;
            remaining = duration;
            // The marker target tells updateRamp and advance to unlink instead of holding at 0
            // once the fade ends.
            targetLevel = 0x80000000;
            levelStep = -level / duration;
            leftStep = -left / duration;
            rightStep = -right / duration;
        }
    }

    public static int rightGainFor(int volume, int pan) {
        // A negative pan inverts the right channel: the right gain is -volume, while leftGainFor
        // returns +volume.
        if (pan < 0) return -volume;

        else return (int) (volume * Math.sqrt(pan * 0.0001220703125) + 0.5D);
    }

    public boolean isRamping() {
        if (remaining == 0) return false;

        else return true;
    }

    public synchronized void setTargetVolume(int volume) {
        // Shifting by 6 puts volume in the units that createWithRate uses for targetLevel; the
        // current pan is kept.
        setTarget(volume << 6, getPan());
    }

    public synchronized void rampVolume(int duration, int volume) {
        // Unlike setTargetVolume, volume is passed to rampTo without shifting, so it is already in
        // level units.
        rampTo(duration, volume, getPan());
    }

    /**
     * Snaps level and both gains to the target with no ramp; callers clear or replace the
     * 0x80000000 marker first (stop and advance do so) so that gains are not computed from it.
     */
    public void resetRamp() {
        level = targetLevel;
        left = leftGainFor(targetLevel, pan);
        right = rightGainFor(targetLevel, pan);
    }

    @Override
    public int getVolume() {
        // Takes 3/64 of level, then its absolute value using sign-bit tricks; e.g. level 6400
        // gives 300.
        int level = this.level * 3 >> 6;
        level = (level ^ level >> 31) + (level >>> 31);
        // With no looping, the figure falls in proportion to how far position has moved through
        // the clip; e.g. 300 at the halfway point becomes 150. A positive loopMode scales by
        // startIndex instead, and a negative one leaves it unscaled.
        if (loopMode == 0) level -= (level * position) / (((AudioClip) source).samples.length << 8);

        else if (loopMode >= 0) level -= (level * startIndex) / ((AudioClip) source).samples.length;

        // Clamped to 255 at the top.
        if (level > 255) return 255;

        else return level;
    }

    // Forward playback into the buffer up to streamLength or until the boundary is crossed.
    public int mix(int buffer[], int offset, int boundary, int streamLength, int nextSample) {
        // While a ramp runs, each pass mixes at most remaining samples so the steps end exactly
        // where the segment ends.
        while (remaining > 0) {
            int limit = offset + remaining;
            if (limit > streamLength) limit = streamLength;
            // Adding offset here and subtracting the new offset after mixing reduces remaining by
            // the number of samples just written.
            remaining += offset;

            // The integer fast path needs rate 256 and a zero fraction; any other rate or fraction
            // goes to the interpolating kernels.
            if ((rate == 256) && ((position & 0xff) == 0)) {
                if (Settings2.stereo) offset = mixRampForward(0, ((AudioClip) source).samples, buffer, position, offset, left, right, leftStep,
                                                                 rightStep, 0, limit, boundary, this);

                else offset = mixForwardRamp(((AudioClip) source).samples, buffer, position, offset, level, levelStep, 0, limit, boundary, this);

            } else if (Settings2.stereo) offset = mixPanned(0, 0, ((AudioClip) source).samples, buffer, position, offset, left, right, leftStep,
                                                            rightStep, 0, limit, boundary, this, rate, nextSample);

            else offset = mixWithRate(0, 0, ((AudioClip) source).samples, buffer, position, offset, level, levelStep, 0, limit, boundary, this, rate,
                                      nextSample);

            remaining -= offset;
            // A nonzero remaining means mixing stopped at the stream end or at the boundary, so
            // render checks position. At zero, updateRamp picks the next segment, and if it
            // reports the fade-out finished and unlinked, returning streamLength ends the render.
            if (remaining != 0) return offset; else if (updateRamp()) return streamLength;

        }
        // Steady volume from here to streamLength or the boundary.
        if ((rate == 256) && ((position & 0xff) == 0)) {
            if (Settings2.stereo) return mixStereoForward(0, ((AudioClip) source).samples, buffer, position, offset, left, right, 0, streamLength,
                                                         boundary, this);

            else return mixForward(((AudioClip) source).samples, buffer, position, offset, level, 0, streamLength, boundary, this);

        }
        if (Settings2.stereo) return mixStereoInterp(0, 0, ((AudioClip) source).samples, buffer, position, offset, left, right, 0, streamLength,
                                                     boundary, this, rate, nextSample);

        else return mixInterpForward(0, 0, ((AudioClip) source).samples, buffer, position, offset, level, 0, streamLength, boundary, this, rate,
                                      nextSample);

    }

    public synchronized int getPan() {
        // Any negative pan is reported as -1, so setTargetVolume, rampVolume and setTargetLevel
        // keep the inverted-right mode.
        if (pan < 0) return -1;

        else return pan;

    }

    public void stop() {
        // Cancels a running ramp and jumps the gains to its target; a pending fade-out target
        // becomes 0, so the gains go to silence.
        if (remaining != 0) {
            if (targetLevel == 0x80000000) targetLevel = 0;

            remaining = 0;
            resetRamp();
        }
    }

    public synchronized int getTarget() {
        // Hides the fade-out marker from callers.
        if (targetLevel == 0x80000000) return 0;

        else return targetLevel;
    }

    public synchronized void setPosition(int position) {
        int length = ((AudioClip) source).samples.length << 8;
        // Clamps to the same end markers render uses, -1 and samples.length << 8, so isFinished
        // reports true at either extreme.
        if (position < -1) position = -1;
        if (position > length) position = length;
        this.position = position;
    }

    public synchronized int getAbsRate() {
        if (rate < 0) return -rate;

        else return rate;
    }

    @Override
    public Node getPrevious() {
        return null;
    }

    public boolean isFinished() {
        // Finished means position is outside [0, samples.length << 8), which matches the values
        // render and advance store on running off either end.
        if ((position >= 0) && (position < ((AudioClip) source).samples.length << 8)) return false;

        else return true;
    }

    public synchronized void setRate(int rate) {
        // Keeps the current direction: while playing in reverse the new rate is stored negated, so
        // a positive argument stays reverse.
        if (this.rate < 0) this.rate = -rate;

        else this.rate = rate;
    }

    /**
     * Jumps to the new volume and pan at once, dropping any ramp or pending fade-out.
     */
    public synchronized void setTarget(int volume, int pan) {
        targetLevel = volume;
        this.pan = pan;
        remaining = 0;
        resetRamp();
    }

    public synchronized void setTargetLevel(int volume) {
        setTarget(volume, getPan());
    }

    /**
     * Converts a rate in percent to the fixed-point step, using long arithmetic to avoid overflow;
     * e.g. a clip at the same sample rate as Constants.sampleRate with rate 100 gives 256, which
     * selects the integer fast kernels. volume << 6 matches setTargetVolume, and the
     * three-argument constructor centres pan at 8192.
     */
    public static SoundChannel createWithRate(AudioClip clip, int rate, int volume) {
        if ((clip.samples == null) || (clip.samples.length == 0)) return null;

        else return new SoundChannel(clip, (int) (clip.sampleRate * 256L * rate / (100 * Constants.sampleRate)), volume << 6);
    }

    public static int leftGainFor(int volume, int pan) {
        // Mirror of rightGainFor: pan 0 gives volume * sqrt(2) on the left and pan 16384 gives 0.
        if (pan < 0) return volume;

        else return (int) (volume * Math.sqrt((16384 - pan) * 0.0001220703125) + 0.5D);
    }

    // Chooses the next ramp segment; returns true once a fade-out has finished and the channel was unlinked.
    public boolean updateRamp() {
        // Works on local targets so the 0x80000000 marker can be treated as silence without
        // changing the field.
        int targetLevel = this.targetLevel;
        int targetLeft;
        int targetRight;
        if (targetLevel == 0x80000000) targetLevel = targetLeft = targetRight = 0;

        else {
            targetLeft = leftGainFor(targetLevel, pan);
            targetRight = rightGainFor(targetLevel, pan);
        }
        // When all three gains have reached their targets, a fade-out ends by zeroing and
        // unlinking, returning true; otherwise resetRamp re-syncs the gains and false is returned
        // with remaining still 0, so mix continues at steady volume.
        if ((level == targetLevel) && (left == targetLeft) && (right == targetRight)) {
            if (this.targetLevel == 0x80000000) {
                this.targetLevel = 0;
                right = left = level = 0;
                unlink(-17554);
                return true;
            } else {
                resetRamp();
                return false;
            }
        }
        // Each gain moves by exactly 1 per sample toward its target. remaining becomes the
        // smallest nonzero distance, so the segment stops as soon as any gain arrives.
        if (level < targetLevel) {
            levelStep = 1;
            remaining = targetLevel - level;
        } else if (level > targetLevel) {
            levelStep = -1;
            remaining = level - targetLevel;
        } else levelStep = 0;

        if (left < targetLeft) {
            leftStep = 1;

            // e.g. level 10 heading for 20 and left 5 heading for 8 gives remaining 10 from level,
            // then min(10, 3) = 3 here, so after 3 samples updateRamp runs again with left already
            // at its target.
            if ((remaining == 0) || (remaining > targetLeft - left)) remaining = targetLeft - left;

        } else if (left > targetLeft) {
            leftStep = -1;

            if ((remaining == 0) || (remaining > left - targetLeft)) remaining = left - targetLeft;

        } else leftStep = 0;

        if (right < targetRight) {
            rightStep = 1;

            if ((remaining == 0) || (remaining > targetRight - right)) remaining = targetRight - right;

        } else if (right > targetRight) {
            rightStep = -1;

            if ((remaining == 0) || (remaining > right - targetRight)) remaining = right - targetRight;

        } else rightStep = 0;

        // A new ramp segment has been set up; mix and mixRamped then keep looping while remaining
        // is above zero.
        return false;
    }

    public synchronized void setReverse(boolean reverse) {
        // Takes the absolute value of rate with sign-bit tricks, then negates it if reverse is
        // requested; e.g. -300 becomes 300, then -300 again if reverse.
        rate = (rate ^ rate >> 31) + (rate >>> 31);
        if (reverse) rate = -rate;
    }

    // Reverse playback into the buffer up to streamLength or until the boundary is crossed.
    public int mixRamped(int buffer[], int offset, int boundary, int streamLength, int nextSample) {
        // Mirror of mix for negative rates: identical ramp segmentation, with the reverse kernels,
        // the fast path at rate -256, and a boundary that is the lowest position to mix.
        while (remaining > 0) {
            int limit = offset + remaining;
            if (limit > streamLength) limit = streamLength;
            remaining += offset;

            if ((rate == -256) && ((position & 0xff) == 0)) {
                if (Settings2.stereo) offset = mixRampBackward(0, ((AudioClip) source).samples, buffer, position, offset, left, right, leftStep,
                                                               rightStep, 0, limit, boundary, this);

                else offset = mixBackwardRamp(((AudioClip) source).samples, buffer, position, offset, level, levelStep, 0, limit, boundary, this);

            } else if (Settings2.stereo) offset = mixPannedBackward(0, 0, ((AudioClip) source).samples, buffer, position, offset, left, right,
                                                                    leftStep, rightStep, 0, limit, boundary, this, rate, nextSample);

            else offset = mixWithRateBackward(0, 0, ((AudioClip) source).samples, buffer, position, offset, level, levelStep, 0, limit, boundary, this,
                                           rate, nextSample);

            // Same remaining bookkeeping as in mix: nonzero means stopped early, zero means ask
            // updateRamp for the next segment.
            remaining -= offset;
            if (remaining != 0) return offset; else if (updateRamp()) return streamLength;

        }
        if ((rate == -256) && ((position & 0xff) == 0)) {
            if (Settings2.stereo) return mixSimpleBackward(0, ((AudioClip) source).samples, buffer, position, offset, left, right, 0, streamLength,
                                                           boundary, this);

            else return mixBackward(((AudioClip) source).samples, buffer, position, offset, level, 0, streamLength, boundary, this);

        }
        if (Settings2.stereo) return mixStereoInterpBackward(0, 0, ((AudioClip) source).samples, buffer, position, offset, left, right, 0,
                                                           streamLength, boundary, this, rate, nextSample);

        else return mixLinearInterp(0, 0, ((AudioClip) source).samples, buffer, position, offset, level, 0, streamLength, boundary, this, rate,
                                    nextSample);

    }

    @Override
    public synchronized void render(int buffer[], int offset, int streamLength) {
        // Silent and not ramping: only position, loop state and any pending fade are moved
        // forward, with nothing mixed.
        if ((targetLevel == 0) && (remaining == 0)) {
            advance(streamLength);
            return;
        }
        AudioClip sound = (AudioClip) source;
        // p0 and p1 are the loop bounds and p2 the clip's end, all in position's fixed-point
        // units.
        int p0 = startIndex << 8;
        int p1 = endIndex << 8;
        int p2 = sound.samples.length << 8;
        int p1_p0 = p1 - p0;
        if (p1_p0 <= 0) loopMode = 0;
        int x0 = offset;
        // x0 and x1 are buffer indices: the next one to write and the exclusive end.
        int x1 = streamLength + offset;

        // A negative position while moving backward means the clip is done; moving forward, it
        // starts from the first sample.
        if (position < 0) {
            if (rate <= 0) {
                stop();
                unlink(-17554);
                return;
            }
            position = 0;
        }
        // Past the end while moving forward means done; in reverse, playback resumes from the last
        // fixed-point position.
        if (position >= p2) {
            if (rate >= 0) {
                stop();
                unlink(-17554);
                return;
            }
            position = p2 - 1;
        }
        if (loopMode < 0) {
            if (loop) {
                if (rate < 0) {
                    // Back-and-forth loop: mix backward down to p0, interpolating past it with the
                    // start sample. If position stays at or above p0 the buffer is full and render
                    // returns.
                    x0 = mixRamped(buffer, x0, p0, x1, sound.samples[startIndex]);
                    if (position >= p0) return;
                    // Reflects about the loop start; e.g. p0 1024 with position 1000 becomes 1047,
                    // and the direction flips to forward.
                    position = p0 + p0 - 1 - position;
                    rate = -rate;
                }

                do {
                    // Forward half of the bounce; endIndex - 1 is used past p1 because the
                    // reflected path revisits the last sample.
                    x0 = mix(buffer, x0, p1, x1, sound.samples[endIndex - 1]);

                    if (position < p1) return;

                    // Reflects about p1 the same way, then mixes back down to p0, and the cycle
                    // repeats until the buffer fills.
                    position = p1 + p1 - 1 - position;
                    rate = -rate;
                    x0 = mixRamped(buffer, x0, p0, x1, sound.samples[startIndex]);
                    if (position >= p0) return;
                    position = p0 + p0 - 1 - position;
                    rate = -rate;
                } while (true);
            }
            if (rate < 0) {
                do {
                    // Wrapping reverse loop: the sample before startIndex is taken as the loop's
                    // last sample, matching the wrap below.
                    x0 = mixRamped(buffer, x0, p0, x1, sound.samples[endIndex - 1]);

                    if (position >= p0) {
                        return;
                    }
                    // Wraps below p0 to the same distance below p1; e.g. p0 1024, p1 2048,
                    // position 1000 gives 2047 - 1047 % 1024 = 2024.
                    position = p1 - 1 - (p1 - 1 - position) % p1_p0;
                } while (true);
            }
            do {
                // Wrapping forward loop interpolates past p1 toward the loop's first sample.
                x0 = mix(buffer, x0, p1, x1, sound.samples[startIndex]);
                if (position < p1) return;

                // e.g. p0 1024, p1 2048, position 2100 gives 1024 + 1076 % 1024 = 1076, the same
                // 52 units past p0.
                position = p0 + (position - p0) % p1_p0;
            } while (true);
        }
        finite:
        if (loopMode > 0) {
            if (loop) {
                if (rate < 0) {
                    x0 = mixRamped(buffer, x0, p0, x1, sound.samples[startIndex]);
                    if (position >= p0) return;
                    position = p0 + p0 - 1 - position;
                    rate = -rate;
                    // The first reflection can use up the last count, and breaking out of the
                    // labelled block skips straight to the play-out.
                    if (--loopMode == 0) break finite;
                }
                do {
                    x0 = mix(buffer, x0, p1, x1, sound.samples[endIndex - 1]);

                    if (position < p1) return;
                    position = p1 + p1 - 1 - position;
                    rate = -rate;
                    // Stops bouncing once the count runs out at the upper reflection, leaving the
                    // channel moving forward toward p2.
                    if (--loopMode == 0) break;
                    x0 = mixRamped(buffer, x0, p0, x1, sound.samples[startIndex]);
                    if (position >= p0) return;

                    position = p0 + p0 - 1 - position;
                    rate = -rate;
                } while (--loopMode != 0);
            } else if (rate < 0) {
                do {
                    x0 = mixRamped(buffer, x0, p0, x1, sound.samples[endIndex - 1]);
                    if (position >= p0) {
                        return;
                    }
                    // loops is how many whole region lengths position has fallen below p1 - 1; it
                    // wraps by that many, or by just the remaining count once the loops are used
                    // up, which leaves position below p0 to play out toward 0.
                    int loops = (p1 - 1 - position) / p1_p0;
                    if (loops >= loopMode) {
                        position += p1_p0 * loopMode;
                        loopMode = 0;
                        break;
                    }
                    position += p1_p0 * loops;
                    loopMode -= loops;
                } while (true);
            } else {
                do {
                    x0 = mix(buffer, x0, p1, x1, sound.samples[startIndex]);
                    if (position < p1)

                        return;
                    // e.g. p0 1024, p1 2048, position 2100 gives loops 1. With loopMode 1 position
                    // drops to 1076, loopMode hits 0 and play continues to p2; with loopMode 3 it
                    // becomes 1076 with loopMode 2 and mixes another pass.
                    int loops = (position - p0) / p1_p0;
                    if (loops >= loopMode) {
                        position -= p1_p0 * loopMode;
                        loopMode = 0;
                        break;
                    }
                    position -= p1_p0 * loops;
                    loopMode -= loops;
                } while (true);
            }
        }
        // Play-out past the loop handling: mix to the clip's end with 0 beyond it, then, if the
        // end was crossed, store the end marker, stop any ramp and unlink.
        if (rate < 0) {
            mixRamped(buffer, x0, 0, x1, 0);
            if (position < 0) {
                position = -1;
                stop();
                unlink(-17554);
            }
        } else {
            mix(buffer, x0, p2, x1, 0);
            if (position >= p2) {
                position = p2;
                stop();
                unlink(-17554);
            }
        }
    }

    @Override
    public int isAudible() {
        // Reports 0 under the same condition that makes render only advance.
        if ((targetLevel == 0) && (remaining == 0)) return 0;

        else return 1;
    }

    /**
     * Starts at the clip's first sample with pan centred; resetRamp sets level, left and right
     * straight to targetLevel with no fade-in.
     */
    public SoundChannel(AudioClip sound, int rate, int targetLevel) {
        position = 0;
        source = sound;
        startIndex = sound.loopStart;
        endIndex = sound.loopEnd;
        loop = sound.loop;
        this.rate = rate;
        this.targetLevel = targetLevel;
        pan = 8192;
        resetRamp();
    }

    // Advances the playback state by the given number of samples without mixing.
    @Override
    public synchronized void advance(int count) {
        // A pending ramp that ends inside count samples finishes at once; a completed fade-out
        // also unlinks, and count is cut to the fade's remaining samples, so only those move
        // position.
        if (remaining > 0) {
            if (count >= remaining) {
                if (targetLevel == 0x80000000) {
                    targetLevel = 0;
                    right = left = level = 0;
                    unlink(-17554);
                    count = remaining;
                }
                remaining = 0;
                resetRamp();
            } else {
                // A ramp that outlasts count moves the gains linearly by count steps, matching
                // what the mixing kernels would have done.
                level += levelStep * count;
                left += leftStep * count;
                right += rightStep * count;
                remaining -= count;
            }
        }
        AudioClip sound = (AudioClip) source;
        int p0 = startIndex << 8;
        int p1 = endIndex << 8;
        int p2 = sound.samples.length << 8;
        int p1_p0 = p1 - p0;
        if (p1_p0 <= 0) loopMode = 0;
        if (position < 0) {
            if (rate <= 0) {
                stop();
                unlink(-17554);
                return;
            }
            position = 0;
        }

        if (position >= p2) {
            if (rate >= 0) {
                stop();
                unlink(-17554);
                return;
            }
            position = p2 - 1;
        }
        // The whole skip is applied in one step; the branches below fold position back into the
        // loop region or detect the end, mirroring render.
        position += rate * count;
        if (loopMode < 0) {
            if (loop) {
                if (rate < 0) {
                    if (position >= p0) {
                        return;
                    }
                    position = p0 + p0 - 1 - position;
                    rate = -rate;
                }
                // Several bounces can fit in one skip, so reflection repeats until position lands
                // inside the region.
                while (position >= p1) {
                    position = p1 + p1 - 1 - position;
                    rate = -rate;
                    if (position >= p0) return;

                    position = p0 + p0 - 1 - position;
                    rate = -rate;
                }
                return;
            }
            if (rate < 0) {
                // Same wrap arithmetic as render, done once because a single modulo already covers
                // any number of passes.
                if (position < p0) position = p1 - 1 - (p1 - 1 - position) % p1_p0;

            } else if (position >= p1) position = p0 + (position - p0) % p1_p0;

        } else {
            finite:
            if (loopMode > 0) {
                if (loop) {
                    if (rate < 0) {
                        if (position >= p0) {
                            return;
                        }
                        position = p0 + p0 - 1 - position;
                        rate = -rate;
                        if (--loopMode == 0) break finite;
                    }
                    do {
                        if (position < p1) return;
                        position = p1 + p1 - 1 - position;
                        rate = -rate;
                        if (--loopMode == 0) break;
                        if (position >= p0) return;
                        position = p0 + p0 - 1 - position;
                        rate = -rate;
                    } while (--loopMode != 0);
                } else if (rate < 0) {
                    if (position >= p0) return;
                    // Same loop counting as render's finite reverse loop; if the counts last,
                    // position is wrapped and loopMode reduced, otherwise the leftover counts are
                    // used and play continues toward 0.
                    int loops = (p1 - 1 - position) / p1_p0;
                    if (loops < loopMode) {
                        position += p1_p0 * loops;
                        loopMode -= loops;
                        return;
                    }
                    position += p1_p0 * loopMode;
                    loopMode = 0;
                } else {
                    if (position < p1) return;
                    // Forward counterpart: whole region lengths past p0 are removed up to the
                    // remaining count.
                    int loops = (position - p0) / p1_p0;
                    if (loops < loopMode) {
                        position -= p1_p0 * loops;
                        loopMode -= loops;
                        return;
                    }
                    position -= p1_p0 * loopMode;
                    loopMode = 0;
                }
            }
            // End-of-clip handling as in render: store the end marker, cancel the ramp and unlink.
            if (rate < 0) {
                if (position < 0) {
                    position = -1;
                    stop();
                    unlink(-17554);
                }
            } else if (position >= p2) {
                position = p2;
                stop();
                unlink(-17554);
            }
        }
    }

    /**
     * As the three-argument constructor, with an explicit pan for createSound.
     */
    public SoundChannel(AudioClip sound, int rate, int targetLevel, int pan) {
        position = 0;
        source = sound;
        startIndex = sound.loopStart;
        endIndex = sound.loopEnd;
        loop = sound.loop;
        this.rate = rate;
        this.targetLevel = targetLevel;
        this.pan = pan;
        resetRamp();
    }

    public synchronized void rampTo(int duration, int volume, int pan) {
        // A zero duration jumps straight to the new volume and pan.
        if (duration == 0) setTarget(volume, pan);

        else {
            int leftTarget = leftGainFor(volume, pan);
            int rightTarget = rightGainFor(volume, pan);
            // If both channel gains already match, any ramp is cancelled and targetLevel, level
            // and pan keep their current values.
            if ((left == leftTarget) && (right == rightTarget)) remaining = 0;

            else {
                int largest = volume - level;
                if (level - volume > largest) largest = level - volume;
                if (leftTarget - left > largest) largest = leftTarget - left;
                if (left - leftTarget > largest) largest = left - leftTarget;
                if (rightTarget - right > largest) largest = rightTarget - right;
                if (right - rightTarget > largest) largest = right - rightTarget;
                // As in fadeOut, capping duration at the largest distance keeps the largest step
                // at magnitude 1 or more.
                if (duration > largest) duration = largest;
                remaining = duration;
                targetLevel = volume;
                this.pan = pan;
                // Steps are truncated, so the ramp can stop short of the target; e.g. level 0 to
                // 1000 over 300 steps 3 per sample, reaching 900, and when remaining hits 0,
                // updateRamp covers the last 100 at 1 per sample.
                levelStep = (volume - level) / duration;
                leftStep = (leftTarget - left) / duration;
                rightStep = (rightTarget - right) / duration;
            }
        }
    }
}
