package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.AppDriver;
import com.callevik.android.BottomSheetFragment;
import com.callevik.android.LocationAttachmentActivity;
import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.types.AppIntents;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.standin.FcmStandIn;
import com.callevik.standin.State;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lamudi.phonefield.PhoneInputLayout;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.viewpager.widget.ViewPager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import androidx.recyclerview.widget.RecyclerView;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    private String userA;
    private String groupId;

    @Before
    public void setUp() throws Exception {
        // What a device has and the JVM lacks: an ANDROID_ID, and Retrofit's Android platform (callbacks on the main thread).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Gradle merges chuck's provider into the manifest; here the test registers it.
        Robolectric.setupContentProvider(ChuckContentProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".chuck.provider");
        // ORMLite keeps its open helper in a static; each test's app gets its own database.
        OpenHelperManager.setHelper(null);
        driver = new AppDriver().start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The other member signs up through the stand-in's HTTP API (not through the app). */
    private void registerB() throws Exception {
        String[] b = driver.member("Bala", PHONE_B, "bala12345");
        userB = b[0];
        tokenB = b[1];
    }

    /**
     * Signs in the app's user with one contact (B, a friend from an accepted invitation) and one
     * group B made with both of them; B acts through the stand-in's HTTP API.
     */
    private void signedInWithFriendAndGroup() throws Exception {
        signedInWithFriendAndGroup(false);
    }

    /** closedWithAdminA: the group is CLOSED (admins broadcast there) and A is one of its admins. */
    private void signedInWithFriendAndGroup(boolean closedWithAdminA) throws Exception {
        registerB();
        driver.api("POST", "/api/core/invite/" + PHONE_A, tokenB, State.map());
        synchronized (driver.server.state) {
            State.User a = driver.server.state.userByPhone(PHONE_A);
            State.User b = driver.server.state.user(userB);
            userA = a.userId;
            b.sentInvites.remove(userA);
            a.receivedInvites.remove(userB);
            a.friends.add(userB);
            b.friends.add(userA);
        }
        groupId = (String) driver.<Map<String, Object>>api("POST", "/api/core/group", tokenB,
                State.map("name", "Field Team", "type", closedWithAdminA ? "CLOSED" : "OPEN", "membersToBeAdded", java.util.Arrays.asList(userA))).get("groupId");
        if (closedWithAdminA) driver.api("POST", "/api/core/group/admin/" + groupId + "/" + userA, tokenB, State.map());
        signUpA();
        synchronized (driver.server.state) {
            // What was queued before A had the app (the invitation, the group) came with the sign-in.
            driver.server.state.notifications.remove(userA);
        }
    }

    /** The app's user signs up through the real screens: Login -> Sign up -> form -> OTP -> home. */
    private void signUpA() throws Exception {
        driver.click("Sign up");
        driver.type("edit_text_name", "Asha");
        driver.type("edit_text_email", "asha@example.com");
        ((PhoneInputLayout) driver.find("phoneInputLayout")).getEditText().setText(PHONE_A);
        driver.click("continue_registration");
        driver.type("edit_text_otp", driver.server.lastOtp(PHONE_A));
        driver.type("edit_text_password", "asha12345");
        driver.type("confirmPasswordEditText", "asha12345");
        driver.click("button_continue_otp");
        driver.waitIdle(3000);
    }

    private void openChatWithB() throws Exception {
        // The contact row's click: AppIntents.openUserChatScreen with the stored friend.
        AppIntents.openUserChatScreen(driver.current(), ORMQueries.getFriends().get(0));
        driver.waitIdle(1500);
    }

    /** Taps the attach icon at the right end of the chat box and picks an option of the grid. */
    private void attach(String option) throws Exception {
        View box = driver.find("popup_ed_one_to_one");
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getRight() - 1, 1, 0);
        box.dispatchTouchEvent(up);
        driver.waitIdle(300);
        clickItem(option);
    }

    /** Taps the row of a list or grid (dialog or screen) that shows this text. */
    private void clickItem(String text) throws Exception {
        View item = driver.find(text);
        while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        driver.waitIdle(800);
    }

    /** Answers the last request the app made outside itself (picker, camera...) as that host would. */
    private void answerOutsideRequest(Intent data) throws Exception {
        Activity activity = driver.current();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the app asked nothing of another app", request);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        driver.waitIdle(1000);
    }

    /** Lets the main looper's clock run on (the app debounces some clicks with delayed messages). */
    private void later(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        driver.waitIdle(1000);
    }

    private Map<String, Object> lastChat() {
        synchronized (driver.server.state) {
            Map<String, Object> last = null;
            for (Map<String, Object> chat : driver.server.state.chats.values()) last = chat;
            assertNotNull("no chat on the server", last);
            return last;
        }
    }

    /** Hands the user's queued notifications to the app's FCM service, as Firebase would. */
    private void deliverPushesTo(String userId) throws Exception {
        List<Map<String, Object>> queued;
        synchronized (driver.server.state) {
            queued = new ArrayList<>(driver.server.state.notifications.getOrDefault(userId, new ArrayList<>()));
            driver.server.state.notifications.remove(userId);
        }
        SPGCMListenerService service = Robolectric.setupService(SPGCMListenerService.class);
        for (Map<String, Object> n : queued) {
            if ("LOGIN".equals(n.get("type"))) continue;
            Map<String, String> data = new HashMap<>();
            data.put("notificationId", (String) n.get("notificationId"));
            data.put("type", (String) n.get("type"));
            data.put("data", (String) n.get("data"));
            data.put("fromSender", (String) n.get("from"));
            FcmStandIn.deliver(service, data);
        }
        driver.waitIdle(1500);
    }

    @Test
    public void chatOneToOne() throws Exception {
        signedInWithFriendAndGroup();
        // The new-chat list (the home FAB's AppIntents.openNewChatActivity) follows the search,
        // and back first closes the search.
        AppIntents.openNewChatActivity(driver.current());
        driver.waitIdle(1000);
        assertTrue(driver.screen(), driver.screen().contains("Bala"));
        driver.click("search");
        driver.typeIn("user_search_view", "Zed");
        assertTrue(driver.screen(), !driver.screen().contains("Bala"));
        driver.back();
        assertEquals("NewChatActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains("Bala"));
        driver.back();
        openChatWithB();
        // Blanks are no message: the send button stays hidden.
        driver.type("popup_ed_one_to_one", "   ");
        assertTrue(!driver.current().findViewById(com.callevik.android.R.id.sendMessageButton).isShown());
        driver.type("popup_ed_one_to_one", "Hello Bala");
        driver.click("sendMessageButton");
        driver.waitIdle(1000);
        Map<String, Object> sent = lastChat();
        assertEquals("Hello Bala", sent.get("text"));
        assertEquals(userA, sent.get("fromUserId"));
        assertEquals(userB, sent.get("toUserId"));

        // B answers; A's device gets the push and the reply shows in the open chat.
        driver.api("POST", "/api/core/chat", tokenB, State.map("toUserId", userA, "text", "Hi Asha", "type", "TEXT", "hash", "b-1"));
        deliverPushesTo(userA);
        assertTrue(driver.screen(), driver.screen().contains("Hi Asha"));
        assertTrue(driver.screen().contains("Hello Bala"));

        // A draft left in the box is back when the chat is opened again; the closed chat's pool thread ends.
        Thread[] pool = new Thread[1];
        ((ActivityChatScreen) driver.current()).getChatListFragment().getmChatListPresenter().mSingleChatDbThreadPool.execute(() -> pool[0] = Thread.currentThread());
        driver.type("popup_ed_one_to_one", "See you at 5");
        driver.back();
        pool[0].join(2000);
        assertFalse("pool thread still alive", pool[0].isAlive());
        openChatWithB();
        assertEquals("See you at 5", ((android.widget.EditText) driver.find("popup_ed_one_to_one")).getText().toString());
    }

    @Test
    public void groupChat() throws Exception {
        signedInWithFriendAndGroup();
        driver.click("Field Team");
        later(400);
        driver.type("popup_ed_one_to_one", "Morning team");
        driver.click("sendMessageButton");
        driver.waitIdle(1000);
        Map<String, Object> sent = lastChat();
        assertEquals("Morning team", sent.get("text"));
        assertEquals(groupId, sent.get("groupId"));

        Map<String, Object> fromB = driver.api("POST", "/api/core/chat/group", tokenB, State.map("groupId", groupId, "text", "On my way", "type", "TEXT", "mode", "BROADCAST", "hash", "b-2"));
        deliverPushesTo(userA);
        assertTrue(driver.screen(), driver.screen().contains("On my way"));
        // B's chat is a broadcast: A's app, showing this group, reports it seen (ChatStatusJob).
        driver.waitIdle(1000);
        synchronized (driver.server.state) {
            Map<String, Map<String, Object>> statuses = driver.server.state.deliveries.get((String) fromB.get("chatId"));
            assertNotNull("no status reported", statuses);
            assertEquals("SEEN", statuses.get(userA).get("status"));
        }
        // A payment chat from B shows its message in the open group chat.
        driver.api("POST", "/api/core/chat/group", tokenB, State.map("groupId", groupId, "text", "{\"message\":\"Paid for diesel\",\"currency\":\"INR\"}", "type", "PAYMENT", "mode", "BROADCAST", "hash", "b-3"));
        deliverPushesTo(userA);
        assertTrue(driver.screen(), driver.screen().contains("Paid for diesel"));
        // Members who are not A's contacts: Chitra's profile opens from her name and the screen keeps its group;
        // Dev's fails to load and is not taken for Chitra's.
        String[] chitra = driver.member("Chitra", "+919800000003", "chitra123"), dev = driver.member("Dev", "+919800000004", "dev12345");
        String companyId = driver.server.addCompany("Acme", "acme", "nonldap", "APPROVED");
        driver.api("POST", "/api/core/company/profile", chitra[1], State.map("companyId", companyId, "officialEmail", "chitra@acme.example"));
        driver.server.approveProfile(companyId, chitra[0]);
        for (String[] m : new String[][]{chitra, dev}) {
            driver.api("POST", "/api/core/group/member/" + groupId + "/" + m[0], tokenB, State.map());
            driver.api("POST", "/api/core/chat/group", m[1], State.map("groupId", groupId, "text", "Hello from " + m[0], "type", "TEXT", "mode", "BROADCAST", "hash", m[0]));
        }
        deliverPushesTo(userA);
        for (int i = 0; i < 5 && !driver.screen().contains("\"Dev\""); i++) driver.waitIdle(1000);
        driver.click("Chitra");
        assertEquals("UserProfileActivity", driver.current().getClass().getSimpleName());
        driver.back();
        assertNull(((ActivityChatScreen) driver.current()).getChatListFragment().getModelContact());
        // Server out of reach: a chat without history asks for it once, not again without end.
        driver.server.stop();
        driver.click("Dev");
        assertEquals("ActivityChatScreen", driver.current().getClass().getSimpleName());
        openChatWithB();
        int asked = historyRequests();
        driver.waitIdle(1000);
        assertEquals("asked again", asked, historyRequests());
    }

    /** The one-to-one history requests in the app's HTTP log (chuck). */
    private int historyRequests() {
        try (android.database.Cursor asked = RuntimeEnvironment.getApplication().getContentResolver().query(ChuckContentProvider.TRANSACTION_URI, null, "path LIKE ?", new String[] {"/api/core/chat/all/%"}, null)) {
            return asked.getCount();
        }
    }

    @Test
    public void sendAttachments() throws Exception {
        signedInWithFriendAndGroup();
        openChatWithB();
        sendPhotos("Site photos", photo("one.jpg"), photo("two.jpg"));
        List<Map<String, Object>> photos = chatsOfType("IMAGE");
        assertEquals(2, photos.size());
        for (Map<String, Object> chat : photos) {
            assertEquals(userB, chat.get("toUserId"));
            String media = String.valueOf(chat.get("media"));
            assertTrue(media, media.contains("url=" + driver.server.baseUrl()));
        }
        assertTrue(String.valueOf(photos.get(0)), String.valueOf(photos.get(0)).contains("Site photos"));
        // Of two picked photos the first is deleted; the caption typed then goes with the one left.
        attach("Gallery");
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("photos", Uri.fromFile(photo("three.jpg"))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(photo("four.jpg"))));
        answerOutsideRequest(picked);
        // The first one's file goes away, then the second is picked: a tap on the first's row picks it back.
        File[] copies = UtilitiesFile.getFileDirectory().listFiles();
        Arrays.sort(copies); // the picked copies' names grow with time
        copies[copies.length - 2].delete();
        stripRow(1).performClick();
        stripRow(0).performClick();
        assertEquals(0, ((ViewPager) driver.find("imageViewPager")).getCurrentItem());
        driver.click("image_delete_selection").type("edit_selection_caption", "Gate").click("selection_action_send");
        later(800);
        driver.waitIdle(2000);
        assertEquals(3, chatsOfType("IMAGE").size());
        assertTrue(String.valueOf(lastChat()), String.valueOf(lastChat()).contains("Gate"));

        // The user allows location when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Location: the map host can't be had; the screen answers as its bottom sheet's "send" does.
        attach("Location");
        assertEquals("LocationAttachmentActivity", driver.current().getClass().getSimpleName());
        // Turned while the address sheet is up, the screen comes back without it.
        new BottomSheetFragment("MG Road, Bengaluru", 12.97, 77.59, driver.current()).show(((LocationAttachmentActivity) driver.current()).getSupportFragmentManager(), "");
        driver.waitIdle(500);
        driver.current().recreate();
        driver.waitIdle(1000);
        assertFalse(driver.screen().contains("@id/shareLocation"));
        Intent place = new Intent();
        place.putExtra("HashMap", new BottomSheetFragment("MG Road, Bengaluru", 12.97, 77.59, (LocationAttachmentActivity) driver.current())
                .getLocationAnswer(77.59, 12.97, "MG Road, Bengaluru", "Meet here"));
        driver.current().setResult(Activity.RESULT_OK, place);
        driver.current().finish();
        driver.waitIdle(1500);
        Map<String, Object> location = lastChat();
        assertEquals("LOCATION", location.get("type"));
        assertTrue(String.valueOf(location.get("text")), String.valueOf(location.get("text")).contains("MG Road"));

        // A picked file whose name has no extension still reaches the attachment screen.
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice-note");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[64]);
        }
        attach("Audio");
        answerOutsideRequest(new Intent().setData(Uri.fromFile(voice)));
        assertEquals("ImageSelectionActivity", driver.current().getClass().getSimpleName());
    }

    private List<Map<String, Object>> chatsOfType(String type) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (driver.server.state) {
            for (Map<String, Object> chat : driver.server.state.chats.values()) {
                if (type.equals(chat.get("type"))) found.add(chat);
            }
        }
        return found;
    }

    /** Gallery: the picker's answer is the photos; then caption and send on the attachment screen. */
    private void sendPhotos(String caption, File... files) throws Exception {
        attach("Gallery");
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        picked.setClipData(clip);
        answerOutsideRequest(picked);
        driver.type("edit_selection_caption", caption);
        driver.click("selection_action_send");
        later(800);
        driver.waitIdle(2000);
    }

    /** The row of the attachment screen's strip at this position, scrolled into view (a row is as wide as the strip). */
    private View stripRow(int position) throws Exception {
        RecyclerView strip = driver.current().findViewById(R.id.horizontal_recycler_view);
        strip.scrollToPosition(position);
        driver.waitIdle(300);
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_selecter);
    }

    private File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void forwardChat() throws Exception {
        signedInWithFriendAndGroup();
        openChatWithB();
        sendPhotos("Gate", photo("gate.jpg"));
        Map<String, Object> photo = lastChat();
        longPressLastBubble();
        clickItem("Forward");
        driver.click("Field Team");
        driver.click("forward_button");
        driver.click("forward_button");
        driver.waitIdle(1500);
        Map<String, Object> forwarded = lastChat();
        assertEquals("IMAGE", forwarded.get("type"));
        assertEquals(groupId, forwarded.get("groupId"));
        assertEquals(((Map<?, ?>) ((List<?>) photo.get("media")).get(0)).get("url"), ((Map<?, ?>) ((List<?>) forwarded.get("media")).get(0)).get("url"));
    }

    /** Long-presses the newest chat bubble. */
    private void longPressLastBubble() throws Exception {
        driver.screen(); // lays the screen out, so the list has its rows
        android.view.ViewGroup list = (android.view.ViewGroup) driver.find("chat_recycle_view");
        View v = list.getChildAt(list.getChildCount() - 1);
        while (!v.performLongClick() && v instanceof android.view.ViewGroup && ((android.view.ViewGroup) v).getChildCount() > 0) {
            v = ((android.view.ViewGroup) v).getChildAt(((android.view.ViewGroup) v).getChildCount() - 1);
        }
        driver.waitIdle(800);
    }

    @Test
    public void commentOnTopic() throws Exception {
        signedInWithFriendAndGroup();
        Map<String, Object> topic = driver.api("POST", "/api/core/chat/group", tokenB,
                State.map("groupId", groupId, "text", "Stock count on Friday?", "type", "TEXT", "mode", "TOPIC", "hash", "b-3"));
        deliverPushesTo(userA);
        // An earlier comment of A's on the topic failed to send: the topic stays marked as not all sent.
        java.util.UUID topicId = java.util.UUID.fromString((String) topic.get("chatId"));
        com.callevik.android.models.ModelComment failed = new com.callevik.android.models.ModelComment("Count done?",
                java.util.UUID.fromString(userA), topicId, java.util.UUID.fromString(groupId));
        failed.setStatus("SUBMISSION_FAILED");
        failed.setRetry(true);
        com.callevik.android.models.ModelComment.upsert(failed, false, false);
        driver.click("Field Team");
        later(400);
        longPressLastBubble();
        clickItem("Comment");
        driver.type("popup_ed_comment", "Yes, after lunch");
        driver.click("send_comment_Image_Button");
        driver.waitIdle(1500);
        assertEquals(false, ORMQueries.getChatWithId(topicId).isAllCommentsSent());
        synchronized (driver.server.state) {
            assertEquals(1, driver.server.state.comments.size());
            Map<String, Object> comment = driver.server.state.comments.values().iterator().next();
            assertEquals("Yes, after lunch", comment.get("commentText"));
            assertEquals(topic.get("chatId"), comment.get("chatId"));
            assertEquals(userA, comment.get("fromUserId"));
            assertEquals(1, driver.server.state.chats.get((String) topic.get("chatId")).get("commentCount"));
        }
    }

    @Test
    public void whoReadABroadcast() throws Exception {
        signedInWithFriendAndGroup(true);
        driver.click("Field Team");
        later(400);
        driver.click("broadCastImageView");
        driver.type("popup_ed_one_to_one", "Office closed Monday");
        driver.click("broadcastMessageButton");
        driver.waitIdle(1500);
        Map<String, Object> broadcast = lastChat();
        assertEquals("BROADCAST", broadcast.get("mode"));
        // B's app reports the broadcast seen.
        driver.api("POST", "/api/core/entityDeliveryStatus", tokenB,
                State.map("entityId", broadcast.get("chatId"), "entityType", "CHAT", "groupId", groupId, "status", "SEEN"));
        longPressLastBubble();
        clickItem("Message status");
        assertEquals("EntityStatusActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains("Bala"));
    }

    @Test
    public void pollAndVote() throws Exception {
        signedInWithFriendAndGroup();
        driver.click("Field Team");
        later(400);
        driver.click("pollOptionLayout");
        driver.type("question_edit_view", "Team lunch on?");
        driver.type("add_option_edit_text", "Thursday");
        driver.click("add_option_text_view");
        // One option is not a poll.
        driver.click("button_create_poll");
        assertEquals("PollViewActivity", driver.current().getClass().getSimpleName());
        assertEquals(driver.current().getString(com.callevik.android.R.string.At_least_2_optopns_are_needed), driver.toast());
        driver.type("add_option_edit_text", "Friday");
        driver.click("add_option_text_view");
        driver.click("button_create_poll");
        driver.waitIdle(1500);
        Map<String, Object> pollChat = lastChat();
        assertEquals("POLL", pollChat.get("type"));
        String pollId = (String) ((Map<?, ?>) pollChat.get("poll")).get("pollId");

        // B votes Thursday from B's app; A chooses nothing first (refused here), then Friday.
        driver.api("POST", "/api/core/polls/votes", tokenB, State.map("pollId", pollId, "answer", State.map("poll", "Thursday"), "hash", "b-4"));
        driver.click("submit_button");
        synchronized (driver.server.state) {
            assertEquals(1, ((Map<?, ?>) driver.server.state.polls.get(pollId).get("votes")).size());
        }
        driver.click("Friday");
        driver.click("submit_button");
        driver.waitIdle(1000);
        synchronized (driver.server.state) {
            Map<?, ?> votes = (Map<?, ?>) driver.server.state.polls.get(pollId).get("votes");
            assertEquals(2, votes.size());
            assertEquals("Friday", ((Map<?, ?>) ((Map<?, ?>) votes.get(userA)).get("answers")).get("poll"));
        }
        assertTrue(driver.screen(), driver.screen().contains("Total votes cast: 2"));
        // A voter's ten-digit phone number still lists under "Show all votes".
        synchronized (driver.server.state) {
            ((Map<String, Object>) ((Map<?, ?>) driver.server.state.polls.get(pollId).get("votes")).get(userB)).put("phoneNumber", 9812345678L);
        }
        longPressLastBubble();
        clickItem("Show all votes");
        assertEquals("ShowResultActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains("Bala"));
        driver.back();

        // A date picked with the time dialog cancelled leaves date-only text: no poll goes out without that expiry.
        driver.click("pollOptionLayout");
        driver.type("question_edit_view", "Team dinner on?");
        for (String day : new String[] {"Monday", "Tuesday"}) {
            driver.type("add_option_edit_text", day);
            driver.click("add_option_text_view");
        }
        ((android.widget.TextView) driver.find("expires_on_date_time_text_view")).setText("20 Dec 2030");
        driver.click("button_create_poll");
        driver.waitIdle(1500);
        assertEquals("PollViewActivity", driver.current().getClass().getSimpleName());
        assertEquals(pollId, ((Map<?, ?>) lastChat().get("poll")).get("pollId"));
    }
}
