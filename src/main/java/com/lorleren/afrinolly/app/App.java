/*
 * Hosts the app as a MIDlet and forwards its lifecycle calls to one AppController, which is
 * created on the first start.
 */
package com.lorleren.afrinolly.app;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AppController;

public class App extends MIDlet {
    private AppController controller;

    protected void startApp() {
        // startApp also runs when the app resumes, so the controller is built and the splash shown
        // only on the first call.
        if (controller == null) {
            controller = new AppController(this);
            controller.showSplash();
        } else {
            controller.resume();
        }

    }

    protected void pauseApp() {
        controller.pause();
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        controller = null;
    }

    public void exit() {
        try {
            destroyApp(true);
        } catch (MIDletStateChangeException xx) {
        }

        // destroyApp only drops the controller, so ignoring its exception here still leads to
        // notifyDestroyed.
        notifyDestroyed();
    }

}
