package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.callevik.android.AppDriver;
import com.callevik.standin.State;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lamudi.phonefield.PhoneInputLayout;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** J07-J13: chats, attachments, forwarding, comments, delivery statuses and polls, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest {

    private static final String PHONE_A = "+919876543210";
    private static final String PHONE_B = "+919812345678";

    static {
        // Retrofit picks its Android platform (callbacks on the main thread) by this property, which a device has.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private AppDriver driver;
    private String userB;
    private String tokenB;

    @Before
    public void setUp() throws Exception {
        // What a device has and the JVM lacks: an ANDROID_ID, and Retrofit's Android platform (callbacks on the main thread).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Gradle merges chuck's provider into the manifest; here the test registers it.
        Robolectric.setupContentProvider(ChuckContentProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".chuck.provider");
        driver = new AppDriver().start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The other member signs up through the stand-in's HTTP API (not through the app). */
    private void registerB() throws Exception {
        api("POST", "/api/core/user", null, State.map("name", "Bala", "email", "bala@example.com", "phone", PHONE_B));
        Map<String, Object> done = api("POST", "/api/core/user/password", null,
                State.map("phone", PHONE_B, "password", "bala12345", "otp", driver.server.lastOtp(PHONE_B)));
        tokenB = (String) done.get("token");
        userB = (String) ((Map<?, ?>) done.get("modelUser")).get("userId");
    }

    /** The app's user signs up through the real screens: Login -> Sign up -> form -> OTP -> home. */
    private void signUpA() throws Exception {
        driver.click("Sign up");
        driver.type("edit_text_name", "Asha");
        driver.type("edit_text_email", "asha@example.com");
        ((PhoneInputLayout) driver.find("phoneInputLayout")).getEditText().setText(PHONE_A);
        driver.type("edit_text_password", "asha12345");
        driver.type("confirmPasswordEditText", "asha12345");
        driver.click("continue_registration");
        System.out.print(driver.screen());
        driver.type("edit_text_otp", driver.server.lastOtp(PHONE_A));
        driver.click("button_continue_otp");
        driver.waitIdle(3000);
        System.out.print(driver.screen());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> api(String method, String path, String token, Object body) throws Exception {
        Request.Builder request = new Request.Builder().url(driver.server.baseUrl() + path);
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse("application/json"), mapper.writeValueAsBytes(body));
        request.method(method, requestBody);
        if (token != null) request.header("auth", token);
        String json = new OkHttpClient().newCall(request.build()).execute().body().string();
        Map<String, Object> envelope = mapper.readValue(json, Map.class);
        assertEquals(json, 0, ((Number) envelope.get("status")).intValue());
        return (Map<String, Object>) envelope.get("response");
    }

    @Test
    public void chatOneToOne() throws Exception {
        registerB();
        signUpA();
    }
}
