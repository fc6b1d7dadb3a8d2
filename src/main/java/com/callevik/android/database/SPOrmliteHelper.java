/*
 * Keeps the app's local SQLite store through ORMLite: it creates the tables, upgrades them across
 * schema versions, and hands out cached DAOs for each model. Callers get one shared helper from
 * getInstance, which also records the Context in a static field used by the static and Rx-based
 * methods. On a version change, onUpgrade first replays the raw ALTER statements of
 * UpgradeSchemaUtil for every version crossed, then runs version-gated table creation, clearing
 * and preference updates. The remaining methods wrap common queries, upserts and deletes for
 * groups, members, media, forms, remember tags, notifications and contacts. Most of them catch
 * SQLException, print it, and return null, false or an empty result instead of throwing. A few
 * also fetch a group or form through Retrofit and save the response locally, or post EventBus
 * events so screens refresh.
 */
package com.callevik.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.AssigneeList;
import com.callevik.android.Events.EventMemberAdded;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Jackson.FormQueryResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.chatListCursorAdapter.ChatDao;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.CustomDashboard;
import com.callevik.android.models.FormSearchQuery;
import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.ModelNotification;
import com.callevik.android.models.ModelRemember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.models.ModelUser;
import com.callevik.android.models.ModelUserProfile;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.models.ThirdPartyDashboard;
import com.callevik.android.models.TrackerCount;
import com.callevik.android.models.TrackerData;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.ui.feedPost.ModelLike;
import com.callevik.android.utils.Device.BuildConfigHelper;
import com.callevik.android.utils.LoggerUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Each DAO field below starts null and is filled on first use by its getter, so the fields hold
 * state across calls on the shared helper instance. Some methods use a field directly after
 * calling its getter, which relies on that getter having run first.
 */
public class SPOrmliteHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "CalleVik_JAVA.db";
    /**
     * Passed to the SQLiteOpenHelper constructor; when a device holds a database with a lower
     * stored version, Android calls onUpgrade with the stored version as old and this value as
     * new. UpgradeSchemaUtil has raw statements keyed up to "60", matching this value.
     */
    public static final int DATABASE_VERSION = 60;
    /**
     * Shared by every caller, and overwritten by each getInstance call; the static methods
     * getAllMediaUrlsOfAGroup and saveModelGroupInDb read it, so one of the getInstance methods
     * must have run first.
     */
    static Context context;
    private Dao<ModelContact, String> daoContact;
    private Dao<ModelCompanyUserProfile, UUID> daoCompanyUserProfile;
    private Dao<ModelGroupMember, String> daoGroupMember;
    private Dao<MasterDataPojo, UUID> daoMasterDataPojo;
    private Dao<TrackerData, UUID> daoTrackerData;
    private Dao<ModelMediaDirectory, UUID> daoModelMediaDir;
    private Dao<ModelMedia, String> daoModelMedia;
    private Dao<ModelGroup, UUID> daoGroup;
    private Dao<ModelForm, UUID> daoForm;
    private Dao<ModelAlert, UUID> daoAlert;
    private Dao<SPNewsFeedModel, UUID> daoFeedsAndPost;
    private Dao<ModelUserProfile, UUID> daoUserProfile;
    private Dao<ModelLike, UUID> daoLike;
    private ChatDao daoChat;
    private Dao<FormSearchQuery, UUID> daoFormSearchQuery;
    private Dao<ThirdPartyDashboard, UUID> daoThirdParyDashBoard;
    private Dao<FormQueryResult, UUID> daoFormQueryResult;
    private Dao<ModelRemember, String> daoRemember;
    private Dao<ModelFormAnswer, UUID> modelFormAnswerDao;
    private Dao<ModelComment, UUID> daoComment;
    private Dao<CustomDashboard, UUID> daoCustomDashboard;
    private Dao<NavigationNode, UUID> daoDashBoardNode;
    private Dao<ReportData, String> daoReportData;
    private Dao<AssigneeList, UUID> assigneeListObjectDao;
    private Dao<ModelNotification, UUID> modelNotificationDao;
    private Dao<ModelTracker, UUID> daoTracker;
    private Dao<TrackerCount, UUID> daoTrackerCount;
    private Dao<ModelTask, UUID> daoTask;

    /**
     * Callers are expected to use getInstance, which lets OpenHelperManager create and share one
     * instance instead of opening the database file through separate helpers.
     */
    public SPOrmliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Stores the given context in the static field before asking OpenHelperManager for the shared
     * helper, so later static calls use this context.
     */
    public static SPOrmliteHelper getInstance(Context context) {
        SPOrmliteHelper.context = context;
        return OpenHelperManager.getHelper(context, SPOrmliteHelper.class);
    }

    /**
     * Same as the overload above, but always uses the application object as the context.
     */
    public static SPOrmliteHelper getInstance() {
        context = ApplicationFile.getInstance();
        return OpenHelperManager.getHelper(context,
                SPOrmliteHelper.class);
    }

    /**
     * Builds a list of media locations for a group's chats in ascending localTimestamp order,
     * reading only chats whose type is IMAGE or VIDEO. For each chat, the first attached media
     * item decides the entry: its local URI when set, otherwise its remote URL, but the remote URL
     * is added only for IMAGE chats. So a VIDEO whose file is not stored locally adds nothing.
     * Reads the static context, so getInstance must have been called before.
     */
    public static ArrayList<String> getAllMediaUrlsOfAGroup(UUID groupId) {
        Where<ModelChat, UUID> where = ORMQueries.getChatDao(context).queryBuilder()
                .orderBy("localTimestamp", true).where();
        List<ModelChat> chatsList;
        ArrayList<String> mediaList = new ArrayList<String>();
        try {
            // Values passed to the SQL IN clause on the type column; chats of any other type never
            // reach the loop.
            ArrayList<String> mediaType = new ArrayList<>();
            mediaType.add("IMAGE");
            mediaType.add("VIDEO");
            chatsList = where.eq("groupId",
                    groupId).and().in("type", mediaType).query();
            for (ModelChat modelChat : chatsList) {
                String mediaUri = modelChat.getMedia().get(0)
                        .getLocalUri();
                // Example: an IMAGE with no local copy adds its URL; an IMAGE or VIDEO with a
                // local URI adds that URI.
                if (mediaUri == null) {
                    if (modelChat.getType().equals("IMAGE"))
                        mediaList.add(modelChat.getMedia().get(0).getUrl());
                } else
                    mediaList.add(mediaUri);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mediaList;
    }

    /**
     * Maps a model's simple class name, for example "ModelChat", to that model's DAO on the shared
     * helper. Names not listed here, such as "ModelAlert", return null, so callers must check for
     * null before using the result.
     */
    public static Dao getBaseDaoByModelClass(String className) {
        SPOrmliteHelper spOrmliteHelper = getInstance();
        if (className.equals(ModelChat.class.getSimpleName())) {
            return spOrmliteHelper.getChatDao();
        } else if (className.equals(ModelFormAnswer.class.getSimpleName())) {
            return spOrmliteHelper.getModelFormAnswerDao();
        } else if (className.equals(ModelTracker.class.getSimpleName())) {
            return spOrmliteHelper.getTrackerDao();
        } else if (className.equals(ModelComment.class.getSimpleName())) {
            return spOrmliteHelper.getDaoComment();
        } else if (className.equals(ModelGroup.class.getSimpleName())) {
            return spOrmliteHelper.getGroupDao();
        } else if (className.equals(ModelForm.class.getSimpleName())) {
            return spOrmliteHelper.getFormDao();
        } else if (className.equals(FormSearchQuery.class.getSimpleName())) {
            return spOrmliteHelper.getFormSearchQueryDao();
        } else if (className.equals(ModelGroupMember.class.getSimpleName())) {
            return spOrmliteHelper.getGroupMemberDao();
        } else if (className.equals(ModelCompanyUserProfile.class.getSimpleName())) {
            return spOrmliteHelper.getCompanyUserProfilesDao();
        } else if (className.equals(ModelUserProfile.class.getSimpleName())) {
            return spOrmliteHelper.getUserProfileDao();
        } else if (className.equals(ModelContact.class.getSimpleName())) {
            return spOrmliteHelper.getDaoContact();
        } else if (className.equals(ModelMedia.class.getSimpleName())) {
            return spOrmliteHelper.getMediaDao();
        } else if (className.equals(ModelNotification.class.getSimpleName())) {
            return spOrmliteHelper.getModelNotificationDao();
        } else if (className.equals(AssigneeList.class.getSimpleName())) {
            return spOrmliteHelper.getAssigneeListObjectDao();
        }
        return null;
    }


    /**
     * Called by Android only when the database file does not exist yet; the full current schema is
     * created here, and onUpgrade is not run for new installs.
     */
    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        createAllTables();
    }

    /**
     * Creates the table for every persisted model. createTable prints and swallows its own
     * failures, so a table that fails to create does not stop the ones after it.
     */
    public void createAllTables() {
        createTable(ModelContact.class);
        createTable(ModelCompanyUserProfile.class);
        createTable(ModelGroupMember.class);
        createTable(ModelGroup.class);
        createTable(ModelChat.class);
        createTable(ModelNotification.class);
        createTable(ModelComment.class);
        createTable(FormSearchQuery.class);
        createTable(ModelForm.class);
        createTable(ModelRemember.class);
        createTable(ModelFormAnswer.class);
        createTable(ModelTracker.class);
        createTable(TrackerData.class);
        createTable(TrackerCount.class);
        createTable(ModelMediaDirectory.class);
        createTable(ModelMedia.class);
        createTable(MasterDataPojo.class);
        createTable(FormQueryResult.class);
        createTable(NavigationNode.class);
        createTable(CustomDashboard.class);
        createTable(ReportData.class);
        createTable(AssigneeList.class);
        createTable(ModelAlert.class);
        createTable(SPNewsFeedModel.class);
        createTable(ModelLike.class);
        createTable(ModelTask.class);
        createTable(ModelUserProfile.class);
        createTable(ThirdPartyDashboard.class);
    }


    /**
     * Goes through dropTable, which empties each table with TableUtils.clearTable; the table
     * structures stay in place and only their rows are removed.
     */
    public void dropAllTables() {
        dropTable(ModelContact.class);
        dropTable(ModelCompanyUserProfile.class);
        dropTable(ModelGroupMember.class);
        dropTable(ModelGroup.class);
        dropTable(ModelChat.class);
        dropTable(ModelNotification.class);
        dropTable(ModelComment.class);
        dropTable(FormSearchQuery.class);
        dropTable(ModelForm.class);
        dropTable(ModelRemember.class);
        dropTable(ModelFormAnswer.class);
        dropTable(ModelTracker.class);
        dropTable(TrackerData.class);
        dropTable(TrackerCount.class);
        dropTable(ModelMediaDirectory.class);
        dropTable(ModelMedia.class);
        dropTable(MasterDataPojo.class);
        dropTable(FormQueryResult.class);
        dropTable(NavigationNode.class);
        dropTable(CustomDashboard.class);
        dropTable(ReportData.class);
        dropTable(AssigneeList.class);
        dropTable(SPNewsFeedModel.class);
        dropTable(ModelLike.class);
        dropTable(ModelAlert.class);
        dropTable(ModelTask.class);
    }

    /**
     * Uses the connectionSource field inherited from OrmLiteSqliteOpenHelper. Any SQLException,
     * for example from a table that already exists, is printed and ignored, so callers cannot tell
     * whether the table was created.
     */
    void createTable(Class T) {
        try {
            TableUtils.createTable(connectionSource, T);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in two phases. First, UpgradeSchemaUtil applies the raw SQL for each version from
     * oldverson+1 up to newVersion. Then each block below runs only when the upgrade crosses its
     * version, that is, when oldverson is below the threshold and newVersion is at or above it.
     * Example: upgrading from 40 to 60 runs the 44, 47, 49, 51, 55 and 58 blocks but not the 39
     * block.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,
                          ConnectionSource connectionSource, int oldverson,
                          int newVersion) {

        // Any exception escaping these steps is rethrown as a RuntimeException, so the open that
        // triggered the upgrade fails instead of leaving a half-upgraded database in use. Steps
        // that catch their own SQLException, such as createTable, dropTable and the raw
        // statements, do not reach this handler.
        try {
            UpgradeSchemaUtil.upgradeTableSchema(this, oldverson, newVersion);
            // Runs only when the upgrade target is exactly 6. The raw statements for version 6 add
            // the uniqueId, isImported and isImportable columns just before this step.
            if (newVersion == 6) {
                updateMediaDirectorySchema();
            }
            // Applies when the old version is below 15 and the new one is 16 or higher; dropTable
            // clears the media rows, then createTable runs for the same class.
            if (oldverson < 15 && newVersion >= 16) {
                dropTable(ModelMedia.class);
                createTable(ModelMedia.class);
            }
            if (oldverson < 17 && newVersion >= 18) {
                createTable(ModelUserProfile.class);
            }
            // This block is listed before the version 22 block, but each block only checks its own
            // version range, so their relative order has no effect on which ones run.
            if (oldverson < 25 && newVersion >= 25) {
                createTable(ReportData.class);
                createTable(CustomDashboard.class);
                createTable(NavigationNode.class);
            }

            // Creates the master-data table and then rewrites the stored schema of two fixed
            // forms, if those forms are present locally. A parse failure on either form stops the
            // remaining form update but not the rest of the upgrade.
            if (oldverson < 22 && newVersion >= 22) {
                createTable(MasterDataPojo.class);
                UUID weatherForm = UUID.fromString("db5f96d5-d275-4c9e-8fb9-76124e0cc096");
                UUID earthQuakeForm = UUID.fromString("d6f49e88-fa01-423c-bdb7-7f6c3912cb60");

                // These lookups go through ORMQueries while the upgrade is still running; a null
                // result means the form is not stored locally and it is skipped.
                ModelForm weatherFormObj = ORMQueries.getFormsWithId(weatherForm);
                ModelForm earthQuakeObj = ORMQueries.getFormsWithId(earthQuakeForm);
                try {
                    if (weatherFormObj != null) {
                        weatherFormObj.setSchema(ApplicationFile.getInstance().getObjectMapper().readValue("", HashMap.class));
                        weatherFormObj.save();
                    }

                    if (earthQuakeObj != null) {
                        earthQuakeObj.setSchema(ApplicationFile.getInstance().getObjectMapper().readValue("", HashMap.class));
                        earthQuakeObj.save();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oldverson < 29 && newVersion >= 29) {
                createTable(AssigneeList.class);
            }
            // Records the version the upgrade started from and sets the migrated preference, so
            // code elsewhere can react after the database opens. The same pair of calls is
            // repeated for versions 49, 51 and 55; when several of them apply, they all write the
            // same oldverson value.
            if (oldverson < 36 && newVersion >= 36) {
                ApplicationFile.getInstance().getPreferences().setDbOldVersion(oldverson);
                ApplicationFile.getInstance().getPreferences().setMigrated(true);
            }
            // Creates the alert table. When BuildConfigHelper.isPngFlavour() is true, it also
            // clears the group member and form rows and then runs createTable for both, so those
            // rows are removed in that build.
            if (oldverson < 39 && newVersion >= 39) {
                createTable(ModelAlert.class);
                if (BuildConfigHelper.isPngFlavour()) {
                    dropTable(ModelGroupMember.class);
                    dropTable(ModelForm.class);

                    createTable(ModelGroupMember.class);
                    createTable(ModelForm.class);
                }
            }
            if (oldverson < 44 && newVersion >= 44) {
                createTable(SPNewsFeedModel.class);
                createTable(ModelLike.class);
            }
            // Clears the feed rows before createTable runs. An upgrade that crosses both 44 and 47
            // creates the feed table and then clears it again.
            if (oldverson < 47 && newVersion >= 47) {
                dropTable(SPNewsFeedModel.class);
                createTable(SPNewsFeedModel.class);
            }
            if (oldverson < 49 && newVersion >= 49) {
                ApplicationFile.getInstance().getPreferences().setDbOldVersion(oldverson);
                ApplicationFile.getInstance().getPreferences().setMigrated(true);
            }
            if (oldverson<51 && newVersion >=51){
                ApplicationFile.getInstance().getPreferences().setDbOldVersion(oldverson);
                ApplicationFile.getInstance().getPreferences().setMigrated(true);
            }
            if (oldverson<55 && newVersion >=55){
                ApplicationFile.getInstance().getPreferences().setDbOldVersion(oldverson);
                ApplicationFile.getInstance().getPreferences().setMigrated(true);
            }

            if (oldverson < 58 && newVersion >= 58) {
                createTable(ModelTask.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Keeps the media directory rows across a rebuild of that table. All rows are read before the
     * table is cleared, and each one is written back as a new object built from its directoryId,
     * name, url and groupId. Reading first is required, because clearing the table first would
     * lose the rows. Any other column of the old rows is not copied.
     */
    private void updateMediaDirectorySchema() {
        List<ModelMediaDirectory> modelMediaDirectories;
        try {
            // During onUpgrade the cached DAO may not be filled yet, so it is loaded here before
            // the query.
            if (daoModelMediaDir == null)
                daoModelMediaDir = getMediaDirectoriesDao();
            modelMediaDirectories = daoModelMediaDir.queryForAll();
            dropTable(ModelMediaDirectory.class);
            createTable(ModelMediaDirectory.class);
            for (ModelMediaDirectory modelMediaDirectory : modelMediaDirectories) {
                // A failure on one row is printed and that row is skipped; the rest are still
                // written back.
                try {
                    ModelMediaDirectory modelMediaDirectoryNew = new ModelMediaDirectory(modelMediaDirectory.getDirectoryId(),
                            modelMediaDirectory.getName(), modelMediaDirectory.getUrl());
                    modelMediaDirectoryNew.setGroupId(modelMediaDirectory.getGroupId());
                    // createOrUpdate inserts the row, or overwrites it if a row with the same id
                    // already exists.
                    daoModelMediaDir.createOrUpdate(modelMediaDirectoryNew);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Despite its name, this removes every row through TableUtils.clearTable and leaves the table
     * and its columns as they are. Errors are printed and swallowed.
     */
    void dropTable(Class T) {
        try {
            TableUtils.clearTable(getConnectionSource(), T);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily loads and caches the contact DAO. On SQLException the field stays null, this call
     * returns null, and the next call tries again. Every getter below follows the same pattern.
     */
    public Dao<ModelContact, String> getDaoContact() {
        if (daoContact == null) {
            try {
                daoContact = getDao(ModelContact.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoContact;
    }

    public Dao<ModelComment, UUID> getDaoComment() {
        if (daoComment == null) {
            try {
                daoComment = getDao(ModelComment.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoComment;
    }

    public Dao<ModelUserProfile, UUID> getUserProfileDao() {
        if (daoUserProfile == null) {
            try {
                daoUserProfile = getDao(ModelUserProfile.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoUserProfile;
    }

    public Dao<ModelNotification, UUID> getModelNotificationDao() {
        if (modelNotificationDao == null) {
            try {
                modelNotificationDao = getDao(ModelNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return modelNotificationDao;
    }

    public Dao<AssigneeList, UUID> getAssigneeListObjectDao() {
        if (assigneeListObjectDao == null) {
            try {
                assigneeListObjectDao = getDao(AssigneeList.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return assigneeListObjectDao;
    }

    public Dao<ModelCompanyUserProfile, UUID> getCompanyUserProfilesDao() {
        if (daoCompanyUserProfile == null) {
            try {
                daoCompanyUserProfile = getDao(ModelCompanyUserProfile.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoCompanyUserProfile;
    }

    public Dao<ReportData, String> getReportDataDao() {
        if (daoReportData == null) {
            try {
                daoReportData = getDao(ReportData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoReportData;
    }

    public Dao<NavigationNode, UUID> getDashBoardNodeDao() {
        if (daoDashBoardNode == null) {
            try {
                daoDashBoardNode = getDao(NavigationNode.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoDashBoardNode;
    }

    public Dao<CustomDashboard, UUID> getCustomDashboardNodeDao() {
        if (daoCustomDashboard == null) {
            try {
                daoCustomDashboard = getDao(CustomDashboard.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoCustomDashboard;
    }

    public Dao<TrackerData, UUID> getTrackerDataDao() {
        if (daoTrackerData == null) {
            try {
                daoTrackerData = getDao(TrackerData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoTrackerData;
    }

    public Dao<ModelTracker, UUID> getTrackerDao() {
        if (daoTracker == null) {
            try {
                daoTracker = getDao(ModelTracker.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoTracker;
    }

    public Dao<MasterDataPojo, UUID> getDaoMasterDataPojo() {
        if (daoMasterDataPojo == null) {
            try {
                daoMasterDataPojo = getDao(MasterDataPojo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoMasterDataPojo;
    }

    public Dao<ModelGroupMember, String> getGroupMemberDao() {
        if (daoGroupMember == null) {
            try {
                daoGroupMember = getDao(ModelGroupMember.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoGroupMember;
    }

    public Dao<ModelMediaDirectory, UUID> getMediaDirectoriesDao() {
        if (daoModelMediaDir == null) {
            try {
                daoModelMediaDir = getDao(ModelMediaDirectory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoModelMediaDir;
    }

    public Dao<ModelMedia, String> getMediaDao() {
        if (daoModelMedia == null) {
            try {
                daoModelMedia = getDao(ModelMedia.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoModelMedia;
    }

    public Dao<ModelGroup, UUID> getGroupDao() {
        if (daoGroup == null) {
            try {
                daoGroup = getDao(ModelGroup.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoGroup;
    }

    /**
     * Unlike the other getters, this builds a ChatDao directly on the connection source rather
     * than through getDao. It is cached in the same way, and stays null if the constructor throws.
     */
    public ChatDao getChatDao() {
        if (daoChat == null) {
            try {
                daoChat = new ChatDao(getConnectionSource());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoChat;
    }

    public Dao<ModelForm, UUID> getFormDao() {
        if (daoForm == null) {
            try {
                daoForm = getDao(ModelForm.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoForm;
    }

    public Dao<ModelAlert, UUID> getAlertDao() {
        if (daoAlert == null) {
            try {
                daoAlert = getDao(ModelAlert.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoAlert;
    }

    public Dao<SPNewsFeedModel, UUID> getFeedsAndPostDao() {
        if (daoFeedsAndPost == null) {
            try {
                daoFeedsAndPost = getDao(SPNewsFeedModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoFeedsAndPost;
    }

    public Dao<ModelLike, UUID> getLikeDao() {
        if (daoLike == null) {
            try {
                daoLike = getDao(ModelLike.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoLike;
    }

    public Dao<ModelTask, UUID> getTaskDao() {
        if (daoTask == null) {
            try {
                daoTask = getDao(ModelTask.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoTask;
    }

    public Dao<TrackerCount, UUID> getTrackerCountDao() {
        if (daoTrackerCount == null) {
            try {
                daoTrackerCount = getDao(TrackerCount.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoTrackerCount;
    }


    public Dao<ModelRemember, String> getRememberDao() {
        if (daoRemember == null) {
            try {
                daoRemember = getDao(ModelRemember.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoRemember;
    }

    /**
     * Same caching pattern as the other getters. The if statement has no braces, so it covers only
     * the try block, and the return runs in every case.
     */
    public Dao<ModelFormAnswer, UUID> getModelFormAnswerDao() {
        if (modelFormAnswerDao == null)
            try {
                modelFormAnswerDao = getDao(ModelFormAnswer.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        return modelFormAnswerDao;
    }

    /**
     * Deletes the group rows with this groupId, then every member row of that group, in two
     * separate try blocks. A failure in the first delete does not prevent the second. The steps
     * are not in a transaction, so a crash between them can leave members without their group.
     */
    public void deleteGroup(ModelGroup _modelGroup) {
        try {
            DeleteBuilder<ModelGroup, UUID> db = getGroupDao().deleteBuilder();
            db.where().eq("groupId", _modelGroup.getGroupId());
            PreparedDelete<ModelGroup> pd = db.prepare();
            getGroupDao().delete(pd);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            DeleteBuilder<ModelGroupMember, String> db = getGroupMemberDao()
                    .deleteBuilder();
            db.where().eq("groupId",
                    _modelGroup.getGroupId());

            PreparedDelete<ModelGroupMember> pd = db.prepare();
            // Uses the field directly; getGroupMemberDao() on the line above has just filled it,
            // unless loading the DAO failed.
            daoGroupMember.delete(pd);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the member row matching both userId and groupId, so the same user's memberships
     * in other groups are kept. Errors are printed, and the caller is not told about them.
     */
    public void removeGroupMember(UUID groupId,
                                  UUID userId) {
        try {
            DeleteBuilder<ModelGroupMember, String> db = getGroupMemberDao()
                    .deleteBuilder();
            db.where().eq("userId", userId).and()
                    .eq("groupId", groupId);
            PreparedDelete<ModelGroupMember> pd = db.prepare();
            daoGroupMember.delete(pd);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks idExists before writing so it can tell a new group from an existing one; both
     * branches save with createOrUpdate. The group-added notification is generated only when the
     * group was not stored before and isGroupAddedToNotification is true, so syncing an existing
     * group never notifies again. The context parameter is not read here.
     */
    public void insertUpdateGroupInfo(ModelGroup groupModelLocal, boolean isGroupAddedToNotification, Context context) {
        try {
            if (!ORMQueries.getGroupDao().idExists(groupModelLocal.getGroupId())) {
                ORMQueries.getGroupDao().createOrUpdate(groupModelLocal);
                if (isGroupAddedToNotification) {
                    UtilitiesNotification.generateGroupAddedNotification(null, groupModelLocal);
                }
            } else
                ORMQueries.getGroupDao().createOrUpdate(groupModelLocal);
        } catch (SQLException exception) {
            exception.printStackTrace();
            LoggerUtils.logException(exception);
            LoggerUtils.log(Log.ERROR, getClass().getCanonicalName(), "unable to save instance of " + getClass().getCanonicalName() + " having value " + toString());
        }
    }

    /**
     * Sets the role column on every row matching the member's userId and groupId. Returns false
     * only on SQLException; an update that matches no rows still returns true.
     */
    public boolean updateGroupMemberRole(
            ModelGroupMember modelGroupMember) {
        try {
            UpdateBuilder<ModelGroupMember, String> ub = getGroupMemberDao()
                    .updateBuilder();

            ub.where().eq("userId",
                    modelGroupMember.getUserId()).and().eq("groupId",
                    modelGroupMember.getGroupId());
            ub.updateColumnValue("role",
                    modelGroupMember.getRole());
            ub.update();

        } catch (SQLException e) {
            Log.i("logMemberStatusChange",
                    "unable to change group member status");
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Same as updateGroupMemberRole but writes the userName column. It returns true even when no
     * matching row exists.
     */
    public boolean updateGroupMemberName(
            ModelGroupMember modelGroupMember) {
        try {
            UpdateBuilder<ModelGroupMember, String> ub = getGroupMemberDao()
                    .updateBuilder();

            ub.where().eq("userId",
                    modelGroupMember.getUserId()).and().eq("groupId",
                    modelGroupMember.getGroupId());
            ub.updateColumnValue("userName",
                    modelGroupMember.getUserName());
            ub.update();
        } catch (SQLException e) {
            Log.i("logMemberStatusChange",
                    "unable to change group member status");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Inserts the member only when no row with the same userId and groupId exists, and posts the
     * list-refresh and member-added events only after a successful insert. A duplicate is only
     * logged, so no events are posted for it. groupMemberExists runs first and fills
     * daoGroupMember, which the create call then uses directly.
     */
    public void addGroupMember(
            ModelGroupMember modelGroupMember) {
        if (!groupMemberExists(modelGroupMember)) {
            try {

                daoGroupMember.create(modelGroupMember);
                EventBus.getDefault().post(new EventRefreshGroupMemberList());
                EventBus.getDefault().post(new EventMemberAdded(modelGroupMember.getGroupId(), modelGroupMember.getUserId()));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("groupMemberInfo", "group member already exist");
        }

    }

    /**
     * Returns true when at least one group row has this group's id. A query error leaves the list
     * null, so it returns false.
     */
    public boolean getGroupBasedOnId(ModelGroup _group) {
        List<ModelGroup> groupMembers = null;
        try {
            groupMembers = getGroupDao().queryBuilder().where()
                    .eq("groupId", _group.getGroupId()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (groupMembers == null || groupMembers.size() == 0)
            return false;
        return true;
    }

    /**
     * Returns null when the query fails, and an empty list when the group has no directories, so
     * callers have to handle both cases.
     */
    public List<ModelMediaDirectory> getMediaDirectoryBasedGroupId(UUID groupId) {
        List<ModelMediaDirectory> mediaDirectories = null;
        try {
            mediaDirectories = getMediaDirectoriesDao().queryBuilder().where()
                    .eq("groupId", groupId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return mediaDirectories;
    }

    /**
     * Never returns null: a failed query falls back to an empty list.
     */
    public List<ModelMedia> getAllMediaBasedOnDirectoryId(String directoryId) {
        List<ModelMedia> media = null;
        try {
            media = getMediaDao().queryBuilder().where()
                    .eq("directoryId", directoryId)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (media == null)
            media = new ArrayList<>();
        return media;
    }

    /**
     * Matches the given id against the uniqueId column, not directoryId, and returns the first
     * match or null.
     */
    public ModelMediaDirectory getDirectoryBasedonId(String directoryId) {
        ModelMediaDirectory modelMediaDirectory = null;
        try {
            modelMediaDirectory = getMediaDirectoriesDao().queryBuilder()
                    .where().eq("uniqueId", directoryId)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return modelMediaDirectory;
    }

    /**
     * Returns the first group with this id, or null when none exists or the query fails.
     */
    public ModelGroup getGroupBasedOnId(UUID groupId) {
        ModelGroup groupMembers = null;
        try {
            groupMembers = getGroupDao().queryBuilder().where()
                    .eq("groupId", groupId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groupMembers;
    }

    /**
     * A query error counts as "not found", so addGroupMember would then try the insert anyway.
     */
    public boolean groupMemberExists(
            ModelGroupMember groupMember) {
        ModelGroupMember model = null;
        Log.d("groupMemberInfo", groupMember.getUserId() + " "
                + groupMember.getGroupId());
        try {
            model = getGroupMemberDao().queryBuilder().where()
                    .eq("userId", groupMember.getUserId())
                    .and().eq("groupId", groupMember.getGroupId())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (model == null) {
            return false;
        }
        return true;
    }


    /**
     * Returns every company user profile, or null if the query fails.
     */
    public ArrayList<ModelCompanyUserProfile> getCompanyUserProfiles() {
        ArrayList<ModelCompanyUserProfile> modelCompanyUserProfiles = null;
        try {
            modelCompanyUserProfiles = (ArrayList<ModelCompanyUserProfile>) getCompanyUserProfilesDao().queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return modelCompanyUserProfiles;
    }

    /**
     * Uses create, so inserting a profile whose id already exists fails; that failure is only
     * logged.
     */
    public void addCompanyUserProfile(ModelCompanyUserProfile profile) {
        Dao<ModelCompanyUserProfile, UUID> daoCompanyUserProfile = getCompanyUserProfilesDao();
        try {
            daoCompanyUserProfile.create(profile);
        } catch (SQLException e) {
            Log.i("companyProfile", "unable to insert company user profile");
            e.printStackTrace();
        }
    }


    /**
     * Saves the user's contact relationships and company profiles, and returns at once on null
     * input. Each non-empty contact set is saved with its own type tag, in the order BLOCKED,
     * INVITE_EXISTS, SENT_INVITE, FRIEND. Then, for each profile, its navigation nodes are flagged
     * and upserted before the profile row itself is created.
     */
    public void storeUserInfoInDataBase(ModelUser userModel, Context context) {
        if (userModel == null) {
            return;
        }
        if (userModel.getBlocked().size() > 0) {
            saveContactInfoWithType(userModel.getBlocked(),
                    "BLOCKED", context);
        }
        if (userModel.getReceivedInvites().size() > 0) {
            saveContactInfoWithType(userModel.getReceivedInvites(),
                    "INVITE_EXISTS", context);
        }
        if (userModel.getSentInvites().size() > 0) {
            saveContactInfoWithType(userModel.getSentInvites(),
                    "SENT_INVITE", context);
        }
        if (userModel.getFriends().size() > 0) {
            saveContactInfoWithType(userModel.getFriends(),
                    "FRIEND", context);
        }

        if (userModel.getProfiles().size() > 0) {
            for (ModelCompanyUserProfile userProfile : userModel.getProfiles()) {

                if (UtilitiesArray.notBlank(userProfile.getNavigationNodes())) {
                    for (NavigationNode dashBoardNode : userProfile.getNavigationNodes()) {
                        // A node becomes a favorite when its id is in the user's favorite list.
                        // Feed-type nodes below are always marked favorite, whatever that list
                        // holds.
                        if (UtilitiesArray.notBlank(userModel.getFavoriteNodes()) && userModel.getFavoriteNodes().contains(dashBoardNode.getNodeId()))
                            dashBoardNode.setFavoriteNode(true);

                        if (dashBoardNode.isFeedType()) {
                            Log.d("feeds", dashBoardNode.getTitle());
                            dashBoardNode.setFavoriteNode(true);
                        }

                        // Each node is upserted on its own, so one failed node does not stop the
                        // others or the profile insert.
                        try {
                            ORMQueries.getDashBoardNodeDao().createOrUpdate(dashBoardNode);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Uses create rather than createOrUpdate, so a profile that is already stored
                // raises SQLException, which is printed and skipped.
                try {
                    ORMQueries.getCompanyUserProfileDao().create(userProfile);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Saves each group from the user payload. Before saving, it copies local-only state from the
     * stored copy: last message, latest timestamp, mute flag and welcome screen status. That way a
     * server copy does not reset them. No scheduler is set, so the pipeline runs synchronously on
     * the calling thread. It uses the static context, which must already be set.
     */
    public void saveModelGroupInDb(final ModelUser modelUser) {
        io.reactivex.Observable.fromIterable(modelUser.getGroups()).map(new Function<ModelGroup, ModelGroup>() {
            @Override
            public ModelGroup apply(ModelGroup modelGroup) throws Exception {
                ModelGroup localModelGroup = ORMQueries.getGroupById(modelGroup.getGroupId());
                if (localModelGroup != null) {
                    //setting localInformation of group
                    modelGroup.setLastReceivedMessage(localModelGroup.getLastReceivedMessage());
                    modelGroup.setLatestMessageTimeStamp(localModelGroup.getLatestMessageTimeStamp());
                    modelGroup.setMuteNotifications(localModelGroup.isNotificationMute());
                    modelGroup.setWelcomeScreenStatus(localModelGroup.getWelcomeScreenStatus());
                }
                SPOrmliteHelper.getInstance(context).insertUpdateGroupInfo(modelGroup, false, context);
                return modelGroup;
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ModelGroup>>() {
            @Override
            public ObservableSource<? extends ModelGroup> apply(Throwable e) throws Exception {
                LoggerUtils.logException(new Exception(e.toString()));
                LoggerUtils.log(Log.ERROR, getClass().getCanonicalName(), "unable to save instance of " + getClass().getCanonicalName() + " having value " + toString());
                return Observable.just(new ModelGroup());
            }
        }).toList().subscribe(new Consumer<List<ModelGroup>>() {
            @Override
            public void accept(List<ModelGroup> modelGroups) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                LoggerUtils.logException(new Exception(throwable.toString()));
                LoggerUtils.log(Log.ERROR, getClass().getCanonicalName(), "unable to save instance of " + getClass().getCanonicalName() + " having value " + toString());
            }
        });
    }


    /**
     * Fetches full details for one group through Retrofit and, on success, converts the response
     * into a ModelGroup and saves it with its related data through
     * ORMQueries.saveCompleteGroupInfo. It then posts a member-list refresh event. The event is
     * posted even if the save threw SQLException, since that exception is only printed.
     */
    public void downloadGroupMembersFormsAsyncForNewlyAddedMember(final ModelGroup newGroup,
                                                                  final Context context) {
        ServiceInterfaceGroupApi serviceInterface = RetrofitFactory
                .getInstance().create(ServiceInterfaceGroupApi.class);
        Log.d("groupInfo",
                "Download group detail for group:" + newGroup.getGroupId());
        RetrofitFactory.handleRequest(
                serviceInterface.getGroupInfo(newGroup.getGroupId()), null,
                new CallBackSuccess() {

                    @Override
                    public void execute(SPResult result) {
                        ModelGroup group = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelGroup.class);
                        try {
                            ORMQueries.saveCompleteGroupInfo(group, true,
                                    true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        boolean isInGroup = context instanceof ActivityChatScreen;
                        EventBus.getDefault().post(new EventRefreshGroupMemberList());
                    }
                });
    }


    /**
     * Tags every contact in the set with contactType, normalizes its phone number to international
     * format, saves it, and posts the contact itself on EventBus so listeners can update. An empty
     * set does nothing.
     */
    private void saveContactInfoWithType(HashSet<ModelContact> contactsList,
                                         final String contactType,
                                         final Context mainActivity) {
        // Loads and caches the contact DAO before any contact is saved; the returned value is not
        // used here.
        getDaoContact();
        for (ModelContact contact : contactsList) {
            contact.setType(contactType);
            contact.setPhone(UtilitiesApplication
                    .getInternationalFormattedNumber(contact
                            .getPhone()));
            contact.save();
            EventBus.getDefault().post(contact);

        }
    }

    /**
     * Returns the group's members whose role is exactly "SUPERADMIN", an empty list if there are
     * none, or null on query error.
     */
    public List<ModelGroupMember> getSuperAdminsOfGroup(ModelGroup modelGroup) {
        List<ModelGroupMember> modelGroupMemberList = null;
        try {
            modelGroupMemberList = getGroupMemberDao().queryBuilder().where()
                    .eq("groupId", modelGroup.getGroupId()).and()
                    .eq("role", "SUPERADMIN").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return modelGroupMemberList;
    }

    /**
     * Returns the single membership row for this user in this group, or null when the user is not
     * a member or the query fails.
     */
    public ModelGroupMember getLoggedInUserGroupMemberDetail(ModelGroup modelGroup, UUID userId) {
        ModelGroupMember modelGroupMemberList = null;
        try {
            modelGroupMemberList = getGroupMemberDao().queryBuilder().where()
                    .eq("groupId", modelGroup.getGroupId()).and()
                    .eq("userId", userId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return modelGroupMemberList;
    }

    /**
     * Filters by an exact, case-sensitive match of the role string against the stored role value.
     */
    public List<ModelGroupMember> getGroupMembersWithRole(ModelGroup modelGroup, String role) {
        List<ModelGroupMember> modelGroupMemberList = null;
        try {
            modelGroupMemberList = getGroupMemberDao().queryBuilder().where()
                    .eq("groupId", modelGroup.getGroupId()).and()
                    .eq("role", role).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return modelGroupMemberList;
    }

    /**
     * Lists the group's members sorted by userName ascending, leaving out the logged-in user
     * through a single-value NOT IN on userId. Returns null on query error.
     */
    public List<ModelGroupMember> getGroupMembers(ModelGroup modelGroup) {
        List<ModelGroupMember> modelGroupMemberList = null;
        try {
            modelGroupMemberList = getGroupMemberDao().queryBuilder().orderBy("userName", true)
                    .where().eq("groupId", modelGroup.getGroupId()).and()
                    .notIn("userId",
                            ApplicationFile.getInstance().getPreferences().getLoggedInUserId()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return modelGroupMemberList;
    }

    /**
     * Counts every member row of the group, including the logged-in user, unlike getGroupMembers.
     * It returns 0 on query error, which cannot be told apart from an empty group.
     */
    public long getCountOfGroupMembers(ModelGroup modelGroup) {
        long totalMemberCount = 0;
        try {
            totalMemberCount = getGroupMemberDao().queryBuilder().where().eq("groupId", modelGroup.getGroupId()).countOf();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return totalMemberCount;
    }

    /**
     * Same filter and order as getGroupMembers but capped at four rows by limit(4). Example: a
     * group of ten members plus the logged-in user returns the first four members by name.
     */
    public List<ModelGroupMember> getOnlyFourGroupMembers(ModelGroup modelGroup) {
        List<ModelGroupMember> modelGroupMemberList = null;
        try {
            modelGroupMemberList = getGroupMemberDao().queryBuilder().orderBy("userName", true).limit(4L)
                    .where().eq("groupId", modelGroup.getGroupId()).and()
                    .notIn("userId",
                            ApplicationFile.getInstance().getPreferences().getLoggedInUserId()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return modelGroupMemberList;
    }


    /**
     * Downloads a form's details for the given group and stores them: an insert when no row with
     * that formId exists, otherwise an update of the stored row. The caller's callback runs only
     * after the local write succeeds; on SQLException it is not called at all. A form-added
     * notification is generated only for newly inserted forms when isNotify is true.
     */
    public void downloadAndSaveForm(final UUID formId,
                                    UUID groupId, final boolean isNotify, final CallBackSuccess callBackSuccess) {
        ServiceInterfaceFormApi serviceInterface = RetrofitFactory
                .getInstance().create(ServiceInterfaceFormApi.class);
        ApplicationFile.getInstance()
                .getPreferences();
        RetrofitFactory.handleRequest(
                serviceInterface.getFormDetails(formId,
                        groupId), null,
                new CallBackSuccess() {

                    @Override
                    public void execute(SPResult result) {
                        ModelForm modelForm = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelForm.class);
                        Dao<ModelForm, UUID> dao = getFormDao();
                        try {
                            if (!checkFormExistence(modelForm)) {
                                dao.create(modelForm);
                                Log.d("formInfo", "form inserted");
                                if (isNotify) {
                                    // The group name is looked up from the local store and stays
                                    // null when the group is not saved locally.
                                    ModelGroup groupObj = getGroupBasedOnId(modelForm.getGroupId());
                                    String groupName = null;
                                    if (groupObj != null)
                                        groupName = groupObj.getName();
                                    ArrayList<String> groupsName = new ArrayList<>();
                                    groupsName.add("New form added "
                                            + modelForm.getName() + " in "
                                            + groupName);

                                    UtilitiesNotification
                                            .generateFormAddedNotification(null,
                                                    modelForm, false);
                                }
                            } else {
                                dao.update(modelForm);
                            }
                            callBackSuccess.execute(result);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns true when at least one stored form has this formId; a failed query leaves the list
     * null and returns false.
     */
    public boolean checkFormExistence(ModelForm modelForm) {
        List<ModelForm> forms = null;
        try {
            forms = getFormDao().queryBuilder().where()
                    .eq("formId", modelForm.getFormId()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (forms == null || forms.size() == 0)
            return false;
        return true;
    }

    /**
     * Returns the first stored form with this id, or null.
     */
    public ModelForm getFormBasedOnId(UUID formId) {
        ModelForm forms = null;
        try {
            forms = getFormDao().queryBuilder().where()
                    .eq("formId", formId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return forms;
    }

    /**
     * Looks up the remembered value by the property's fieldSHA1Key; it returns null when nothing
     * is stored or the query fails.
     */
    public ModelRemember getRemember(ModelSchemaProperty property) {
        ModelRemember modelRemember = null;

        try {
            modelRemember = getRememberDao().queryBuilder().where()
                    .eq("fieldSHA1Key",
                            property.getFieldSHA1Key()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return modelRemember;
    }

    /**
     * Deletes every remember row with this property's key. Returns false only on SQLException, and
     * true even if no row existed.
     */
    public boolean deleteRememberTag(ModelSchemaProperty property) {
        Dao<ModelRemember, String> daoRememberTag = getRememberDao();
        try {
            DeleteBuilder<ModelRemember, String> db = daoRememberTag
                    .deleteBuilder();
            db.where().eq("fieldSHA1Key",
                    property.getFieldSHA1Key());
            PreparedDelete<ModelRemember> pd = db.prepare();
            daoRememberTag.delete(pd);

        } catch (SQLException e) {
            Log.i("rememberTag", "unable to change delete remember tag");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Removes all member rows of the group. Returns false only on SQLException.
     */
    public boolean deleteAllGroupMembers(UUID groupId) {
        try {
            DeleteBuilder<ModelGroupMember, String> db = getGroupMemberDao()
                    .deleteBuilder();
            db.where().eq("groupId", groupId);
            PreparedDelete<ModelGroupMember> pd = db.prepare();
            getGroupMemberDao().delete(pd);
        } catch (SQLException e) {
            Log.i("rememberTag", "unable to change delete remember tag");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Deletes only the members whose role is exactly "USER", so ADMIN, SUPERADMIN and any other
     * role values stay. The refresh event is posted only after the delete succeeds.
     */
    public boolean deleteAllGroupMembersExceptAdmins(UUID groupId) {
        try {
            DeleteBuilder<ModelGroupMember, String> db = getGroupMemberDao()
                    .deleteBuilder();
            getGroupMemberDao().queryBuilder().where()
                    .eq("groupId", groupId);
            getGroupMemberDao().queryBuilder().where()
                    .eq("role", "ADMIN").or()
                    .eq("role", "SUPERADMIN");
            // This delete builder is the one whose query runs; the two query builders built above
            // are not executed.
            db.where().eq("groupId", groupId).and()
                    .eq("role", "USER");
            PreparedDelete<ModelGroupMember> pd = db.prepare();
            getGroupMemberDao().delete(pd);

            EventBus.getDefault().post(new EventRefreshGroupMemberList());
        } catch (SQLException e) {
            Log.i("rememberTag", "unable to change delete remember tag");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Stores responseValue under the property's fieldSHA1Key only when no row with that key exists
     * yet. An existing value is never replaced. Example: storing "A" and then "B" for the same
     * field keeps "A".
     */
    public void addRemember(ModelSchemaProperty property,
                            String responseValue) {
        Dao<ModelRemember, String> daoRememberTag = getRememberDao();
        ModelRemember modelRemember = new ModelRemember(responseValue,
                property.getFieldSHA1Key());
        if (!getRememberTagBasedOnId(modelRemember)) {
            try {
                daoRememberTag.create(modelRemember);
                Log.d("rememberTag", "remember tag inserted");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("rememberTag", "remember tag exist");
        }
    }

    /**
     * Despite the name, this checks existence by fieldSHA1Key, not by id. A query error is treated
     * as "not found".
     */
    public boolean getRememberTagBasedOnId(ModelRemember modelRemember) {
        ModelRemember modelRemembers = null;
        try {
            modelRemembers = getRememberDao().queryBuilder().where()
                    .eq("fieldSHA1Key",
                            modelRemember.getFieldSHA1Key()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (modelRemembers == null)
            return false;
        return true;
    }

    /**
     * Upserts by answerId: update when a row with that id exists, create otherwise. Both paths log
     * the same success message.
     */
    public void addFormAnswer(ModelFormAnswer modelFormAnswer) {
        Dao<ModelFormAnswer, UUID> daoFormAnswer = getModelFormAnswerDao();
        try {
            if (daoFormAnswer.idExists(modelFormAnswer.getAnswerId())) {
                daoFormAnswer.update(modelFormAnswer);
            } else {
                daoFormAnswer.create(modelFormAnswer);
            }
            Log.d("formAnswer", "form answers inserted");
        } catch (SQLException e1) {
            e1.printStackTrace();
            Log.d("formAnswer", "unable to insert form answer");
        }
    }

    /**
     * Returns whichever answer row the database returns first, with no filter or order. It returns
     * null for an empty table or on error.
     */
    public ModelFormAnswer getFormAnswer() {
        try {
            return getModelFormAnswerDao().queryBuilder().queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the stored answer by the summary's answerId only; formId and groupId are not checked
     * here.
     */
    public ModelFormAnswer getModelFormAnswerWithSummary(ModelFormAnswerSummary modelFormAnswerSummary) {
        Dao<ModelFormAnswer, UUID> daoFormAnswer = getModelFormAnswerDao();
        try {
            return daoFormAnswer.queryBuilder().where().eq("answerId",
                    modelFormAnswerSummary.getAnswerId()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the answer only when answerId, formId and groupId all match the summary. The method
     * returns null on every path, so callers cannot use the return value to tell whether a row was
     * deleted.
     */
    public ModelFormAnswer deleteModalFormAnswerWithSummary(ModelFormAnswerSummary modelFormAnswerSummary) {
        Dao<ModelFormAnswer, UUID> formAnswerDaoBuilder = getModelFormAnswerDao();
        try {
            ModelFormAnswer answer = formAnswerDaoBuilder.queryBuilder().where().eq("answerId",
                    modelFormAnswerSummary.getAnswerId()).and().eq("formId",
                    modelFormAnswerSummary.getFormId()).and().eq("groupId", modelFormAnswerSummary.getGroupId()).queryForFirst();
            if (null != answer) {
                formAnswerDaoBuilder.delete(answer);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns FRIEND contacts other than the logged-in user, ordered by the raw clause: most
     * recent latestMessageTimeStamp first, then by name ignoring case. Returns null on query
     * error.
     */
    public List<ModelContact> getFriends() {
        List<ModelContact> friends = null;
        try {
            friends = getDaoContact().queryBuilder().orderByRaw("latestMessageTimeStamp desc,  " + ModelContact.NAME + " COLLATE NOCASE")
                    .where().eq("type", "FRIEND").and()
                    .notIn("id",
                            ApplicationFile.getInstance().getPreferences().getLoggedInUserId()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return friends;
    }

    /**
     * Upserts by notificationId. The update branch uses the field, which the
     * getModelNotificationDao() call in the if condition has just filled.
     */
    public void saveModelNotification(ModelNotification modelNotification) {
        try {
            Log.d("logCatNotification", "saving notification of type " + modelNotification.getType());
            if (getModelNotificationDao().idExists(modelNotification.getNotificationId())) {
                modelNotificationDao.update(modelNotification);
            } else {
                getModelNotificationDao().create(modelNotification);
            }
        } catch (SQLException e1) {
            Log.d("logCatNotification", "notification already exists of type " + modelNotification.getType() + " couldn't save ");
            e1.printStackTrace();
        }
    }

    /**
     * Marks one notification as processed and keeps the table bounded. The row count is taken from
     * a list loaded before the update. When it exceeds 100, the first row of that list is deleted,
     * so 101 stored notifications become 100. UUID.fromString throws IllegalArgumentException on a
     * malformed id, before anything is written.
     */
    public void markNotificationAsProcessed(String notificationId) {
        UUID notificationUUID = UUID.fromString(notificationId);
        try {
            List<ModelNotification> modelNotificationList = getModelNotificationDao().queryForAll();
            // The notification is fetched again by id through ORMQueries rather than picked from
            // the list above.
            ModelNotification modelNotification = ORMQueries.getModelNotificationById(notificationUUID);
            modelNotification.setProcessed(true);
            modelNotificationDao.update(modelNotification);
            Log.d("logCatNotification", "notification marked as processed of type " + modelNotification.getType());
            if (modelNotificationList.size() > 100) {
                ModelNotification modelNotificationToBeDeleted = modelNotificationList.get(0);
                Log.d("logCatNotification", "notification deleted of type " + modelNotification.getType());
                modelNotificationDao.delete(modelNotificationToBeDeleted);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This line is outside the try, so the last-notification preference is updated even when
        // the database steps failed.
        ApplicationFile.getInstance().getPreferences().setLastNotificationIdPref(notificationUUID);
    }

    /**
     * Tags each media item with groupId and inserts it. Each item is created on its own, so an
     * item whose id already exists fails alone and the rest are still inserted. A null or empty
     * list only writes a log line.
     */
    public void addMediaInLocalDB(List<ModelMedia> mediaList, String groupId) {
        if (mediaList != null && mediaList.size() > 0) {
            for (ModelMedia media : mediaList) {
                Dao<ModelMedia, String> daoMedia = getMediaDao();
                try {
                    media.setGroupId(groupId);
                    daoMedia.create(media);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("mediaInfo", "media already exist");
        }
    }

    /**
     * Deletes by primary key; an id with no row deletes nothing and raises no error.
     */
    public void deleteMediaFromLocalDb(String mediaId) {
        try {
            getMediaDao().deleteById(mediaId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the stored row with the same id as media; when no such row exists, nothing is
     * inserted.
     */
    public void updateMedia(ModelMedia media) {
        try {
            getMediaDao().update(media);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<FormSearchQuery, UUID> getFormSearchQueryDao() {
        if (daoFormSearchQuery == null) {
            try {
                daoFormSearchQuery = getDao(FormSearchQuery.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoFormSearchQuery;
    }

    public Dao<ThirdPartyDashboard, UUID> getThirdPartyDashBoardDao() {
        if (daoThirdParyDashBoard == null) {
            try {
                daoThirdParyDashBoard = getDao(ThirdPartyDashboard.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoThirdParyDashBoard;
    }

    public Dao<FormQueryResult, UUID> getFormQueryResultDao() {
        if (daoFormQueryResult == null) {
            try {
                daoFormQueryResult = getDao(FormQueryResult.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return daoFormQueryResult;
    }

    /**
     * Returns the stored search queries for the form whose hidden flag equals isHidden, or null on
     * query error.
     */
    public ArrayList<FormSearchQuery> getFormQueriesByFormId(UUID formId, boolean isHidden) {
        ArrayList<FormSearchQuery> searchQueryArrayList = null;
        try {
            searchQueryArrayList = (ArrayList<FormSearchQuery>) getFormSearchQueryDao().queryBuilder().where().eq("formId", formId).and().eq("hidden", isHidden).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return searchQueryArrayList;
    }

    /**
     * Same as getFormQueriesByFormId but without the hidden filter, so hidden and visible queries
     * are both returned.
     */
    public ArrayList<FormSearchQuery> getAllFormQueriesByFormId(UUID formId) {
        ArrayList<FormSearchQuery> searchQueryArrayList = null;
        try {
            searchQueryArrayList = (ArrayList<FormSearchQuery>) getFormSearchQueryDao().queryBuilder().where().eq("formId", formId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return searchQueryArrayList;
    }


    /**
     * Holds the raw SQL statements that bring an older schema up to date, keyed by the version
     * number as a string, and applies them in version order. The map is filled once in the static
     * initializer. Versions with no entry, and the empty array for "32", contribute no statements.
     */
    static class UpgradeSchemaUtil {
        // Raw SQL statements run when the schema reaches each version
        static HashMap<String, String[]> versionKeyRawQueries = new HashMap<>();

        static {
            // Each entry is run when an upgrade passes its version. Example: upgrading from 1 to 3
            // runs the "2" statement and then the four "3" statements.
            versionKeyRawQueries.put("2", new String[]{"ALTER TABLE `group` ADD COLUMN chatsLeft INTEGER default 1;"});
            versionKeyRawQueries.put("3", new String[]{
                    "ALTER TABLE `group` ADD COLUMN tags BLOB;",
                    "ALTER TABLE `form_query_result` ADD COLUMN datapoints BLOB;",
                    "ALTER TABLE `CompanyUserProfile` ADD COLUMN subdomain STRING",
                    "ALTER TABLE `chat` ADD COLUMN recipients BLOB;"
            });
            versionKeyRawQueries.put("4", new String[]{"ALTER TABLE `form` ADD COLUMN assignable INTEGER DEFAULT 0;"});
            versionKeyRawQueries.put("5", new String[]{
                    "ALTER TABLE `form` ADD COLUMN updatable INTEGER DEFAULT 0;",
                    "ALTER TABLE `formAnswers` ADD COLUMN isFormAnswerEdited INTEGER DEFAULT 0;",
                    "ALTER TABLE `form` ADD COLUMN statuses BLOB;",
                    "ALTER TABLE `form` ADD COLUMN priorities BLOB;",
                    "ALTER TABLE `formAnswers` ADD COLUMN status STRING",
                    "ALTER TABLE `formAnswers` ADD COLUMN priority STRING"
            });
            versionKeyRawQueries.put("6", new String[]{
                    "ALTER TABLE `media_directory` ADD COLUMN uniqueId STRING;",
                    "ALTER TABLE `media_directory` ADD COLUMN isImported INTEGER DEFAULT 0;",
                    "ALTER TABLE `media_directory` ADD COLUMN isImportable INTEGER DEFAULT 0;"
            });
            versionKeyRawQueries.put("11", new String[]{
                    "ALTER TABLE `form_query_result` ADD COLUMN data BLOB;",
                    "ALTER TABLE `form_analytics_search_query` ADD COLUMN chartPivotType INTEGER DEFAULT 0;",
                    "ALTER TABLE `form_analytics_search_query` ADD COLUMN chartAggregationType INTEGER DEFAULT 0;",
                    "ALTER TABLE `form_query_result` ADD COLUMN additionalInfo BLOB;"
            });
            versionKeyRawQueries.put("12", new String[]{
                    "ALTER TABLE `form` ADD COLUMN isPublic INTEGER DEFAULT 0;",
                    "ALTER TABLE `form` ADD COLUMN companyId BLOB;"
            });
            versionKeyRawQueries.put("13", new String[]{
                    "ALTER TABLE `formAnswers` ADD COLUMN attachments BLOB;"
            });
            versionKeyRawQueries.put("14", new String[]{
                    "ALTER TABLE `group` ADD COLUMN companyName STRING;"
            });
            versionKeyRawQueries.put("15", new String[]{
                    "ALTER TABLE `ModelTracker` ADD COLUMN enableManualSwitch INTEGER DEFAULT 0;",
                    "ALTER TABLE `formAnswers` ADD COLUMN hash STRING;",
                    "ALTER TABLE `ModelComment` ADD COLUMN name STRING;",
                    "ALTER TABLE `ModelComment` ADD COLUMN senderType STRING;"
            });
            versionKeyRawQueries.put("16", new String[]{
                    "ALTER TABLE `ModelTracker` ADD COLUMN target BLOB"
            });
            versionKeyRawQueries.put("17", new String[]{
                    "ALTER TABLE `ModelTracker` ADD COLUMN onDemand INTEGER DEFAULT 0;"
            });
            versionKeyRawQueries.put("18", new String[]{
                    "ALTER TABLE `contact_info` ADD COLUMN email STRING;",
                    "ALTER TABLE `contact_info` ADD COLUMN designation STRING;",
                    "ALTER TABLE `contact_info` ADD COLUMN companyId BLOB;"
            });
            versionKeyRawQueries.put("19", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN actions BLOB;"
            });
            versionKeyRawQueries.put("20", new String[]{
                    "ALTER TABLE `formAnswers` ADD COLUMN clientTimestamp BIGINT;"
            });
            // Unlike the ALTER entries, this entry drops and rebuilds the whole media_files table
            // with raw SQL, so rows stored in it before version 21 are not kept.
            versionKeyRawQueries.put("21", new String[]{
                    "DROP TABLE media_files;",
                    "CREATE TABLE media_files (mediaId STRING PRIMARY KEY, type STRING, directoryId STRING, addedBy STRING, addedOn STRING, mediaInfo STRING, groupId STRING);"
            });
            versionKeyRawQueries.put("23", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN uploadedMediaCount INTEGER;",
                    "ALTER TABLE `chat` ADD COLUMN totalMediaCount INTEGER;"
            });
            versionKeyRawQueries.put("24", new String[]{
                    "ALTER TABLE `formAnswers` ADD COLUMN readOnlyfields BLOB;"
            });

            versionKeyRawQueries.put("25", new String[]{
                    "ALTER TABLE `form` ADD COLUMN startTimestamp BIGINT;",
                    "ALTER TABLE `form` ADD COLUMN endTimestamp BIGINT;",
                    "ALTER TABLE `form` ADD COLUMN selectedStatuses BLOB;",
                    "ALTER TABLE `form` ADD COLUMN selectedFieldKeysForChatConfiguration BLOB;",
                    "ALTER TABLE `form` ADD COLUMN selectedFieldNamesForChatConfiguration BLOB;",
                    "ALTER TABLE `form` ADD COLUMN selectedFieldKeysForDashboard BLOB;",
                    "ALTER TABLE `form` ADD COLUMN selectedFieldNamesForDashBoard BLOB;",
                    "ALTER TABLE `group` ADD COLUMN childIds BLOB;"
            });

            versionKeyRawQueries.put("26", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN hash STRING;"
            });

            versionKeyRawQueries.put("27", new String[]{
                    "ALTER TABLE `NavigationNode` ADD COLUMN appliedFilterValues BLOB;"
            });
            versionKeyRawQueries.put("28", new String[]{
                    "ALTER TABLE `ReportData` ADD COLUMN reportOperations BLOB;"
            });

            versionKeyRawQueries.put("29", new String[]{
                    "ALTER TABLE `NavigationNode` ADD COLUMN lastSyncTimeStamp BIGINT;"
            });

            versionKeyRawQueries.put("30", new String[]{
                    "ALTER TABLE `form` ADD COLUMN workflowId STRING;"
            });

            versionKeyRawQueries.put("31", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN deltaAnswer BLOB;",
                    "ALTER TABLE `chat` ADD COLUMN action BLOB;",
                    "ALTER TABLE `chat` ADD COLUMN actionValue BLOB;"
            });
            versionKeyRawQueries.put("32", new String[]{
            });


            versionKeyRawQueries.put("33", new String[]{
                    "ALTER TABLE `NavigationNode` ADD COLUMN newsFeeds BLOB;"
            });

            versionKeyRawQueries.put("34", new String[]{
                    "ALTER TABLE `ReportData` ADD COLUMN ancestryMap BLOB;"
            });

            versionKeyRawQueries.put("35", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN versionIdAndTitleModelList BLOB;"
            });

            versionKeyRawQueries.put("36", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN mode STRING;",
                    "ALTER TABLE `chat` ADD COLUMN unseen INTEGER DEFAULT 0;",
                    "ALTER TABLE `form` ADD COLUMN selectedFieldDescriptionForChatConfiguration BLOB;",
                    "ALTER TABLE `ModelComment` ADD COLUMN unseen INTEGER DEFAULT 0;",
                    "ALTER TABLE `ModelComment` ADD COLUMN parentCommentId BLOB;"
            });

            versionKeyRawQueries.put("37", new String[]{
                    "ALTER TABLE `form` ADD COLUMN previewFieldList BLOB;"
            });

            versionKeyRawQueries.put("38", new String[]{
                    "ALTER TABLE `MasterDataPojo` ADD COLUMN updatedOn BIGINT;"
            });
            versionKeyRawQueries.put("39", new String[]{
                    "ALTER TABLE `form` ADD COLUMN selectedForPreviewField INTEGER DEFAULT 0;"
            });
            versionKeyRawQueries.put("40", new String[]{
                    "ALTER TABLE `form` ADD COLUMN hidden INTEGER DEFAULT 0;"
            });
            versionKeyRawQueries.put("41", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN poll BLOB;"
            });
            versionKeyRawQueries.put("42", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN companyId STRING;"
            });
            versionKeyRawQueries.put("43", new String[]{
                    "ALTER TABLE `MasterDataPojo` ADD COLUMN actionType STRING;",
                    "ALTER TABLE `MasterDataPojo` ADD COLUMN masterType STRING;"
            });
            versionKeyRawQueries.put("44", new String[]{
                    "ALTER TABLE `ModelComment` ADD COLUMN entityType STRING;",
                    "ALTER TABLE `ModelComment` ADD COLUMN entityId STRING;",
                    "ALTER TABLE `ModelComment` ADD COLUMN nodeId STRING;",
                    "ALTER TABLE `chat` ADD COLUMN allCommentsSent INTEGER DEFAULT 1;",
                    "ALTER TABLE `chat` ADD COLUMN parentChat BLOB;",
                    "ALTER TABLE `NavigationNode` ADD COLUMN ownershipType STRING;",
                    "ALTER TABLE `ReportData` ADD COLUMN chartConfig BLOB;"
            });
            versionKeyRawQueries.put("45", new String[]{
                    "ALTER TABLE `CompanyUserProfile` ADD COLUMN role STRING;",
                    "ALTER TABLE `ReportData` ADD COLUMN notUnique INTEGER DEFAULT 0;",
                    "ALTER TABLE `feedsAndPost` ADD COLUMN postState STRING;",
                    "ALTER TABLE `feedsAndPost` ADD COLUMN hash STRING;",
                    "ALTER TABLE `feedsAndPost` ADD COLUMN isLikeFetched INTEGER DEFAULT 0;"
            });
            versionKeyRawQueries.put("46", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN jobId STRING;",
                    "ALTER TABLE `chat` ADD COLUMN mediaJobId STRING;",
                    "ALTER TABLE `like` ADD COLUMN totalLikesCount STRING;"
            });
            versionKeyRawQueries.put("47", new String[]{
                    "ALTER TABLE `NavigationNode` ADD COLUMN description STRING;"});
            versionKeyRawQueries.put("48", new String[]{
                    "ALTER TABLE `contact_info` ADD COLUMN role STRING;"
            });
            versionKeyRawQueries.put("49", new String[]{
                    "ALTER TABLE `ModelComment` ADD COLUMN parentId BLOB;"
            });
            versionKeyRawQueries.put("50", new String[]{
                    "ALTER TABLE `contact_info` ADD COLUMN role STRING;"
            });
            versionKeyRawQueries.put("51", new String[]{
                    "ALTER TABLE `alertTable` ADD COLUMN isRealTime INTEGER DEFAULT 0;"
            });  versionKeyRawQueries.put("52", new String[]{
                    "ALTER TABLE `alertTable` ADD COLUMN config BLOB;"
            });

            versionKeyRawQueries.put("53", new String[]{
                    "ALTER TABLE `ModelNotification` ADD COLUMN markedAsRead INTEGER DEFAULT 0;"
            });
            versionKeyRawQueries.put("54", new String[]{
                    "ALTER TABLE `CompanyUserProfile` ADD COLUMN profile BLOB;"
            });

            versionKeyRawQueries.put("55", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN taskStatus STRING;"
            });

            versionKeyRawQueries.put("56", new String[]{
                    "ALTER TABLE `group` ADD COLUMN taskDetails BLOB;"
            });

            versionKeyRawQueries.put("57", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN taskId BLOB;",
                    "ALTER TABLE `chat` ADD COLUMN currentAssignees BLOB;"
            });
            versionKeyRawQueries.put("58", new String[]{
                    "ALTER TABLE `form` ADD COLUMN parentSchemaIdentifier BLOB;",
                    "ALTER TABLE `form` ADD COLUMN childSchemaIdentifiers BLOB;",
                    "ALTER TABLE `formAnswers` ADD COLUMN parentAnswerIdentifier BLOB;",
                    "ALTER TABLE `formAnswers` ADD COLUMN childAnswerIdentifiers BLOB;"
            });
            versionKeyRawQueries.put("59", new String[]{
                    "ALTER TABLE `chat` ADD COLUMN isAssignedToMe INTEGER DEFAULT 0"
            });
            versionKeyRawQueries.put("60",new String[]{
                    "ALTER TABLE `chat` ADD COLUMN workFlowStatus STRING"
            }
            );
        }

        /**
         * Walks every version from oldversion+1 to newVersion inclusive, looks up that version's
         * statements by its string key, and runs them in array order. Example: upgrading from 57
         * to 60 runs the entries "58", "59" and "60". The group DAO is used only as a way to call
         * executeRaw on the shared connection; the statements can target any table.
         */
        public static void upgradeTableSchema(SPOrmliteHelper spOrmliteHelper, int oldversion, int newVersion) {
            for (int i = oldversion + 1; i <= newVersion; i++) {
                // The try wraps a whole version. If one statement fails, for example a column that
                // already exists, the remaining statements of that version are skipped, but the
                // loop still continues with the next version.
                try {
                    String[] queries = versionKeyRawQueries.get(String.valueOf(i));
                    if (queries != null)
                        for (String query : queries)
                            spOrmliteHelper.getGroupDao().executeRaw(query);

                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
