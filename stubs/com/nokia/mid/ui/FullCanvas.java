/*
 * Stand-in for the Nokia UI API's FullCanvas, which the phone itself provides and no registry
 * serves: a Canvas that takes the whole screen from the moment it is made.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * addCommand works on this stub, unlike Nokia's FullCanvas, which throws IllegalStateException.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
