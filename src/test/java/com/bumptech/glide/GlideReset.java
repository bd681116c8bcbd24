/*
 * Gives tests one call that discards Glide's singleton; DetailActivityTest runs it after each
 * test.
 */
package com.bumptech.glide;

/**
 * Glide's singleton outlives each test, whose main looper drops the finished loads that it posts:
 * a later load of the same picture would wait on them forever. Drop the singleton after a test.
 */
public class GlideReset {

    public static void reset() {
        Glide.tearDown();
    }
}
