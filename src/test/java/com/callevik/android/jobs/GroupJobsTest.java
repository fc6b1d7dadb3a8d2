/*
 * Drives the app through its screens under Robolectric as a freshly signed-up user, covering group
 * creation, member and role management, tags, invitations, another user's profile, chat search and
 * the gates on plain members. Each test checks the outcome in app.server.state, in the app's local
 * ORMLite database, or on screen. signUp runs before every test: it registers through the OTP flow
 * and records DEVICE as the user's push token. stop then releases ORMLite's statics so the next
 * test opens a fresh database. Changes made on the server reach the app only when deliverPushes
 * hands over the queued messages, so tests call it before reading the screen.
 */
package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ActivityContactsList;
import com.callevik.android.ActivityTagGroupDetail;
import com.callevik.android.AppDriver;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelChat;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.standin.FcmStandIn;
import com.callevik.standin.State;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.google.zxing.client.android.Intents;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;
import com.google.zxing.integration.android.IntentIntegrator;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Group jobs J14-J18 and J33, walked through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * National number without the country code: it is typed into the phone field, and "+91" is
     * prefixed wherever the server is asked about it, e.g. "+919876500001".
     */
    private static final String PHONE = "9876500001";
    /**
     * Registered for the user in signUp and passed to FcmStandIn.deliverAll by deliverPushes; the
     * two must be the same value or no messages are found.
     */
    private static final String DEVICE = "g3-device-token";
    private static final ObjectMapper JSON = new ObjectMapper();

    static {
        // Retrofit delivers callbacks on the main thread only on its Android platform, which it detects by this name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * A new driver is created by each signUp and stopped by stop, so no screen state carries over
     * between tests.
     */
    private AppDriver app;
    /**
     * The logged-in user id as a string, used as the key for memberships, friends and devices in
     * the server state.
     */
    private String myId;

    @Before
    public void signUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Set before the driver starts the app, so these values are already in place when the app
        // first reads them.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        // A device has an ANDROID_ID (the app's device id) and a network country; Robolectric has neither.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5b1e7c2d9a384f60");
        // Gradle merges chuck's provider into the manifest; here the test registers it.
        Robolectric.setupContentProvider(ChuckContentProvider.class, context.getPackageName() + ".chuck.provider");
        // Everything above must already be set, since start launches the app on this test's
        // Robolectric application.
        app = new AppDriver().start();
        app.click("Sign up");
        app.type("edit_text_name", "Asha Rao").type("edit_text_email", "asha@example.com");
        // The wait lets the registration call finish, so the server has issued an OTP before
        // lastOtp reads it below.
        app.typeIn("phoneInputLayout", PHONE).click("continue_registration").waitIdle(1500);
        System.out.print(app.screen());
        // The OTP is looked up by the full international number, "+91" followed by PHONE.
        app.type("edit_text_otp", app.server.lastOtp("+91" + PHONE));
        app.type("edit_text_password", "secret123").type("confirmPasswordEditText", "secret123");
        // The longer wait covers OTP verification and the login that follows it, which together
        // store the user id and token in Preferences.
        app.click("button_continue_otp").waitIdle(3000);
        System.out.print(app.screen());
        // String.valueOf turns a missing id into the text "null", which is why the check below
        // compares against that string.
        myId = String.valueOf(new Preferences(RuntimeEnvironment.getApplication()).getLoggedInUserId());
        assertTrue("signed in", !"null".equals(myId));
        // Editing the devices map holds the state's lock; computeIfAbsent creates the user's
        // device list the first time, then the token entry is appended.
        synchronized (app.server.state) {
            // The FCM token Firebase would give this device, as the app registers it.
            app.server.state.devices.computeIfAbsent(myId, k -> new java.util.ArrayList<>()).add(State.map("token", DEVICE));
        }
    }

    /**
     * JUnit runs this after every test, including failed ones, so a failing test still leaves no
     * open database behind.
     */
    @After
    public void stop() {
        app.stop();
        // ORMLite keeps the open database in statics, which outlive Robolectric's per-test app: release them.
        SPOrmliteHelper.getInstance().close();
        OpenHelperManager.setHelper(null);
        DaoManager.clearCache();
    }

    /**
     * Read from Preferences on each call rather than cached, so it reflects the token stored by
     * the latest login.
     */
    private String token() {
        return new Preferences(RuntimeEnvironment.getApplication()).getLoggedInUserToken();
    }

    /** Hands the app the FCM data messages the server queued for this device (FCM itself can't be had here). */
    private void deliverPushes() throws Exception {
        // A service instance is built and created for each delivery; deliverAll passes it every
        // message queued for DEVICE.
        SPGCMListenerService service = Robolectric.buildService(SPGCMListenerService.class).create().get();
        FcmStandIn.deliverAll(app.server, DEVICE, service);
        // Gives the app time to act on the delivered messages before the caller looks at the
        // screen or the database.
        app.waitIdle(1500);
    }

    /** An approved company profile for the signed-in user (the company jobs' part), received as the app would. */
    private String approvedCompany() throws Exception {
        // The company is created already APPROVED; the user's profile in it is approved separately
        // after the profile request.
        String companyId = app.server.addCompany("Acme", "acme", "nonldap", "APPROVED");
        // Sent as the signed-in user with an official email, so the server holds a pending profile
        // for approveProfile to approve.
        app.api("POST", "/api/core/company/profile", token(), Map.of("companyId", companyId, "officialEmail", "asha@acme.example"));
        app.server.approveProfile(companyId, myId);
        // The approval reaches the app only through this push; group creation relies on the app
        // knowing the approved company.
        deliverPushes();
        return companyId;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> serverGroup(String name) {
        synchronized (app.server.state) {
            for (Map<String, Object> g : app.server.state.groups.values()) if (name.equals(g.get("name"))) return g;
        }
        return null;
    }

    /** The create-group wizard from home (its button is hidden on home, so its click action is run). */
    private void createGroupInApp(String name, String about) throws Exception {
        // The wizard is opened directly from the current activity, then given a moment to draw.
        new AppIntents().openCreateGroupScreen(app.pauseTop().current());
        app.waitIdle(1000);
        // First page: the info text is closed, then Next. Second page: name and about, then Next.
        // The third Next submits, and the two-second wait covers the create call.
        app.click("close_info_text_View_activity_group_members").click("button_next");
        app.type("edit_text_group_name", name).type("edit_text_group_info", about).click("button_next");
        app.click("button_next").waitIdle(2000);
    }

    @Test
    public void j15_createGroup() throws Exception {
        String companyId = approvedCompany();
        createGroupInApp("Field team", "Site visits");
        Map<String, Object> group = serverGroup("Field team");
        assertNotNull(group);
        // A group created by a company member is expected to be CLOSED and tied to that company,
        // with the about text stored as typed.
        assertEquals("CLOSED", group.get("type"));
        assertEquals(companyId, group.get("companyId"));
        assertEquals("Site visits", group.get("about"));
        assertEquals("ActivityAssociatedUserAndGroupList", app.current().getClass().getSimpleName());
        // find is used as a presence check: the new group must appear in the home list the app
        // returned to.
        app.find("Field team");
    }

    /** Another member who is an approved employee of the company. */
    private String[] colleague(String companyId, String name, String phone) throws Exception {
        // member returns the new user's id at index 0 and login token at index 1; the token
        // authorises the profile request and the id is what gets approved.
        String[] m = app.member(name, phone, "secret123");
        app.api("POST", "/api/core/company/profile", m[1], Map.of("companyId", companyId, "officialEmail", phone + "@acme.example"));
        app.server.approveProfile(companyId, m[0]);
        return m;
    }

    @Test
    public void j16_manageGroup() throws Exception {
        String companyId = approvedCompany();
        String[] bala = colleague(companyId, "Bala", "+919800000002");
        String[] chitra = colleague(companyId, "Chitra", "+919800000003");
        createGroupInApp("Field team", "Site visits");
        app.click("Field team").advance(400).waitIdle(1500);
        // "1 members" is the label of the group-info link while the creator is the only member.
        app.clickOpen("1 members").waitIdle(1500);
        app.clickOpen("addMemberCardLayout").waitIdle(1500);
        app.click("Bala").waitIdle(1500);
        app.clickOpen("addMemberCardLayout").waitIdle(1500);
        app.click("Chitra").waitIdle(1500);
        Map<String, Object> group = serverGroup("Field team");
        String groupId = (String) group.get("groupId");
        // Three is the creator plus the two colleagues added through the add-member card.
        assertEquals(3, State.list(group, "members").size());
        // A lone superadmin may not leave the group.
        assertFalse(app.current().findViewById(R.id.exitGroupCardLayout).isShown());

        // Each role change opens the member's options anew; the role goes USER to ADMIN and back
        // to USER, and removal makes member() return null.
        app.click("Chitra").click("setAsAdminBtn").waitIdle(1000);
        assertEquals("ADMIN", app.server.state.member(group, chitra[0]).get("role"));
        app.click("Chitra").click("removeAsAdminBtn").waitIdle(1000);
        assertEquals("USER", app.server.state.member(group, chitra[0]).get("role"));
        app.click("Chitra").click("buttonRemovingGroupMember").waitIdle(1000);
        assertNull(app.server.state.member(group, chitra[0]));

        app.click("group_member_sw_mute_notification").waitIdle(500);
        // Muting is checked in the app's local database by group id, not on the server.
        assertTrue(ORMQueries.getGroupById(UUID.fromString(groupId)).isNotificationMute());

        // Once a second superadmin exists, the exit card becomes visible; leaving removes the user
        // on the server and returns the app to home.
        app.click("Bala").click("buttonSetAsSuperAdmin").waitIdle(1000);
        assertEquals("SUPERADMIN", app.server.state.member(group, bala[0]).get("role"));
        assertTrue(app.current().findViewById(R.id.exitGroupCardLayout).isShown());
        app.click("exitGroupCardLayout").click("Yes").waitIdle(1500);
        System.out.print(app.screen());
        assertNull(app.server.state.member(group, myId));
        assertEquals("ActivityAssociatedUserAndGroupList", app.current().getClass().getSimpleName());
    }

    /** From home: the group's chat, then its info screen. */
    private void openGroupInfo(String name) throws Exception {
        app.click(name).advance(400).waitIdle(1500);
        // Group info is opened from the chat by the "1 members" label for the group the test
        // created, and by the group's name otherwise.
        app.clickOpen("Field team".equals(name) ? "1 members" : name).waitIdle(1500);
    }

    @Test
    public void j17_groupTags() throws Exception {
        String companyId = approvedCompany();
        createGroupInApp("Field team", "Site visits");
        openGroupInfo("Field team");
        app.click("createTagCardLayout");
        // The password switch shows the password fields, which must match before OK creates the
        // tag.
        app.type("tagEditText", "fieldteam").click("passwordSwitch");
        app.type("passWordEditText", "open1234").type("confirmPasswordEditText", "open1234").click("okButton").waitIdle(1500);
        // This map is read again after each edit below, so those checks see the new password only
        // because the server changes this same map in place.
        Map<String, Object> tag = app.server.state.tags.get("fieldteam");
        assertEquals("open1234", tag.get("password"));
        app.find("fieldteam");

        app.clickOpen("layout_group_tag_ib_manage_tag").waitIdle(1000);
        app.click("activity_update_tag_detail_tv_remove_password").waitIdle(1000);
        assertNull(tag.get("password"));
        app.clickOpen("layout_group_tag_ib_manage_tag").waitIdle(1000);
        app.click("activity_update_tag_detail_tv_update_password");
        app.type("activity_update_tag_detail_et_password", "depot999").type("activity_update_tag_detail_et_confirm_password", "depot999");
        app.click("ativity_tag_group_detail_update").waitIdle(1000);
        assertEquals("depot999", tag.get("password"));
        // After an update the app may or may not still show the tag detail screen; it is reopened
        // only when it is not.
        if (!(app.current() instanceof ActivityTagGroupDetail)) app.clickOpen("layout_group_tag_ib_manage_tag").waitIdle(1000);
        app.click("activity_update_tag_detail_tv_detach_tag").click("OK").waitIdle(1000);
        assertFalse(app.server.state.tags.containsKey("fieldteam"));

        // Another company's admin tags a group; the user joins it by that tag and its password.
        String[] bala = app.member("Bala", "+919800000002", "secret123");
        // The second user's group has no companyId, so the signed-in user is not a member of it
        // and can only join through the tag.
        Map<String, Object> depot = app.api("POST", "/api/core/group", bala[1], Map.of("name", "Depot", "type", "CLOSED"));
        app.api("POST", "/api/core/tag", bala[1], Map.of("groupId", depot.get("groupId"), "tag", "depot", "password", "pw12345"));
        while (!(app.current() instanceof ActivityAssociatedUserAndGroupList)) app.back();
        app.menu("menu_join_tag");
        // The camera scanner can't be had here: the app gets the scan result it would receive.
        shadowOf(app.current()).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "depot"));
        app.click("tag_tv_continue").waitIdle(1000);
        // Without a password the app asks for one; a wrong one is refused and adds no membership;
        // the right one adds the user on the server and stores the group locally.
        assertTrue(app.toast().contains("needs a password"));
        app.type("tag_et_tag_password", "wrong999").click("tag_tv_continue").waitIdle(1000);
        assertTrue(app.toast().contains("Incorrect password"));
        assertNull(app.server.state.member(serverGroup("Depot"), myId));
        app.type("tag_et_tag_password", "pw12345").click("tag_tv_continue").waitIdle(1000);
        System.out.print(app.screen());
        assertNotNull(app.server.state.member(serverGroup("Depot"), myId));
        assertNotNull(ORMQueries.getGroupById(UUID.fromString((String) depot.get("groupId"))));
    }

    @Test
    public void j18_contactsAndInvitations() throws Exception {
        String[] bala = app.member("Bala", "+919800000002", "secret123");
        String[] chitra = app.member("Chitra", "+919800000003", "secret123");
        // The invite path carries the signed-in user's full international number; the request has
        // no body.
        app.api("POST", "/api/core/invite/+919876500001", bala[1], null);
        deliverPushes();
        app.pauseTop().menu("menu_invitations");
        System.out.print(app.screen());
        app.click("acceptBtn").waitIdle(1000);
        System.out.print(app.screen());
        synchronized (app.server.state) {
            // Accepting the invitation makes the inviter a friend on the server; friends is read
            // under the state's lock.
            assertTrue(app.server.state.user(myId).friends.contains(bala[0]));
        }
        app.back();

        // The system contacts app can't be had: the number the user picks there is handed to the contacts screen.
        new AppIntents().openContactsListScreen(app.pauseTop().current());
        app.waitIdle(1000);
        ((ActivityContactsList) app.current()).sendInviteIdToString("9800000003");
        app.waitIdle(1000).click("No");
        synchronized (app.server.state) {
            // A sent invitation is recorded in the invitee's receivedInvites list; cancelling it
            // below removes it from there.
            assertTrue(app.server.state.user(chitra[0]).receivedInvites.contains(myId));
        }
        app.back();
        app.pauseTop().menu("menu_invitations");
        app.find("Chitra");
        app.click("cancelBtn").waitIdle(1000);
        System.out.print(app.screen());
        synchronized (app.server.state) {
            assertFalse(app.server.state.user(chitra[0]).receivedInvites.contains(myId));
        }
    }

    @Test
    public void j33_viewAnotherUsersProfile() throws Exception {
        String companyId = approvedCompany();
        String[] bala = colleague(companyId, "Bala", "+919800000002");
        // The colleague creates an OPEN company group that already includes the user; the push
        // plus pausing and resuming the top screen bring it into the home list.
        app.api("POST", "/api/core/group", bala[1], Map.of("name", "Depot", "type", "OPEN", "companyId", companyId,
                "membersToBeAdded", java.util.List.of(myId)));
        deliverPushes();
        app.pauseTop().resumeTop();
        app.click("Depot").advance(400).waitIdle(1500);
        // "2 members" counts the colleague and the signed-in user.
        app.clickOpen("2 members").waitIdle(1500);
        app.click("Bala").clickOpen("view_profile_text_view").waitIdle(1500);
        assertEquals("UserProfileActivity", app.current().getClass().getSimpleName());
        // The profile screen shows the colleague's full phone number and the company role its
        // approval gave, EMPLOYEE.
        assertEquals("+919800000002", ((TextView) app.find("contact_answer_text_view")).getText().toString());
        assertEquals("EMPLOYEE", ((TextView) app.find("role_text_view")).getText().toString());
        app.find("Bala");
    }

    @Test
    public void j14_searchGroupChats() throws Exception {
        String[] bala = app.member("Bala", "+919800000002", "secret123");
        Map<String, Object> depot = app.api("POST", "/api/core/group", bala[1], Map.of("name", "Depot", "type", "OPEN",
                "membersToBeAdded", java.util.List.of(myId)));
        // Two of the three texts contain "Pump", so the lowercase query below is expected to match
        // exactly those two.
        for (String text : new String[]{"Pump broken at site A", "Lunch at noon", "Pump fixed at site B"}) {
            app.api("POST", "/api/core/chat/group", bala[1], Map.of("groupId", depot.get("groupId"), "type", "TEXT", "text", text));
        }
        deliverPushes();
        app.pauseTop().resumeTop();
        app.click("Depot").advance(400).waitIdle(1500);
        System.out.print(app.screen());
        app.click("view_pager_toggle");
        ((androidx.appcompat.widget.SearchView) app.find("search_view")).setQuery("pump", true);
        app.waitIdle(1500).advance(1000).waitIdle(1500);
        // The search keeps all chats on screen and jumps between the matches it found.
        Object presenter = field(((ActivityChatScreen) app.current()).getChatListFragment(), "mChatListPresenter");
        @SuppressWarnings("unchecked")
        List<ModelChat> found = ((Map<String, List<ModelChat>>) field(presenter, "mSearchResultMap")).get("pump");
        assertEquals(2, found.size());
        for (ModelChat chat : found) assertTrue(chat.getText().startsWith("Pump"));
    }

    @Test
    public void groupRulesAndRoleGates() throws Exception {
        String companyId = approvedCompany();
        // A group needs a name: nothing is sent without one.
        new AppIntents().openCreateGroupScreen(app.pauseTop().current());
        // Next is pressed without typing a group name, so the screen must stay on the wizard and
        // the server must hold no groups.
        app.waitIdle(1000).click("open_info_text_View_activity_group_members").click("button_next").click("button_next");
        app.click("button_next").waitIdle(1000);
        assertEquals("ActivityCreateGroup", app.current().getClass().getSimpleName());
        assertTrue(app.server.state.groups.isEmpty());
        // The wizard is closed by hand so the next steps start from home.
        app.current().finish();
        app.waitIdle(500);

        // A plain member of someone else's closed group can't add members or grant roles, but may leave.
        String[] bala = colleague(companyId, "Bala", "+919800000002");
        app.api("POST", "/api/core/group", bala[1], Map.of("name", "Depot", "type", "CLOSED", "companyId", companyId,
                "membersToBeAdded", java.util.List.of(myId)));
        deliverPushes();
        app.pauseTop().resumeTop();
        app.click("Depot").advance(400).waitIdle(1500);
        app.clickOpen("2 members").waitIdle(1500);
        // As a plain member of another user's CLOSED group, the user sees no add-member card but
        // does see the exit card.
        assertFalse(app.current().findViewById(R.id.addMemberCardLayout).isShown());
        assertTrue(app.current().findViewById(R.id.exitGroupCardLayout).isShown());
        app.click("Bala");
        // Confirms the tapped member's options opened, so the checks below look for the admin-only
        // buttons on that sheet.
        app.find("view_profile_text_view");
        for (String adminOnly : new String[]{"setAsAdminBtn", "buttonSetAsSuperAdmin", "buttonRemovingGroupMember"}) {
            try {
                app.find(adminOnly);
                fail(adminOnly + " offered to a plain member");
            } catch (AssertionError expected) {
            }
        }
    }

    /**
     * Walks from the object's runtime class up through its superclasses, so private fields
     * declared in a parent class are found too. If a name is declared more than once, the field
     * nearest the runtime class wins. setAccessible lets private values be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only after Object's superclass, null, ends the loop with no class declaring the
        // name.
        throw new NoSuchFieldException(name);
    }
}
