package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ActivityCreateDirectory;
import com.callevik.android.AppDriver;
import com.callevik.android.DashBoardFragment;
import com.callevik.android.R;
import com.callevik.android.Fragments.SpinnerFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.callevik.android.Jackson.FormQueryResult;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.NewsFeedFragment;
import com.callevik.android.models.NewsFeedModel;
import com.callevik.android.models.ReportData;
import com.callevik.android.ui.reports.ReportDailogFragment;
import com.callevik.android.ui.reports.ReportDataActivity;
import com.callevik.android.ui.reports.fragment.ReportDataDialog;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.media.GalleryEventBus;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.ui.mediafragment.MediaFragment;
import com.callevik.standin.AreaState;
import com.callevik.standin.FcmStandIn;
import com.callevik.standin.State;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** J24-J28: form insights, dashboard tiles and reports, news feed posts, the news reader, media directories. */
@RunWith(RobolectricTestRunner.class)
public class InsightJobsTest {

    private static final String PHONE = "9876500001";
    private AppDriver app;

    private String userId;
    private String companyId;
    private String feedNodeId;
    private String groupId;
    private boolean withGroup;
    private boolean withForm;
    private String formId;
    private String raviToken;
    private String reportNodeId;
    private Map<String, Object> reportDefinition;
    private String role = "ADMIN";

    /**
     * Registers a new user through Login -> Sign up -> RegisterActivity and lands on home. While the
     * OTP is pending (the account exists), the operator puts the user into an approved company as
     * its ADMIN, with a feed node, so the login payload carries both.
     */
    private AppDriver signedIn() throws Exception {
        // ORMLite keeps its open helper in a static; each test's app gets its own database.
        OpenHelperManager.setHelper(null);
        app = new AppDriver().onDevice().start();
        app.click("Sign up");
        app.type("edit_text_name", "Asha Rao");
        app.type("edit_text_email", "asha@example.com");
        app.typeIn("phoneInputLayout", "+91" + PHONE);
        app.click("continue_registration");
        app.waitIdle(1500);
        State state = app.server.state;
        synchronized (state) {
            userId = state.userByPhone("+91" + PHONE).userId;
            companyId = app.server.addCompany("Acme Power", "acme", "nonldap", "APPROVED");
            state.profiles.add(State.map("companyId", companyId, "companyName", "Acme Power", "subdomain", "acme",
                    "userId", userId, "role", role, "status", "APPROVED", "officialEmail", "asha@acme.example"));
            feedNodeId = AreaState.of(state).addNavigationNode(companyId, null, "Company news", "FEED", null, null);
        }
        if (withGroup) {
            // Another member makes a group with this user in it and makes the user its superadmin.
            String token = app.member("Ravi Kumar", "+919876500002", "secret123")[1];
            Map<String, Object> group = app.api("POST", "/api/core/group", token, State.map("name", "Site team", "type", "CLOSED",
                    "membersToBeAdded", Arrays.asList(userId)));
            groupId = (String) group.get("groupId");
            app.api("POST", "/api/core/group/superadmin/" + groupId + "/" + userId, token, null);
            raviToken = token;
        }
        if (withForm) {
            String token = raviToken;
            // A form with a saved insight query (answers counted per site), and three answers.
            Map<String, Object> schema = State.map("type", "object", "properties", State.map(
                    "site", State.map("type", "string", "title", "Site"), "reading", State.map("type", "number", "title", "Reading")));
            Map<String, Object> form = app.api("POST", "/api/core/form", token, State.map("groupId", groupId, "name", "Boiler inspection",
                    "schema", schema));
            formId = (String) form.get("formId");
            Map<String, Object> query = State.map("queryId", UUID.randomUUID().toString(), "formId", formId, "groupId", groupId,
                    "queryName", "Inspections per site", "fieldName", "site", "fieldType", "string", "operations", Arrays.asList("count"),
                    "groupBy", Arrays.asList("site"), "chartType", 0, "dateRange", "Last 7 days", "display", "site", "hidden", false);
            app.api("PUT", "/api/core/form", token, State.map("formId", formId, "groupId", groupId, "name", "Boiler inspection",
                    "schema", schema, "queries", Arrays.asList(query)));
            for (Object[] a : new Object[][]{{"North", 7}, {"North", 9}, {"South", 4}}) {
                app.api("POST", "/api/core/forms/answers", token, State.map("groupId", groupId, "formId", formId,
                        "answer", State.map("site", a[0], "reading", a[1])));
            }
            // The company's dashboard: a parent tile with a table report over the form's answers.
            synchronized (app.server.state) {
                AreaState areas = AreaState.of(app.server.state);
                String parent = areas.addNavigationNode(companyId, null, "Operations", "NODE", null, null);
                reportNodeId = areas.addNavigationNode(companyId, parent, "Inspections", "REPORT",
                        State.map("type", "TABLE", "sources", Arrays.asList(State.map("groupId", groupId, "formId", formId))),
                        Arrays.asList(reportDefinition = State.map("reportId", UUID.randomUUID().toString(), "title", "Inspections", "chartType", "TABLE",
                                "columns", Arrays.asList(State.map("key", "site", "title", "Site"), State.map("key", "reading", "title", "Reading")))));
            }
        }
        app.type("edit_text_otp", app.server.lastOtp("+91" + PHONE));
        app.type("edit_text_password", "secret123");
        app.type("confirmPasswordEditText", "secret123");
        app.click("button_continue_otp");
        app.waitIdle(3000);
        return app;
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** J26: a company admin posts twice to the feed node, deletes one, likes and comments on the other. */
    @Test
    public void feedPosts() throws Exception {
        signedIn();
        app.click("Home");
        // A poll whose stored single-choice answer is no longer one of its options shows with none checked.
        Map<String, Object> poll = api("POST", "/api/core/feeds/posts", State.map("nodeId", feedNodeId, "postType", "POLL", "poll", State.map(
                "pollId", UUID.randomUUID().toString(), "config", State.map("ttl", System.currentTimeMillis() + 86400000L),
                "vote", State.map("answers", State.map("poll", "Maybe")), "schema", State.map("properties", State.map("poll",
                        State.map("type", "string", "title", "Lunch?", "enum", Arrays.asList("Yes", "No")))))));
        app.click("View all posts").waitIdle(1500);
        assertEquals(-1, ((android.widget.RadioGroup) app.find("fieldRadioGroup")).getCheckedRadioButtonId());
        api("DELETE", "/api/core/feeds/posts/" + feedNodeId + "/" + poll.get("postId"));
        app.click("write_something_text_view");
        app.click("create_post_material_button");
        app.advance(500);
        assertEquals("Please enter what you want to share", app.toast());
        app.back();
        for (String text : new String[]{"Plant 2 is back online", "Safety drill on Friday"}) {
            app.click("write_something_text_view");
            app.type("caption_edit_text", text);
            app.click("create_post_material_button");
            app.advance(500).waitIdle(1500);
        }
        app.click("option_menu_image_view");
        pick("Delete");
        app.click("Like");
        app.advance(500).waitIdle(1000);
        app.click("Comments");
        app.type("popup_ed_comment", "Thanks for the heads-up");
        app.click("send_comment_Image_Button");
        app.waitIdle(1500);
        app.back();

        List<Map<String, Object>> posts = api("GET", "/api/core/feeds/posts/" + feedNodeId);
        assertEquals(1, posts.size());
        Map<String, Object> post = posts.get(0);
        assertEquals("Plant 2 is back online", post.get("message"));
        assertEquals(1, ((Map<?, ?>) post.get("likeInfo")).get("likeCount"));
        assertEquals(true, ((Map<?, ?>) post.get("likeInfo")).get("selfLike"));
        List<Map<String, Object>> comments = api("GET", "/api/core/comments/" + post.get("postId"));
        assertEquals(1, comments.size());
        assertEquals("Thanks for the heads-up", comments.get(0).get("commentText"));
    }

    /**
     * J27: the home's News tab lists the newsapi.org articles for its tags; a cancelled tag changes
     * nothing, each added tag reloads it; an article opens its page.
     */
    @Test
    public void newsReader() throws Exception {
        signedIn();
        for (String text : new String[]{"Examplecorp opens a solar plant", "Wind farm at Kutch commissioned", "Canteen menu"}) {
            api("POST", "/api/core/feeds/posts", State.map("nodeId", feedNodeId, "message", text, "postType", "TEXT"));
        }
        // The tab loads as home opens: the app is started again, now that the posts exist.
        app.startActivity(app.current().getPackageManager().getLaunchIntentForPackage(app.current().getPackageName()));
        app.waitIdle(1500);
        app.click("News");
        NewsFeedFragment news = (NewsFeedFragment) ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("home_tab_N");
        app.click("addNewsTagButton");
        app.typeIn("custom", "wind");
        app.click("Cancel");
        app.waitIdle(1500);
        assertEquals(Arrays.asList("Examplecorp opens a solar plant"), titles(news));

        for (String tag : new String[]{"wind", "canteen"}) {
            app.click("addNewsTagButton");
            app.typeIn("custom", tag);
            app.click("Ok");
            app.waitIdle(1500);
        }
        assertEquals(Arrays.asList("Canteen menu", "Wind farm at Kutch commissioned", "Examplecorp opens a solar plant"), titles(news));
        // The default tag and the added ones are white text on a coloured token.
        ViewGroup tags = news.getView().findViewById(R.id.layoutForNewsFeedTags);
        assertEquals(3, tags.getChildCount());
        for (int i = 0; i < tags.getChildCount(); i++) {
            View token = tags.getChildAt(i);
            int text = ((TextView) token.findViewById(R.id.name)).getCurrentTextColor();
            assertTrue(token.getBackground() instanceof ColorDrawable && ((ColorDrawable) token.getBackground()).getColor() != text);
        }
        app.click("Canteen menu");
        assertEquals("HTMLViewActivity", app.current().getClass().getSimpleName());
        String url = shadowOf((WebView) app.find("htmlViewActivityWebView")).getLastLoadedUrl();
        // Fetched as the app's own calls are (OkHttp): the JDK's TLS breaks once Robolectric's Conscrypt is installed.
        assertTrue(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string().contains("Canteen menu"));
    }

    /** The post bar and the post options are for company admins: a plain employee only reads and likes. */
    @Test
    public void employeeCannotPostOrDelete() throws Exception {
        role = "EMPLOYEE";
        signedIn();
        api("POST", "/api/core/feeds/posts", State.map("nodeId", feedNodeId, "message", "Town hall at 5", "postType", "TEXT"));
        app.click("Home");
        app.click("View all posts");
        assertEquals(View.GONE, app.current().findViewById(R.id.attach_post_layout).getVisibility());
        app.click("option_menu_image_view");
        Dialog options = ShadowDialog.getLatestDialog();
        assertFalse(options != null && options.isShowing() && options.findViewById(R.id.simpleListView) != null);
        assertEquals(1, ((List<?>) api("GET", "/api/core/feeds/posts/" + feedNodeId)).size());
    }

    private static List<String> titles(NewsFeedFragment news) {
        List<String> titles = new ArrayList<>();
        for (NewsFeedModel article : news.newsFeedModels) titles.add(article.getTitle());
        return titles;
    }

    /** J24: the form's saved insight query is run on the server; its result is stored and charted. */
    @Test
    public void formInsights() throws Exception {
        withGroup = true;
        withForm = true;
        signedIn();
        // Opening the group's chat screen fetches the group with its forms.
        app.click("Site team");
        app.advance(1000).waitIdle(2000);
        Menu menu = ((Toolbar) app.current().findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_form_insights).isVisible());
        menu.performIdentifierAction(R.id.menu_form_insights, 0);
        app.waitIdle(500);
        // "No result found" only when a search leaves the list empty. This list's search view is
        // hidden, so the query goes straight to the list's query handler.
        SpinnerFragment list = (SpinnerFragment) app.current().getFragmentManager().findFragmentByTag("spinnerFragment");
        View noResult = list.getView().findViewById(R.id.noResultFound);
        assertFalse(noResult.isShown());
        list.onQueryTextChange("no such form");
        assertTrue(noResult.isShown());
        list.onQueryTextChange("");
        pick("Boiler inspection");
        app.waitIdle(3000);
        FormQueryResult result = ORMQueries.getFormQueryResultByFormId(UUID.fromString(formId));
        assertEquals(2, result.getData().size());
        BarChart chart = (BarChart) app.find("card_view_bar_chart");
        // One bar per site (no column names: one data set per label).
        Map<String, Float> bars = new java.util.TreeMap<>();
        for (IBarDataSet set : chart.getData().getDataSets()) bars.put(set.getLabel(), set.getEntryForIndex(0).getY());
        assertEquals("{North=2.0, South=1.0}", bars.toString());
        assertEquals("3.00", ((TextView) app.find("card_view_txt_total")).getText().toString());
        // The dashboard fragment's form list: the form picked there is named in its header.
        DashBoardFragment dash = new DashBoardFragment();
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction().add(dash, null).commitNow();
        dash.onSpinnerItemClick(null, null, 0, 0, list);
        app.waitIdle(1000);
        assertEquals("Boiler inspection", ((TextView) dash.getView().findViewById(R.id.activity_form_insight_txt_form_name)).getText().toString());

        // Sharing: the chart's picture opens in the share screen (its Share button hands it to the system share sheet).
        app.click("form_query_share_chart");
        assertEquals("ShareChartActivity", app.current().getClass().getSimpleName());
        assertEquals("Inspections per site", ((TextView) app.find("share_chart_query_name")).getText().toString());
        assertTrue(new File(app.current().getIntent().getStringExtra("chart_file_path")).length() > 0);
    }

    /** J25: home tiles lead through a parent node to a report tile, whose report shows the answers as a table. */
    @Test
    public void dashboardReports() throws Exception {
        withGroup = true;
        withForm = true;
        signedIn();
        app.click("Home");
        // The home tab's view is made anew without onCreate (as a pager or the back stack does); a node pushed then still shows.
        Fragment home = ((ActivityAssociatedUserAndGroupList) app.current()).activeFragment;
        home.getFragmentManager().beginTransaction().detach(home).commitNow();
        home.getFragmentManager().beginTransaction().attach(home).commitNow();
        Map<String, String> message = new HashMap<>();
        synchronized (app.server.state) {
            AreaState.of(app.server.state).addNavigationNode(companyId, null, "Safety", "NODE", null, null);
            List<Map<String, Object>> sent = app.server.state.notifications.get(userId);
            for (String key : new String[]{"notificationId", "type", "data"}) message.put(key, (String) sent.get(sent.size() - 1).get(key));
        }
        FcmStandIn.deliver(Robolectric.setupService(SPGCMListenerService.class), message);
        app.waitIdle(1000);
        assertTrue(app.find("Safety").isShown());
        app.click("Operations");
        app.advance(500).waitIdle(1500);
        app.click("Inspections");
        app.advance(500).waitIdle(2000);
        assertEquals("ReportDataActivity", app.current().getClass().getSimpleName());
        // The table (TableView stand-in) holds the form's answers: the site column, then the readings.
        List<String> cells = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), R.id.tableViewCellTextView, cells);
        assertEquals(Arrays.asList("Site", "North", "North", "South", "Reading", "7", "9", "4"), cells);
        // A report dialog that is open when the screen turns is closed by the re-created screen.
        ReportDataActivity reports = (ReportDataActivity) app.current();
        ReportData report = reports.reportPresenter.getTransformedReportDatas().get(0);
        ReportDailogFragment.newInstance(report, report, "Inspections", reports);
        app.waitIdle(500);
        reports.recreate();
        app.waitIdle(1000);
        assertTrue(((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("inputDialogFragment") == null);
        // Pivoted by site (with totals) and submitter, in the dialog opened over a form: each of two fixed columns counts the site's answers.
        synchronized (app.server.state) {
            reportDefinition.put("columns", Arrays.asList(State.map("key", "site", "title", "Site", "yAxis", true, "flat", true),
                    State.map("key", "createdByName", "title", "By", "yAxis", true), State.map("key", "reading", "title", "Reading", "compareTo", true),
                    State.map("key", "createdOn", "title", "On", "fixed", true), State.map("key", "status", "title", "Status", "fixed", true)));
        }
        ReportDataDialog.showDialog((ReportDataActivity) app.current(), ORMQueries.getDashboardNodesWithId(UUID.fromString(reportNodeId)), new HashMap());
        app.waitIdle(1500);
        cells.clear();
        collect(((DialogFragment) ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("ReportDataDialog")).getDialog().getWindow().getDecorView(), R.id.tableViewCellTextView, cells);
        assertEquals(Arrays.asList("Site", "[+] North", "[+] South", "On", "Status", "Reading", "2", "2", "2", "1", "1", "1"), cells);
        // The fetch's sync time is stored with the node, not only held on screen.
        assertTrue(ORMQueries.getDashboardNodesWithId(UUID.fromString(reportNodeId)).getLastSyncTimeStamp() > 0);
    }

    /** J28: a group superadmin adds a media directory (an empty name is refused first). */
    @Test
    @SuppressWarnings("unchecked")
    public void mediaDirectories() throws Exception {
        withGroup = true;
        signedIn();
        Intent intent = new Intent(app.current(), ActivityCreateDirectory.class).putExtra("groupId", groupId);
        app.current().startActivityForResult(intent, 20001);
        app.waitIdle(1000);
        app.click("submitButton");
        assertEquals("Please enter media name", app.toast());
        assertEquals("ActivityCreateDirectory", app.current().getClass().getSimpleName());
        app.type("edMediaName", "Site photos");
        app.click("submitButton");
        app.waitIdle(1500);
        Map<String, Object> group = api("GET", "/api/core/group/" + groupId);
        List<Map<String, Object>> dirs = (List<Map<String, Object>>) group.get("mediaDirectories");
        assertEquals("Site photos", dirs.get(0).get("name"));
        String directoryId = (String) dirs.get(0).get("directoryId");

        // The directory is a tab of the group's chat screen; a document goes in through the file picker.
        app.click("Site team");
        app.advance(1000).waitIdle(2000);
        app.click("Site photos");
        File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "inspection.txt");
        Files.write(doc.toPath(), "Boiler inspected, no faults".getBytes(StandardCharsets.UTF_8));
        MediaFragment media = null;
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaFragment) media = (MediaFragment) f;
        }
        media.onActivityResult(7468, Activity.RESULT_OK, new Intent().putExtra("result_file_path", doc.getAbsolutePath()));
        app.type("edFileName", "Inspection");
        app.click("okBtn");
        app.waitIdle(3000);
        List<Map<String, Object>> files = api("GET", "/api/core/directory/media/all/" + groupId + "/" + directoryId);
        assertEquals(1, files.size());
        Map<String, Object> info = (Map<String, Object>) files.get(0).get("mediaInfo");
        assertEquals("Inspection", info.get("caption"));
        // The bytes were PUT to the upload URL the server handed out.
        String key = ((String) info.get("url")).split("/")[1];
        try (InputStream in = new URL(app.server.baseUrl() + "/api/core/media/files/" + key).openStream()) {
            assertEquals("Boiler inspected, no faults", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // The gallery of a photo, a voice note, a clip and a plan, opened on the voice note.
        ArrayList<BaseMediaInterface> items = new ArrayList<>();
        for (String name : new String[] {"gate.jpg", "note.mp3", "clip.mp4", "plan.pdf"}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            Files.write(file.toPath(), new byte[64]);
            items.add(new BaseMediaObject(UUID.randomUUID().toString(), new MediaAnswer(file.getAbsolutePath()), name));
        }
        GalleryInFullScreenActivity.openMediaActivity(items.get(1).getMediaAnswer(), null, null, items, null);
        app.waitIdle(1500);
        GalleryInFullScreenActivity gallery = (GalleryInFullScreenActivity) app.current();
        // Media announced for another chat leaves the gallery's photo in its place.
        EventBus.getDefault().post(new GalleryEventBus(UUID.randomUUID().toString(), new MediaAnswer(), "other.jpg"));
        assertEquals("gate.jpg", ((BaseMediaInterface) gallery.getPresenter().getBaseMediaInterfaceList().get(0)).getName());
        // Turned, the gallery comes back with its pages; the old screen gets no more events.
        gallery.recreate();
        app.waitIdle(1500);
        assertFalse(EventBus.getDefault().isRegistered(gallery));
        // Turned again on the clip, so that the plan's page is re-created too.
        ((androidx.viewpager.widget.ViewPager) app.current().findViewById(R.id.slides_view_pager)).setCurrentItem(2);
        app.waitIdle(500);
        // Shared from the clip's page, the clip goes out.
        shadowOf(app.current()).clickMenuItem(R.id.share);
        Intent shared = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String stream = String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(stream, stream.contains("/clip_"));
        app.current().recreate();
        app.waitIdle(1500);
    }

    private static void collect(View v, int id, List<String> texts) {
        if (v.getId() == id && v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts);
        }
    }

    /** Picks an entry of the showing list dialog (the app's SpinnerFragment options). */
    private void pick(String text) throws Exception {
        ListView list = (ListView) app.find("simpleListView");
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                app.waitIdle(1500);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** The stand-in's reply (its "response") to a call made as the signed-in user. */
    private <T> T api(String method, String path) throws Exception {
        return api(method, path, null);
    }

    private <T> T api(String method, String path, Object body) throws Exception {
        String token = null;
        synchronized (app.server.state) {
            for (Map.Entry<String, String> e : app.server.state.tokens.entrySet()) {
                if (e.getValue().equals(userId)) token = e.getKey();
            }
        }
        return app.api(method, path, token, body);
    }

}
