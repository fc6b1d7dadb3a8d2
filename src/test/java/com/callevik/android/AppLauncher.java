package com.callevik.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app the way a launcher would, hosted by Robolectric, against the server stand-in, and prints
 * the screen after each step; the last screen is also saved as target/screen.png. Not part of the test
 * run (its name does not end in Test). Run it with
 *   mvn -q test -Dtest=AppLauncher -Dapp.steps="type:phone=9876543210; click:Next; wait:2000; back; menu:settings"
 * Steps, separated by ';': type:ID=TEXT, typein:ID=TEXT (into the first text field inside the view, e.g. a
 * phone field), click:ID-or-text, menu:ID, back, wait:MS, otp:ID=PHONE (types the
 * one-time password the stand-in sent to that phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp") // the size AppDriver lays the screen out at; at another size views that rebuild on a resize (AHBottomNavigation) are drawn unlaid
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppDriver app = new AppDriver();
        app.start();
        System.out.print(app.screen());
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("== step " + step);
            String[] kv = step.split(":", 2);
            String arg = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "type": app.type(arg.split("=", 2)[0], arg.split("=", 2)[1]); break;
                case "typein": app.typeIn(arg.split("=", 2)[0], arg.split("=", 2)[1]); break;
                case "otp": app.type(arg.split("=", 2)[0], app.server.lastOtp(arg.split("=", 2)[1])); break;
                case "click": app.click(arg); break;
                case "menu": app.menu(arg); break;
                case "back": app.back(); break;
                case "wait": app.waitIdle(Long.parseLong(arg)); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.print(app.screen());
        }
        app.png(new File("target/screen.png"));
        System.out.println("== saved target/screen.png");
        app.stop();
    }
}
