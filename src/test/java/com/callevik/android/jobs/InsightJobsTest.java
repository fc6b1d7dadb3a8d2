package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;

import com.callevik.android.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J24-J28: form insights, dashboard tiles and reports, news feed posts, the news reader, media directories. */
@RunWith(RobolectricTestRunner.class)
public class InsightJobsTest {

    private static final String PHONE = "9876500001";
    private AppDriver app;

    /** Registers a new user through Login -> Sign up -> RegisterActivity and lands on home. */
    private AppDriver signedIn() throws Exception {
        app = new AppDriver().onDevice().start();
        app.click("Sign up");
        app.type("edit_text_name", "Asha Rao");
        app.type("edit_text_email", "asha@example.com");
        app.typeIn("phoneInputLayout", "+91" + PHONE);
        app.click("continue_registration");
        app.waitIdle(1500);
        app.type("edit_text_otp", app.server.lastOtp("+91" + PHONE));
        app.type("edit_text_password", "secret123");
        app.type("confirmPasswordEditText", "secret123");
        app.click("button_continue_otp");
        app.waitIdle(3000);
        System.out.print(app.screen());
        return app;
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    @Test
    public void signUp() throws Exception {
        signedIn();
        assertEquals("ActivityAssociatedUserAndGroupList", app.current().getClass().getSimpleName());
    }
}
