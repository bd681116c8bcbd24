/*
 * Abstract base for test classes: JUnit runs the inherited @After method after every test of each
 * subclass, clearing Parse's static queue and plugins.
 */
package com.parse;

import org.junit.After;

/**
 * Robolectric makes a new Application, which initializes Parse, for each test, while Parse's
 * static state lives on: reset it after each test.
 */
public abstract class ParseReset {

    @After
    public void resetParse() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
