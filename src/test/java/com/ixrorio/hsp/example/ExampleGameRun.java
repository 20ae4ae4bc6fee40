/*
 * Runs the example game through StartTestBase's start and prints what it shows, the core's state
 * and ticket, and the name of each message the test server received. It passes only if the shown
 * text contains a successful login line.
 */
package com.ixrorio.hsp.example;

import static org.junit.Assert.assertTrue;

import XDR.IMessage;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.StartTestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the example game against the stand-in, printing what came back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun extends StartTestBase {
    @Test
    public void run() {
        System.out.println("=== example game ===");
        System.out.print(game.getShownText());
        System.out.println("state " + HSPCore.getInstance().getState() + ", ticket " + HSPCore.getInstance().getTicket());
        for (IMessage message : server.getArrived()) {
            System.out.println("the stand-in received " + message.GetName());
        }
        assertTrue(game.getShownText().contains("login true"));
    }
}
