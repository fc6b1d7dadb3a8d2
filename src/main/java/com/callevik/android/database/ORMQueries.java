/*
 * Static data-access layer over the app's local SQLite store, built on ORMLite. It hands out DAOs
 * from the SPOrmliteHelper singleton and builds queries, counts, updates, deletes and upserts for
 * chats, comments, groups, members, forms, alerts, feeds, trackers, dashboards and notifications.
 * Many methods return an unexecuted ORMLite Where, so the caller can run query(), countOf() or
 * feed a cursor. Others run at once and turn SQLException into null, 0, false or an empty list.
 * One-to-one chat queries match both directions of a conversation against the logged-in user from
 * Preferences. The save paths (saveCompleteGroupInfo, upsertModelChat) write dependent rows first
 * and then post EventBus or ChatEventBus events.
 */
package com.callevik.android.database;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.callevik.android.ApplicationFile;
import com.callevik.android.AssigneeList;
import com.callevik.android.Events.EventReceiveCreatedLocalChat;
import com.callevik.android.Events.EventReceiveLocalUpdatedChat;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.Events.NewServerChatEvent;
import com.callevik.android.Jackson.FormQueryResult;
import com.callevik.android.Jobs.FetchFormMasterDataFromServerJob;
import com.callevik.android.Jobs.FirstFieldConfigurationJob;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.chatListCursorAdapter.ChatDao;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.CustomDashboard;
import com.callevik.android.models.FormSearchQuery;
import com.callevik.android.models.GroupMembersIdentifierPojo;
import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.ModelNotification;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.NotificationChatTemplate;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.ReportOperation;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.models.TrackerCount;
import com.callevik.android.models.TrackerData;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;
import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;
import com.callevik.android.ui.feedPost.ModelLike;
import com.callevik.android.ui.media.GalleryEventBus;
import com.callevik.android.ui.migration.MigrationPresenter;
import com.callevik.android.utils.LuceneSearchUtil;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ORMQueries {

	/**
	 * Milliseconds that saveFormListForGroup's background thread sleeps before it starts the
	 * master-data fetch for a saved form.
	 */
	private static final int DELAY = 2000;

	/**
	 * Private accessors for the form search query and query result tables. The public getters
	 * below follow the same pattern: each returns the DAO held by the SPOrmliteHelper singleton.
	 */
	private static Dao<FormSearchQuery, UUID> getFormSearchQueryDao(){
		return SPOrmliteHelper.getInstance().getFormSearchQueryDao();
	}

	private static Dao<FormQueryResult, UUID> getFormQueryResultDao(){
		return SPOrmliteHelper.getInstance().getFormQueryResultDao();
	}
	
	/**
	 * Getters that pass ApplicationFile.getInstance() or a caller's Context hand that context to
	 * SPOrmliteHelper.getInstance. The getters with no argument call the helper's no-argument
	 * getInstance instead.
	 */
	public static Dao<ReportData, String> getReportDataDao() {
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getReportDataDao();
	}
	public static Dao<ModelCompanyUserProfile, UUID> getCompanyUserProfileDao() {
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getCompanyUserProfilesDao();
	}

	public static Dao<NavigationNode, UUID> getDashBoardNodeDao() {
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getDashBoardNodeDao();
	}

	public static Dao<CustomDashboard, UUID> getCustomDashBoardDao() {
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getCustomDashboardNodeDao();
	}

	public static Dao<MasterDataPojo, UUID> getMasterDataPojoDao(){
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getDaoMasterDataPojo();
	}

	public static Dao<ModelTracker, UUID> getTrackerDao() {
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getTrackerDao();
	}
	public static Dao<TrackerCount, UUID> getTrackerCountDao() {
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getTrackerCountDao();
	}
	public static Dao<TrackerData, UUID> getTrackerDataDao() {
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getTrackerDataDao();
	}

	/**
	 * Returns the app's ChatDao. The chat queries below start their query builders from it.
	 */
	public static ChatDao getChatDao(Context context) {
		return SPOrmliteHelper.getInstance(context).getChatDao();
	}

	public static Dao<AssigneeList, UUID> getAssigneeDao() {
		return SPOrmliteHelper.getInstance().getAssigneeListObjectDao();
	}

	public static Dao<ModelFormAnswer, UUID> getFormAnswerDao() {
		return SPOrmliteHelper.getInstance().getModelFormAnswerDao();
	}
	public static Dao<ModelForm, UUID> getFormDao() {
		return SPOrmliteHelper.getInstance().getFormDao();
	}

	public static Dao<ModelAlert, UUID> getAlertDao() {
		return SPOrmliteHelper.getInstance().getAlertDao();
	}

	public static Dao<SPNewsFeedModel, UUID> getFeedsAndPostDao() {
		return SPOrmliteHelper.getInstance().getFeedsAndPostDao();
	}
	public static Dao<ModelLike, UUID> getLikeDao() {
		return SPOrmliteHelper.getInstance().getLikeDao();
	}
	public static Dao<ModelTask, UUID> getTaskDao() {
		return SPOrmliteHelper.getInstance().getTaskDao();
	}

	public static ChatDao getChatDao() {
		return SPOrmliteHelper.getInstance().getChatDao();
	}

	public static Dao<ModelGroupMember, String> getGroupMemberDao(){
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getGroupMemberDao();
	}

	public static Dao<ModelContact, String> getModelContactDao(Context context){
		return SPOrmliteHelper.getInstance(context).getDaoContact();
	}

	public static Dao<ModelContact, String> getModelContactDao(){
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getDaoContact();
	}

	public static Dao<ModelGroup, UUID> getGroupDao(){
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getGroupDao();
	}

	public static Dao<ModelGroup, UUID> getGroupDao(Context context){
		return SPOrmliteHelper.getInstance(context).getGroupDao();
	}

	public static Dao<ModelNotification, UUID> getModelNotificationDao(){
		return SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getModelNotificationDao();
	}

	public static Dao<ModelComment, UUID> getCommentDao(){
		return SPOrmliteHelper.getInstance().getDaoComment();
	}

	public static Dao<ModelMediaDirectory, UUID> getMediaDirectoryDao(){
		return SPOrmliteHelper.getInstance().getMediaDirectoriesDao();
	}

	public static Dao<ModelMedia, String> getMediaDao(){
		return SPOrmliteHelper.getInstance().getMediaDao();
	}
	public static Dao<ModelNotification, UUID> getModelNotificationDao(Context context){
		return SPOrmliteHelper.getInstance(context).getModelNotificationDao();
	}

	/**
	 * Builds, without running, a query for the one-to-one conversation between the logged-in user
	 * and user_id, oldest first. It keeps rows whose localTimestamp is at or after the given
	 * chat's server timestamp. The OR matches both directions: (to me AND from them) OR (to them
	 * AND from me). ORMLite's Where keeps a clause stack, so and(x, y) here joins the timestamp
	 * clause and the OR clause into one condition.
	 */
	public static Where<ModelChat, UUID> getLoadMoreDateFilterQuery(Context context, ModelChat chat, UUID user_id) throws SQLException {
		Preferences preferences = ApplicationFile.getInstance().getPreferences();
		Where<ModelChat, UUID> listOfMessagesBasedOnTimestamp;
		listOfMessagesBasedOnTimestamp = ORMQueries.getChatDao(context)
					.queryBuilder().orderBy("localTimestamp", true).where();

		return listOfMessagesBasedOnTimestamp.and(
				listOfMessagesBasedOnTimestamp.ge("localTimestamp", chat.getServerTimestamp()),
				listOfMessagesBasedOnTimestamp.or(
				listOfMessagesBasedOnTimestamp.eq("toUserId", preferences.getLoggedInUserId())
						.and().eq("fromUserId",user_id),
				listOfMessagesBasedOnTimestamp.eq("toUserId", user_id)
						.and().eq("fromUserId",preferences.getLoggedInUserId())));

	}


	/**
	 * Media messages of a group, newest first. The chained or() calls nest left to right, giving
	 * ((((IMAGE OR AUDIO) OR VIDEO) OR FILE) AND groupId), so the group filter applies to every
	 * media type.
	 */
	public static List<ModelChat> getAllMediaUsingGroupId(Context context, UUID groupId) throws SQLException{
		Where<ModelChat, UUID> chats = ORMQueries.getChatDao(context).queryBuilder().orderBy("localTimestamp", false).where();
		chats.eq("type",  "IMAGE").or().eq("type", "AUDIO")
				.or().eq("type", "VIDEO").or().eq("type", "FILE");
		chats.and().eq("groupId", groupId);
		return chats.query();
	}

	/**
	 * Applies the same media-type filter to the form table, narrowed to one group and one form id,
	 * newest first.
	 */
	public static List<ModelForm> getAllMediaFromAForm(Context context, UUID groupId, UUID formid) throws SQLException{
		Where<ModelForm, UUID> chats = ORMQueries.getFormDao().queryBuilder().orderBy("localTimestamp", false).where();
		chats.eq("type",  "IMAGE").or().eq("type", "AUDIO")
				.or().eq("type", "VIDEO").or().eq("type", "FILE");
		chats.and().eq("groupId", groupId);
		chats.and().eq("formId", formid);
		return chats.query();
	}

	/**
	 * Counterpart of getLoadMoreDateFilterQuery for paging backwards. It keeps conversation
	 * messages whose localTimestamp is at or before the given chat's local timestamp, newest
	 * first, and leaves the query unexecuted for the caller.
	 */
	public static Where<ModelChat, UUID> getNextChatDateFilterQuery(Context context,ModelChat chat, UUID userId) throws SQLException {
		Preferences preferences = ApplicationFile.getInstance().getPreferences();
		Where<ModelChat, UUID> listOfMessagesBasedOnTimestamp;
		listOfMessagesBasedOnTimestamp = ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", false).where();

		return listOfMessagesBasedOnTimestamp.and(
				listOfMessagesBasedOnTimestamp.le("localTimestamp", chat.getLocalTimestamp()),
				listOfMessagesBasedOnTimestamp.or(
						listOfMessagesBasedOnTimestamp.eq("toUserId", preferences.getLoggedInUserId())
								.and().eq("fromUserId",userId),
						listOfMessagesBasedOnTimestamp.eq("toUserId", userId)
								.and().eq("fromUserId",preferences.getLoggedInUserId())));
	}

	/**
	 * Runs a query for every image, audio, video or file message exchanged between the logged-in
	 * user and userId, newest first. Two clauses are built on the same Where: the two-way
	 * conversation match and the four-way type OR. The final and(...) joins them, so each row must
	 * satisfy both.
	 */
	public static List<ModelChat> getUserAllMedia(Context context,UUID userId) throws SQLException {
		Preferences preferences = ApplicationFile.getInstance().getPreferences();
				Where<ModelChat, UUID> chats = ORMQueries.getChatDao(context)
						.queryBuilder().orderBy("localTimestamp", false).where();
		Where<ModelChat, UUID> privatechats = chats.or(
				chats.eq("toUserId", preferences.getLoggedInUserId())
						.and().eq("fromUserId", userId),
				chats.eq("toUserId", userId)
						.and().eq("fromUserId", preferences.getLoggedInUserId()));
		return chats.and(chats.or(
				chats.eq("type", "IMAGE"),
				chats.eq("type", "AUDIO"),
				chats.eq("type", "VIDEO"),
				chats.eq("type", "FILE")), privatechats).query();
	}

	/**
	 * First alert whose alertId matches, or null when none is stored.
	 */
	public static ModelAlert getAlertById(UUID alertId) throws SQLException {
		return getAlertDao().queryBuilder().where().eq("alertId",alertId).queryForFirst();
	}

	/**
	 * Alerts in this group of methods sort by createdOn descending, so index 0 is the newest.
	 */
	public static List<ModelAlert> getAllAlerts() throws SQLException {
		return getAlertDao().queryBuilder().orderBy("createdOn", false).query();
	}
	/**
	 * Older-page query for scrolling through alerts: up to limit alerts created strictly before
	 * timestamp, newest first. Passing the createdOn of the last alert shown gives the next page
	 * without repeating that alert.
	 */
	public static List<ModelAlert> getOlderAlerts(Long timestamp, Long limit) throws SQLException {
		return getAlertDao().queryBuilder().orderBy("createdOn", false)
				.limit(limit).where().lt("createdOn",timestamp).query();
	}

	/**
	 * Alerts created strictly after timestamp, newest first and with no limit, for picking up
	 * arrivals since the last refresh.
	 */
	public static List<ModelAlert> getRecentAlerts(Long timestamp) throws SQLException {
		return getAlertDao().queryBuilder().orderBy("createdOn", false)
				.where().gt("createdOn",timestamp).query();
		
	}

	/**
	 * First page of alerts: the newest limit rows.
	 */
	public static List<ModelAlert> getAlerts(Long limit) throws SQLException {
		return getAlertDao().queryBuilder().orderBy("createdOn", false)
				.limit(limit).query();
	}

	/**
	 * Counts alerts whose status is "UNREAD". The long count is narrowed to int, and a database
	 * error gives 0 instead of an exception.
	 */
	public static int getUnreadAlertCount() {
		try {
			return (int) getAlertDao().queryBuilder().where().eq("status", "UNREAD").countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Counts unseen comments attached to one chat. On SQLException the error is reported through
	 * UtilitiesApplication and 0 is returned, so badge code never receives the exception.
	 */
	public static long getUnseenChatCommentCount(UUID chatId) {
		try {
			return getCommentDao().queryBuilder()
					.where().eq(ModelComment.UNSEEN, true)
					.and().eq(ModelComment.CHAT_ID,chatId).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			UtilitiesApplication.sendExceptionToFabric(e);
			return 0;
		}
	}

	/**
	 * Same unseen count for comments on a feed post. Post comments are keyed by entity type POST
	 * plus entity id rather than by chat id.
	 */
	public static long getUnseenPostCommentCount(UUID postId) {
		try {
			return getCommentDao().queryBuilder()
					.where().eq(ModelComment.UNSEEN, true)
					.and().eq(ModelComment.ENTITY_TYPE, ModelComment.ENTITY_TYPE_POST)
					.and().eq(ModelComment.ENTITY_ID,postId).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			UtilitiesApplication.sendExceptionToFabric(e);
			return 0;
		}
	}

	/**
	 * Total unseen comments across all chats and posts, or 0 on error.
	 */
	public static int getUnseenModelComment() {
		try {
			return (int) getCommentDao().queryBuilder().where().eq(ModelComment.UNSEEN, true).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Counts every comment, seen or not, on one post. The method declares SQLException, but errors
	 * are caught and give 0.
	 */
	public static int getFeedCommentCount(String postId) throws SQLException {
		try {
			return (int) getCommentDao().queryBuilder().where()
					.eq(ModelComment.ENTITY_ID, postId).and()
					.eq(ModelComment.ENTITY_TYPE,ModelComment.ENTITY_TYPE_POST).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Requires both the feed node id and the post id to match. Returns null when no row matches.
	 */
	public static SPNewsFeedModel getPost(String screen_id,String post_id) throws SQLException {
		Where<SPNewsFeedModel, UUID> viewDetailsAndDayIdQuery = getFeedsAndPostDao().queryBuilder().where();

		return viewDetailsAndDayIdQuery.and(
				viewDetailsAndDayIdQuery.eq("nodeId", screen_id),
				viewDetailsAndDayIdQuery.eq("postId",post_id)).queryForFirst();
	}
	/**
	 * Every post in one feed node, newest first.
	 */
	public static List<SPNewsFeedModel> getAllFeedsAndPost(String nodeId) throws SQLException {
		return getFeedsAndPostDao().queryBuilder().orderBy("createdOn", false)
				.where().eq("nodeId",nodeId).query();
	}

	/**
	 * First page of a feed: the newest limit posts of the node.
	 */
	public static List<SPNewsFeedModel> getFeedsAndPost(String nodeId,Long limit) throws SQLException {
		return getFeedsAndPostDao().queryBuilder().orderBy("createdOn", false)
				.limit(limit).where().eq("nodeId",nodeId).query();
	}

	/**
	 * Next older page of a feed: at most limit posts of the node created strictly before
	 * timestamp, newest first. Passing the createdOn of the last post shown continues the list.
	 */
	public static List<SPNewsFeedModel> getOlderFeedsAndPosts(String nodeId,Long timestamp, Long limit) throws SQLException {

		Where<SPNewsFeedModel, UUID> viewDetailsAndDayIdQuery = getFeedsAndPostDao().queryBuilder().orderBy("createdOn", false)
				.limit(limit).where();

		return viewDetailsAndDayIdQuery.and(
				viewDetailsAndDayIdQuery.eq("nodeId", nodeId),
				viewDetailsAndDayIdQuery.lt("createdOn",timestamp)).query();

	}
	/**
	 * Posts of the node created strictly after timestamp, newest first and capped at limit.
	 */
	public static List<SPNewsFeedModel> getRecentFeedsAndPost(String nodeId,
															   Long timestamp, Long limit) throws SQLException {
		Where<SPNewsFeedModel, UUID> viewDetailsAndDayIdQuery = getFeedsAndPostDao().queryBuilder().orderBy("createdOn", false)
				.limit(limit).where();

		return viewDetailsAndDayIdQuery.and(
				viewDetailsAndDayIdQuery.eq("nodeId", nodeId),
				viewDetailsAndDayIdQuery.gt("createdOn",timestamp)).query();

	}
	/**
	 * Number of posts stored for a feed node, or 0 if the count fails.
	 */
	public static int getFeedsAndPostCount(String nodeId) {
		try {
			// count the number of returned rows
			return (int) getFeedsAndPostDao().queryBuilder().where().eq("nodeId",nodeId).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
	/**
	 * Likes are counted by entityId, so this covers every like on the post whoever gave it.
	 * Returns 0 on error.
	 */
	public static int getPostLikeCount(String postId) {
		try {
			// count the number of returned rows
			return (int) getLikeDao().queryBuilder().where()
					.eq("entityId",postId).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * All like rows for the post, in database order.
	 */
	public static List<ModelLike> getPostLikes(String postId) throws SQLException {
			return getLikeDao().queryBuilder().where()
					.eq("entityId",postId).query();
	}
	/**
	 * A given user's like on an entity, or null when that user has no like row for it.
	 */
	public static ModelLike getLikeWithUserId(String entityId,String userId) throws SQLException {
		return getLikeDao().queryBuilder().where()
				.eq("entityId",entityId).and().eq("userId",userId).queryForFirst();
	}
	/**
	 * Looks up one like by its own id.
	 */
	public static ModelLike getLikeWithId(String likeId) throws SQLException {
		return getLikeDao().queryBuilder().where()
				.eq("likeId",likeId).queryForFirst();

	}

	/**
	 * Task by id, or null.
	 */
	public static ModelTask getTaskWithId(UUID taskId) throws SQLException {
		return getTaskDao().queryBuilder().where()
				.eq("taskId",taskId).queryForFirst();
	}

	/**
	 * Tasks in the group whose createdBy equals the logged-in user's id, newest first. createdBy
	 * is compared as a String, so the UUID goes through toString before matching.
	 */
	public static List<ModelTask> getAllMyCreatedTasksUsingGroupId(UUID groupId) throws SQLException{
		return getTaskDao().queryBuilder().orderBy("createdOn", false).where().
				 eq("groupId", groupId)
				.and().eq("createdBy", ApplicationFile.getInstance().getPreferences().getLoggedInUserId().toString()).query();
	}

	/**
	 * First like made by the given user on any entity. Unlike the two-argument overload, it does
	 * not filter by entity.
	 */
	public static ModelLike getLikeWithUserId(String value) throws SQLException {
		return getLikeDao().queryBuilder().where()
				.eq("userId",value).queryForFirst();
	}

	/**
	 * Most recent message, by localTimestamp, in either direction of the one-to-one conversation
	 * with userId. Returns null when the two users have exchanged no message.
	 */
	public static ModelChat getLatestUserChat(UUID userId) throws SQLException {
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		Preferences preferences = ApplicationFile.getInstance().getPreferences();
		Where<ModelChat, UUID> chats = ORMQueries.getChatDao(applicationContext)
				.queryBuilder().orderBy("localTimestamp", false).where();
		Where<ModelChat, UUID> localChat = chats.or(
				chats.eq("toUserId", preferences.getLoggedInUserId())
						.and().eq("fromUserId", userId),
				chats.eq("toUserId", userId)
						.and().eq("fromUserId", preferences.getLoggedInUserId()));

		return localChat.queryForFirst();
	}

	/**
	 * Unexecuted query for a group's messages, oldest first, leaving out rows flagged linked.
	 */
	public static Where<ModelChat, UUID> getGroupChatQuery(Context context,UUID groupId) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", true).where()
				.eq("groupId", groupId).and().eq("linked",false);
	}

	/**
	 * Unseen, non-linked messages of a group, with no ordering applied.
	 */
	public static Where<ModelChat, UUID> getUnseenGroupChatQuery(Context context,UUID groupId) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().where()
				.eq("groupId", groupId).and().eq("linked",false).and().eq("unseen",true);
	}

	public static Where<ModelChat, UUID> getGroupChatQueryBeforeTime(Context context,UUID groupId, UUID userId, long limit, long localTimestamp) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", false)
				.limit(limit).where()
				.eq("groupId", groupId)
				.and().eq("linked",false)
				.and().lt("localTimestamp",localTimestamp);
	}

	/**
	 * Page query for scrolling up in a group: at most limit non-linked messages older than
	 * localTimestamp. They are ordered newest first, so the page holds the messages nearest to
	 * that timestamp.
	 */
	public static Where<ModelChat, UUID> getGroupChatQueryBeforeTime(Context context,UUID groupId,  long limit, long localTimestamp) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", false)
				.limit(limit).where()
				.eq("groupId", groupId)
				.and().eq("linked",false)
				.and().lt("localTimestamp",localTimestamp);
	}

	/**
	 * Non-linked group messages newer than localTimestamp, newest first and without a limit.
	 */
	public static Where<ModelChat, UUID> getGroupChatQueryAfterTime(Context context, UUID groupId, long localTimestamp) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", false).where()
				.eq("groupId", groupId)
				.and().eq("linked",false)
				.and().gt("localTimestamp",localTimestamp);
	}

	/**
	 * Unseen messages of the one-to-one conversation with userId, in either direction. and(...)
	 * joins the OR clause and the unseen clause into one condition.
	 */
	public static Where<ModelChat, UUID> getUnseenUserChatQuery(Context context, UUID userId) throws SQLException {
		Preferences preferences = ApplicationFile.getInstance().getPreferences();
		Where<ModelChat, UUID> userUnseenChatQuery = ORMQueries.getChatDao(context)
				.queryBuilder().where();

		return userUnseenChatQuery.and(userUnseenChatQuery.or(
						userUnseenChatQuery.eq("toUserId", preferences.getLoggedInUserId())
								.and().eq("fromUserId", userId),
						userUnseenChatQuery.eq("toUserId", userId).and().eq("fromUserId", preferences
								.getLoggedInUserId())),
				userUnseenChatQuery.eq("unseen", true));
	}


	/**
	 * Page of up to limit messages from the conversation with userId that are older than
	 * localTimestamp, newest first. It uses the same two-way match as the other one-to-one
	 * queries.
	 */
	public static Where<ModelChat, UUID> getUserChatQueryBeforeTime(Context context,UUID userId, long limit, long localTimestamp) throws SQLException {
		Preferences preferences = ApplicationFile.getInstance().getPreferences();
		Where<ModelChat, UUID> userChatQuery = ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", false)
				.limit(limit).where();

		return userChatQuery.and(
				userChatQuery.or(
						userChatQuery.eq("toUserId", preferences.getLoggedInUserId())
								.and().eq("fromUserId", userId),
						userChatQuery.eq("toUserId", userId).and().eq("fromUserId", preferences
								.getLoggedInUserId())),
				userChatQuery.lt("localTimestamp",localTimestamp));
	}

	/**
	 * Forward page for a group: the first limit non-linked messages after localTimestamp in
	 * ascending order, which are the ones closest to the timestamp.
	 */
	public static Where<ModelChat, UUID> getGroupChatQueryAfterTime(Context context, UUID groupId, long limit, long localTimestamp) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", true)
				.limit(limit).where()
				.eq("groupId", groupId).and()
				.eq("linked",false)
				.and().gt("localTimestamp",localTimestamp);
	}

	/**
	 * Group messages in one of three scheduled states, oldest first. and(...) joins the group
	 * clause with the three-way status OR. The trailing and().eq then adds linked = false to that
	 * combined clause, giving ((group AND status in set) AND not linked).
	 */
	public static Where<ModelChat, UUID> getScheduledChatsForUserQuery(Context context, UUID groupId) throws SQLException {
		Where<ModelChat, UUID> scheduledChat = ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", true).where();
		return scheduledChat.and(
			scheduledChat.eq("groupId", groupId),
			scheduledChat.or(
					scheduledChat.eq("status", "SCHEDULED"),
					scheduledChat.eq("status", "UPDATING_SCHEDULED_FORM"),
					scheduledChat.eq("status", "SCHEDULE_SUBMISSION_FAILED"))
		).and().eq("linked",false);
	}

	/**
	 * Builds the same condition as getGroupChatQuery: a group's non-linked messages, oldest first.
	 */
	public static Where<ModelChat, UUID> getGroupChatFilteredQuery(Context context, UUID groupId) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", true).where()
				.eq("groupId", groupId).and().eq("linked",false);
	}

	/**
	 * Search-result query for a group: messages whose ids are in chatIds and whose localTimestamp
	 * falls in a range, newest first. timeStamps must not be null. When it is non-empty, its first
	 * two entries are the inclusive range bounds; otherwise the range runs from 0 to now. A
	 * SQLException is printed and the partly built Where is still returned.
	 */
	public static Where<ModelChat, UUID> getChatByIds(UUID currentgroup,ArrayList<UUID> chatIds,
													 ArrayList<Long> timeStamps,int limit){
		Where<ModelChat, UUID> chatsQuery = null;
		try {
			chatsQuery = ORMQueries.getChatDao(ApplicationFile.getInstance()).queryBuilder()
					.orderBy("localTimestamp", false).where();
			// A positive limit makes a second builder that carries the limit, and its Where
			// replaces the first one. Zero or a negative limit keeps the unlimited query.
			if (limit > 0){
				chatsQuery = ORMQueries.getChatDao(ApplicationFile.getInstance()).queryBuilder()
						.orderBy("localTimestamp", false).limit(limit).where();
			}
			chatsQuery = chatsQuery.eq("groupId", currentgroup);
			if(timeStamps.size()>0){
				// Example: timeStamps = [1000, 5000] keeps rows with 1000 <= localTimestamp <=
				// 5000. The list must hold at least two entries, since get(1) is read.
				chatsQuery.and().between("localTimestamp",timeStamps.get(0),timeStamps.get(1));
			}else {
				// With no chosen range the upper bound is the current time, so messages with a
				// later localTimestamp are left out.
				chatsQuery.and().between("localTimestamp",0,System.currentTimeMillis());
			}
			if(chatIds!=null && chatIds.size()>0) {
				try {
					chatsQuery.and().in("chatId", chatIds);
				}catch (SQLException e){
					e.printStackTrace();
				}
			}else{
				// no ids to match: filter on an id that cannot exist
				UUID randomId=UUID.randomUUID();
				chatsQuery.and().eq("chatId",randomId);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return chatsQuery;
	}

	/**
	 * Up to limit task messages of a group that are assigned to the current user, newest first,
	 * filtered by taskStatus. The combined label "In Progress/Pending" expands to taskStatus in
	 * {In Progress, Not Started} AND workFlowStatus "In Progress". Any other value must equal
	 * taskStatus exactly. status must not be null, because equals is called on it.
	 */
	public static List<ModelChat> getChatByTaskStatus(UUID currentgroup,
													  String status,Long limit) throws SQLException {
		Where<ModelChat, UUID> chatsQuery = null;
		chatsQuery = ORMQueries.getChatDao(ApplicationFile.getInstance()).queryBuilder()
				.orderBy("localTimestamp", false)
				.limit(limit)
				.where();
		chatsQuery = chatsQuery.eq("groupId", currentgroup);
		if(status.equals("In Progress/Pending")){
			String inProgress="In Progress";
			String notStarted="Not Started";
			String diffProgress="In Progress";
			List<String> list=Arrays.asList(inProgress,notStarted);
			chatsQuery.and().in("taskStatus",list).and().eq("workFlowStatus",diffProgress);
		}else{
			chatsQuery.and().eq("taskStatus",status);
		}
		// Both branches reach this line, so the isAssignedToMe test applies to the expanded status
		// filter and to the exact one.
		return chatsQuery.and().eq("isAssignedToMe", true).query();
	}

	/**
	 * Like getChatByTaskStatus, but narrowed to one taskId instead of to tasks assigned to the
	 * user. Here the pending label adds no workFlowStatus clause.
	 */
	public static List<ModelChat> getChatByTaskStatusAndTaskId(UUID currentgroup,UUID taskId,
															   String status,Long limit) throws SQLException {
		Where<ModelChat, UUID> chatsQuery = null;
		chatsQuery = ORMQueries.getChatDao(ApplicationFile.getInstance()).queryBuilder()
				.orderBy("localTimestamp", false)
				.limit(limit)
				.where();
		chatsQuery = chatsQuery.eq("groupId", currentgroup);
		if(status.equals("In Progress/Pending")){
			String inProgress="In Progress";
			String notStarted="Not Started";
			List<String> list=Arrays.asList(inProgress,notStarted);
			chatsQuery.and().in("taskStatus",list);
		}else{
			chatsQuery.and().eq("taskStatus",status);
		}
		return chatsQuery.and().eq("taskId",taskId).query();
	}

	/**
	 * Older page of the current user's assigned task messages in the group, newest first, at most
	 * size rows. Status handling matches getChatByTaskStatus, with localTimestamp strictly before
	 * the given value added.
	 */
	public static List<ModelChat> getOlderChatsByTaskStatus(UUID currentGroupId, String status,
														Long localTimeStamp, Long size) throws SQLException {

		Where<ModelChat, UUID> MessagesUsingGroupId;
		MessagesUsingGroupId = ORMQueries.getChatDao().queryBuilder()
				.orderBy("localTimestamp", false)
				.limit(size).where().eq("groupId", currentGroupId);
		if(status.equals("In Progress/Pending")){
			String inProgress="In Progress";
			String notStarted="Not Started";
			String diffProgress="In Progress";
			List<String> list=Arrays.asList(inProgress,notStarted);
			MessagesUsingGroupId.and().in("taskStatus",list).and().lt("localTimestamp",localTimeStamp).and()
					.eq("workFlowStatus",diffProgress);
		}else {
			MessagesUsingGroupId.and().eq("taskStatus",status).and().lt("localTimestamp",localTimeStamp);
		}
		return MessagesUsingGroupId.and().eq("isAssignedToMe", true).query();
	}
	/**
	 * Older page for one task. On the clause stack, groupId AND taskId forms one clause, and the
	 * status condition is ANDed to it: either an OR of the two pending states or an exact match.
	 * The final and(codition1, con3) then takes the two remaining clauses and adds localTimestamp
	 * < localTimeStamp. So group, task, status and age must all hold.
	 */
	public static List<ModelChat> getOlderChatsByTaskStatusAndTaskId(UUID currentGroupId,UUID taskId, String status,
															Long localTimeStamp, Long size) throws SQLException {

		Where<ModelChat, UUID> MessagesUsingGroupId;
		MessagesUsingGroupId = ORMQueries.getChatDao().queryBuilder()
				.orderBy("localTimestamp", false)
				.limit(size).where().eq("groupId", currentGroupId);
		Where<ModelChat, UUID> codition1=MessagesUsingGroupId.and().eq("taskId",taskId);
        Where<ModelChat, UUID> where;
        if(status.equals("In Progress/Pending")){
			String inProgress="In Progress";
			String notStarted="Not Started";
			Where<ModelChat, UUID> con1 = MessagesUsingGroupId.eq("taskStatus",inProgress);
			Where<ModelChat, UUID> con2 = MessagesUsingGroupId.eq("taskStatus",notStarted);
			where=MessagesUsingGroupId.and(codition1, MessagesUsingGroupId.or(con1,con2));
		}else {
            where = MessagesUsingGroupId.and().eq("taskStatus", status);
        }
        Where<ModelChat, UUID> con3=MessagesUsingGroupId.lt("localTimestamp",localTimeStamp);
        return where.and(codition1,con3).query();
	}

	/**
	 * Older-page variant of getChatByIds. It uses the same id and range handling, adds
	 * localTimestamp strictly before localTimeStamp, orders newest first and caps the result at
	 * size.
	 */
	public static Where<ModelChat, UUID> getOlderChatByIds(UUID currentGroupId, ArrayList<UUID> chatIds,
													ArrayList<Long> timeStamps,Long localTimeStamp,
													Long size) {
		Where<ModelChat, UUID> chatsQuery = null;
		try {
			chatsQuery = ORMQueries.getChatDao(ApplicationFile.getInstance()).queryBuilder()
					.orderBy("localTimestamp", false)
					.limit(size).where().eq("groupId", currentGroupId);
			if(timeStamps.size()>0){
				chatsQuery.and().between("localTimestamp",timeStamps.get(0),timeStamps.get(1));
			}else {
				chatsQuery.and().between("localTimestamp",0,System.currentTimeMillis());
			}
			chatsQuery.and().lt("localTimestamp",localTimeStamp);
			if(chatIds!=null && chatIds.size()>0) {
				try {
					chatsQuery.and().in("chatId", chatIds);
				}catch (SQLException e){
					e.printStackTrace();
				}
			}else{
				// no ids to match: filter on an id that cannot exist
				UUID random = UUID.randomUUID();
				chatsQuery.and().eq("chatId",random);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return chatsQuery;
	}

	/**
	 * Group messages with localTimestamp between 0 and now and before localTimeStamp, ascending,
	 * capped at size. Returns null when the first clause throws before the Where is assigned.
	 */
	public static Where<ModelChat, UUID> getOlderChats(UUID currentGroupId,
													Long localTimeStamp, Long size) {

		Where<ModelChat, UUID> MessagesUsingGroupId = null;
		try {
			MessagesUsingGroupId = ORMQueries.getChatDao(ApplicationFile.getInstance()).queryBuilder()
					.orderBy("localTimestamp", true)
					.limit(size).where().eq("groupId", currentGroupId);
			MessagesUsingGroupId.and().between("localTimestamp",0,System.currentTimeMillis());
			MessagesUsingGroupId.and().lt("localTimestamp",localTimeStamp);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return MessagesUsingGroupId;
	}




    /**
     * Builds the advanced group-chat filter. Each optional filter becomes its own clause on one
     * Where: time range (0 to now by default), group, form names and/or senders, and media types.
     * The first and(...) joins whichever clauses exist. Matching form answers are then ORed in by
     * chat id, a text LIKE is ANDed, and explicit chat ids are ORed last, e.g. ((core OR
     * answerIds) AND text) OR chatChatIds. Every list except chatChatIds must be non-null, since
     * size() is called on it.
     */
    public static Where<ModelChat, UUID> getGroupChatFilterQuery(UUID groupId, ArrayList<UUID> memberIds
            , ArrayList<String> formNames, ArrayList<String> mediaTypes,ArrayList<Long> timeRange,
                                                         ArrayList<String> statuses,
                                                         ArrayList<String> priorities,String text,
                                                         ArrayList<UUID> chatChatIds) throws SQLException {

        ApplicationFile applicationContext = ApplicationFile.getInstance();
        Where<ModelChat, UUID> chatsQuery;
        chatsQuery = ORMQueries.getChatDao(applicationContext)
                .queryBuilder().orderBy("localTimestamp",true).where();

        Where<ModelChat, UUID> chatsQuery1;
        if(timeRange.size()>0){
            chatsQuery1 = chatsQuery.between("localTimestamp", timeRange.get(0), timeRange.get(1));
        }else {
            chatsQuery1 = chatsQuery.between("localTimestamp",0,System.currentTimeMillis());
        }

        Where<ModelChat, UUID> groupItem = chatsQuery.eq("groupId", groupId);

        Where<ModelChat, UUID> formItem = null;
        // With both lists, the sender test joins the form-name test into one clause, so only the
        // chosen forms sent by the chosen members match. With one list, only that list filters.
        if (memberIds.size() > 0 && formNames.size() > 0) {
            formItem = chatsQuery.in("formName", formNames).and().in("fromUserId", memberIds);
        } else if (formNames.size() != 0) {
            formItem = chatsQuery.in("formName", formNames);
        } else if (memberIds.size() != 0) {
            formItem = chatsQuery.in("fromUserId", memberIds);
        }

        Where<ModelChat, UUID> cores = null;
        if (mediaTypes.size() > 0) {
            cores = chatsQuery.in("type", mediaTypes);
        }

        Where<ModelChat, UUID> allCores;
        // The number of Where arguments must match the clauses built above, because and(...) takes
        // that many from the clause stack. These four branches cover each mix of the optional form
        // and media clauses.
        if(cores != null && formItem != null) {
            allCores = chatsQuery.and(groupItem,formItem,cores,chatsQuery1);
        }else if(cores != null){
            allCores = chatsQuery.and(groupItem,cores,chatsQuery1);
        }else if(formItem != null){
            allCores = chatsQuery.and(groupItem,formItem,chatsQuery1);
        }else{
            allCores=chatsQuery.and(groupItem,chatsQuery1);
        }
		// Answer ids are matched against the chatId column. Form messages whose answers meet the
		// status and priority filters are ORed in, so they appear even when they fail the core
		// filters.
		ArrayList<UUID> chatIds = getFormAnswerIdsByStatusAndPriorities(groupId, formNames, statuses, priorities);
		if(chatIds != null && chatIds.size() > 0){
			allCores = allCores.or().in("chatId", chatIds);
		}

		if((text!=null && !text.isEmpty())){
			// Example: text "invoice" becomes "%invoice%", a substring match. Any % or _ typed by
			// the user acts as a LIKE wildcard.
			String like = "%"+text+"%";
			allCores=allCores.and().like("text",like);
		}
		if(chatChatIds!=null && chatChatIds.size()>0) {
			allCores.or().in("chatId",chatChatIds);
		}
		return allCores;
	}

	/**
	 * Comments in a group whose message contains text, oldest first. A null or empty text leaves
	 * only the group filter, which returns every comment in the group.
	 */
	public static Where<ModelComment, UUID> getGroupChatFilterQueryForCommentText(UUID groupId, String text) throws SQLException {

		ApplicationFile applicationContext = ApplicationFile.getInstance();
		Where<ModelComment, UUID> chatsQuery;
		chatsQuery = ORMQueries.getCommentDao()
				.queryBuilder().orderBy(ModelComment.LOCAL_TIME_STAMP, true).where().
						eq(ModelComment.GROUP_ID, groupId);

		Where<ModelComment, UUID> allCores = chatsQuery;
		if((text!=null && !text.isEmpty())){
			String like = "%"+text+"%";
			allCores=allCores.and().like(ModelComment.COMMENT_MESSAGE,like);
		}
		return allCores;
	}

	/**
	 * Text search over a group's messages that leaves out NOTIFICATION and ABOUT_GROUP rows. The
	 * search filter model can narrow the results, and chat ids gathered from matching comments can
	 * widen them. chatChatIds is mutated: ids of chats whose comments match are appended to it.
	 */
	public static Where<ModelChat, UUID> getGroupChatFilterQueryForText(UUID groupId, String text,
																		ArrayList<UUID> chatChatIds, ChatSearchFilterModel chatSearchFilterModel) throws SQLException {

		ApplicationFile applicationContext = ApplicationFile.getInstance();
		Where<ModelChat, UUID> chatsQuery;
		chatsQuery = ORMQueries.getChatDao(applicationContext)
				.queryBuilder().orderBy("localTimestamp",true).where().
						eq("groupId", groupId);
		Where<ModelChat, UUID> chatsQuery1=null;
		chatsQuery1=chatsQuery.ne("type", "NOTIFICATION").and().
                ne("type", "ABOUT_GROUP");

		Where<ModelChat, UUID> allCores= null;
		// The LIKE is ANDed onto the type-exclusion clause, so the and(chatsQuery, chatsQuery1)
		// below still takes two clauses: the group match and (types excluded AND text). Result:
		// group AND ((type != NOTIFICATION AND type != ABOUT_GROUP) AND text LIKE '%x%').
		if((text!=null && !text.isEmpty())){
			String like = "%"+text+"%";
			allCores=chatsQuery.and().like("text",like);

		}
		allCores=chatsQuery.and(chatsQuery,chatsQuery1);
		/*
		 * ChatSearchFilterModel will be null when we are not applying
		 * any data for the filter
		 */
		if (chatSearchFilterModel != null) {
			ArrayList<String> typeList = chatSearchFilterModel.getTypeList();

			if (It.isNotEmptyList(typeList)) {
				ArrayList<String> arrayListType = new ArrayList<>();
				for (String type : typeList) {
					// Types are upper-cased to match the upper-case type literals used in this
					// class, such as IMAGE and FORM.
					arrayListType.add(type.toUpperCase());
				}
				allCores = allCores.and().in("type", arrayListType);
			}

			ArrayList<GroupMembersIdentifierPojo> groupChatTypeList = chatSearchFilterModel.getGroupMemberList();

			if (It.isNotEmptyList(groupChatTypeList)) {
				ArrayList<UUID> memberIdList = new ArrayList<>();
				for (GroupMembersIdentifierPojo groupMembersIdentifierPojo : groupChatTypeList) {
					// UUID.fromString throws IllegalArgumentException on a malformed member id,
					// and this method does not catch it.
					memberIdList.add(UUID.fromString(groupMembersIdentifierPojo.getId()));
				}
				allCores = allCores.and(allCores, allCores.in("fromUserId", memberIdList));
			}
			//For Checking form time stamp inside filter
			if (It.isNotNull(chatSearchFilterModel.getFormTimeStamp())) {
				allCores = allCores.and(allCores, allCores.ge("localTimestamp", chatSearchFilterModel.getFormTimeStamp()));
			}
			//For Checking to time stamp inside filter
			if (It.isNotNull(chatSearchFilterModel.getToTimeStamp())) {
				allCores = allCores.and(allCores, allCores.le("localTimestamp", chatSearchFilterModel.getToTimeStamp()));
			}

		}
		// Comment matches are merged only when no structured filter is applied, so a filtered
		// search sticks to message fields. The HashSet drops duplicates when one chat has several
		// matching comments. chatChatIds must be non-null whenever the set is non-empty.
		if (chatSearchFilterModel == null || chatSearchFilterModel.isEmpty()) {
			List<ModelComment> query = getGroupChatFilterQueryForCommentText(groupId, text).query();
			Set<UUID> hashSet = new HashSet<>();
			if(It.isNotEmptyList(query)) {
				for (ModelComment element : query) {
					if(element != null && element.getChatId()!=null){
						if(!hashSet.contains(element.getChatId())){
							hashSet.add(element.getChatId());
						}
					}
				}
			}
			if(!hashSet.isEmpty()){
				chatChatIds.addAll(new ArrayList<>(hashSet));
			}
		}
		// Comment-derived and caller-supplied ids are ORed in only for a non-empty text, so a
		// filter with no text pulls in no extra chats.
		if((text!=null && !text.isEmpty()) && chatChatIds!=null && chatChatIds.size()>0) {
			allCores.or().in("chatId", chatChatIds);
		}
		return allCores;
	}

	/**
	 * One-to-one counterpart: text search in the conversation with userId, in either direction,
	 * leaving out NOTIFICATION and CONTACT rows. As in the group version, the LIKE joins the type
	 * clause, which leaves exactly two clauses for the final and(...).
	 */
	public static Where<ModelChat, UUID> getUserChatFilterQueryForText(UUID userId, String text,
																		ArrayList<UUID> chatChatIds, ChatSearchFilterModel chatSearchFilterModel) throws SQLException {

		ApplicationFile applicationContext = ApplicationFile.getInstance();
		Where<ModelChat, UUID> chatsQuery;
		chatsQuery = ORMQueries.getChatDao(applicationContext)
				.queryBuilder().orderBy("localTimestamp",true).where();
		Where<ModelChat, UUID> chatsQuery1=null;
		chatsQuery1=chatsQuery.or(
				chatsQuery.eq("toUserId", applicationContext.getPreferences().getLoggedInUserId())
						.and().eq("fromUserId",userId),
				chatsQuery.eq("toUserId", userId)
						.and().eq("fromUserId",applicationContext.getPreferences().getLoggedInUserId()));
		Where<ModelChat, UUID> chatsQuery2=chatsQuery.ne("type", "NOTIFICATION").and().
				ne("type", "CONTACT");
		Where<ModelChat, UUID> allCores= null;
		if((text!=null && !text.isEmpty())){
			String like = "%"+text+"%";
			allCores=chatsQuery.and().like("text",like);
		}
		allCores=chatsQuery.and(chatsQuery1,chatsQuery2);
		return allCores;
	}


	/**
	 * True when the dashboard node table has at least one row. False when it is empty or the query
	 * fails.
	 */
	public static boolean hasTiles(){
		boolean hasTile = false;
		try {
			ArrayList<NavigationNode> tiles = (ArrayList<NavigationNode>) getDashBoardNodeDao().queryForAll();
			if(UtilitiesArray.notBlank(tiles)){
				hasTile = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return hasTile;
	}

	/**
	 * Ids of form answers in the group whose form name is in formNames, narrowed further by
	 * statuses and/or priorities when given. When both lists are given, both must match. Returns
	 * an empty list when nothing matches and null on SQLException; getGroupChatFilterQuery treats
	 * null as no extra ids.
	 */
	public static ArrayList<UUID> getFormAnswerIdsByStatusAndPriorities(UUID groupId, ArrayList<String> formNames, ArrayList<String> status,
                                                                        ArrayList<String> priorities){
		try {
			Where<ModelFormAnswer, UUID> answerQuery = getFormAnswerDao().queryBuilder().where().eq("groupId",groupId).and().
									in("name",formNames);
			if((status!=null && priorities!=null) && status.size()>0 && priorities.size()>0){
				// The three-argument and takes the base (group AND name) clause and the two IN
				// clauses, so all three must hold.
				answerQuery.and(answerQuery, answerQuery.in("status",status),
						answerQuery.in("priority",priorities));
			}else if(status!=null && status.size()>0){
				answerQuery.and().in("status",status);
			}else if(priorities!=null && priorities.size()>0){
				answerQuery.and().in("priority",priorities);
			}
			ArrayList<ModelFormAnswer> formAnswers = (ArrayList<ModelFormAnswer>) answerQuery.query();
			ArrayList<UUID> chatIds = new ArrayList<>();
			if(formAnswers!=null && formAnswers.size()>0){
				for(ModelFormAnswer answer:formAnswers){
					chatIds.add(answer.getAnswerId());
				}
			}
			return chatIds;

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Newest message of a group by localTimestamp, linked ones included, or null.
	 */
	public static ModelChat getLatestGroupChat(UUID groupId) throws SQLException {
		Where<ModelChat, UUID> chatsQuery;
		chatsQuery = ORMQueries.getChatDao(ApplicationFile.getInstance())
				.queryBuilder().orderBy("localTimestamp",false).where().
						eq("groupId", groupId);
		return chatsQuery.queryForFirst();
	}

	/**
	 * Group messages of type FORM or TOPIC, oldest first. or() merges the two type tests into one
	 * clause before and(...) joins it with the group clause.
	 */
	public static Where<ModelChat, UUID> getGroupChatWithFormsAndTopicsQuery(Context context, UUID groupId) throws SQLException {
		Where<ModelChat, UUID> chats = ORMQueries.getChatDao(context)
				.queryBuilder().orderBy("localTimestamp", true).where();
		return chats.and(
				chats.eq("groupId", groupId),
				chats.eq("type", "FORM").or().eq("type", "TOPIC"));
	}

	/**
	 * Limit 1 on a descending order, so the query returns only the group's latest message.
	 */
	public static Where<ModelChat, UUID> getLastGroupChatQuery(Context context, UUID groupId) throws SQLException {
		return ORMQueries.getChatDao(context)
				.queryBuilder().limit((long)1).orderBy("localTimestamp",false)
				.where().eq("groupId", groupId);
	}

	/**
	 * Comments of a chat by local timestamp, ascending when orderBy is true. Errors are reported
	 * and an empty list is returned, never null.
	 */
	public static List<ModelComment> getChatComments(UUID chatId, boolean orderBy) {
		try {
			return getCommentDao().queryBuilder().orderBy(ModelComment.LOCAL_TIME_STAMP,orderBy)
					.where().eq(ModelComment.CHAT_ID,chatId).query();
		} catch (SQLException e) {
			e.printStackTrace();
			UtilitiesApplication.sendExceptionToFabric(e);
		}
		return new ArrayList<>();
	}

	/**
	 * Unseen comments of a chat, oldest first.
	 */
	public static List<ModelComment> getUnreadChatComments(UUID chatId) throws SQLException {
		return getCommentDao().queryBuilder()
				.orderBy(ModelComment.LOCAL_TIME_STAMP,true)
				.where().eq(ModelComment.CHAT_ID,chatId).and().eq(ModelComment.UNSEEN,true).query();
	}

	/**
	 * The newest limit unseen comments of a chat, newest first.
	 */
	public static List<ModelComment> getUnreadChatComments(UUID chatId, Long limit) throws SQLException {
		return getCommentDao().queryBuilder().orderBy(ModelComment.LOCAL_TIME_STAMP,false)
				.limit(limit).where().eq(ModelComment.CHAT_ID,chatId).and().eq(ModelComment.UNSEEN,true).query();
	}
	/**
	 * Unseen comments on a post, oldest first, keyed by entity id and POST type.
	 */
	public static List<ModelComment> getUnreadPostComments(UUID postId) throws SQLException {
		return getCommentDao().queryBuilder()
				.orderBy(ModelComment.LOCAL_TIME_STAMP,true)
				.where().eq(ModelComment.ENTITY_ID,postId).
						and().eq(ModelComment.ENTITY_TYPE,ModelComment.ENTITY_TYPE_POST).and().eq(ModelComment.UNSEEN,true).query();
	}


	/**
	 * Query for the single newest comment of a chat.
	 */
	public static Where<ModelComment, UUID> getLastComment(UUID chatId) throws SQLException {
		return getCommentDao().queryBuilder()
				.limit((long)1).orderBy(ModelComment.LOCAL_TIME_STAMP,false)
				.where().eq(ModelComment.CHAT_ID,chatId);
	}

	/**
	 * Runs getLastComment and returns its row. Returns null when the chat has no comments or the
	 * query fails.
	 */
	public static ModelComment getLastCommentForChat(UUID chatId){
		try {
			return getLastComment(chatId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Comment by id, or null.
	 */
	public static ModelComment getCommentWithDetails(UUID commentId) throws SQLException {
		return getCommentDao().queryBuilder().where().eq(ModelComment.COMMENT_ID,commentId).queryForFirst();

	}

	/**
	 * Number of comments on a chat, or 0 on error.
	 */
	public static int getCommentCountOnChat(UUID chatId) {
		try {
			return (int) getCommentDao().queryBuilder().where().eq(ModelComment.CHAT_ID, chatId).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
	/**
	 * Number of unseen comments on a chat, or 0 on error.
	 */
	public static int getUnreadCommentCountOnChat(UUID chatId) {
		try {
			return (int) getCommentDao().queryBuilder().where().eq(ModelComment.CHAT_ID,chatId)
					.and()
					.eq(ModelComment.UNSEEN, true).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
	/**
	 * Comments on any entity with this id, not limited to posts. orderBy chooses ascending or
	 * descending time.
	 */
	public static List<ModelComment> getFeedComments(UUID entityId,boolean orderBy) throws SQLException {

		return getCommentDao().queryBuilder().orderBy(ModelComment.LOCAL_TIME_STAMP,orderBy)
				.where().eq(ModelComment.ENTITY_ID,entityId).query();
	}

	/**
	 * Runs the chatId lookup with the application instance as context. Returns null when the
	 * message is absent or the query fails.
	 */
	public static ModelChat getChatWithId(UUID modelChatId) {
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		try {
			return getChatWithId(applicationContext, modelChatId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Finds a message by its hash. A null hash returns null without touching the database.
	 */
	public static ModelChat getChatWithHash(String hash) {
        if(hash==null){
            return null;
        }
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		try {
			return getChatDao(applicationContext)
					.queryBuilder().where().eq("hash",hash)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All groups, most recently active first, with ties broken by name under SQLite's
	 * case-insensitive NOCASE collation. Returns null on error.
	 */
	public static ArrayList<ModelGroup> getGroups() {
		try {
			return (ArrayList) getGroupDao().queryBuilder()
					.orderByRaw("latestMessageTimeStamp desc,  name COLLATE NOCASE")
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unexecuted lookup of a message by id.
	 */
	public static Where<ModelChat, UUID> getChatWithId(Context context, UUID modelChatId) throws SQLException {
		return getChatDao(context).queryBuilder().where().eq("chatId", modelChatId);
	}

	public static Where<ModelChat, UUID> getUserByPhone(Context context, String userPhone) throws SQLException {
		return getChatDao(context).queryBuilder().limit((long) 1).where().eq(ModelContact.PHONE, userPhone);
	}

	/**
	 * Membership row for one user in one group, limited to one row.
	 */
	public static Where<ModelGroupMember, String> getGroupMemberByIdQuery(UUID groupId,UUID userId) throws SQLException {
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		return getGroupMemberDao().queryBuilder()
				.limit((long) 1).where().eq("groupId", groupId).and()
				.eq("userId", userId);
	}

	/**
	 * Every stored message, or null on error.
	 */
	public static ArrayList<ModelChat> getAllChats() {
		try {
			return (ArrayList) getChatDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Every stored form answer, or null on error.
	 */
	public static ArrayList<ModelFormAnswer> getAllModelFormAnswers() {
		try {
			return (ArrayList) getFormAnswerDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Messages of type FORM whose status is SENT.
	 */
	public static ArrayList<ModelChat> getAllSentFormChats() {
		try {
			List<ModelChat> chatList = getChatDao().queryBuilder().where().eq("status", "SENT").and().eq("type", "FORM").query();
			return (ArrayList)chatList;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Raw SQL over the chat table that fetches four columns of POLL messages. The DataType array
	 * gives their types in select order, and the mapper builds SubModelChat rows from them. A
	 * change to the select list needs a matching change to the array. Returns an empty list on
	 * error.
	 */
	public static List<MigrationPresenter.SubModelChat> getAllPollChats() {
		try {
			List<MigrationPresenter.SubModelChat> list = getChatDao().queryRaw(
					"select chatId, fromUserId, groupId, status from chat where type = ?",
					new DataType[] {
							DataType.UUID, DataType.UUID, DataType.UUID, DataType.STRING
					},
					new GenericRawRowMapper(MigrationPresenter.SubModelChat.class), "POLL").getResults();
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	/**
	 * Groups of one company, ordered as in getGroups. companyId must be a UUID string; otherwise
	 * fromString throws IllegalArgumentException, which is not caught.
	 */
	public static ArrayList<ModelGroup> getGroupsByCompanyId(String companyId) {
		try {
			return (ArrayList) getGroupDao().queryBuilder().orderByRaw("latestMessageTimeStamp desc,  name COLLATE NOCASE").where().eq("companyId", UUID.fromString(companyId)).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Admins and super-admins of a group, sorted by name without regard to case. or() joins the
	 * two role tests into one clause, so and(...) needs only two arguments.
	 */
	public static List<ModelGroupMember> getAllAdmins(UUID groupId) {
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		try {
			Where<ModelGroupMember, String> groupMemberQuery =  getGroupMemberDao().queryBuilder().orderByRaw("userName COLLATE NOCASE").where();

			return groupMemberQuery.and(
					groupMemberQuery.eq("groupId",groupId),
					groupMemberQuery.eq("role", "ADMIN").
							or().eq("role", "SUPERADMIN")).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as getAllAdmins, minus the row for the last logged-in user id. Returns an empty list
	 * rather than null on error.
	 */
	public static List<ModelGroupMember> getAllAdminsExceptMe(UUID groupId) {
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		try {
			Where<ModelGroupMember, String> groupMemberQuery =  getGroupMemberDao().queryBuilder().orderByRaw("userName COLLATE NOCASE").where();

			return groupMemberQuery.and(
					groupMemberQuery.eq("groupId",groupId),
					groupMemberQuery.eq("role", "ADMIN").
							or().eq("role", "SUPERADMIN"),
					groupMemberQuery.ne("userId",ApplicationFile.getInstance().getPreferences().getLastLoggedInUserId())).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}
	
	
	
	/**
	 * Unexecuted query for a group's members, ordered by user name without regard to case.
	 */
	public static Where<ModelGroupMember, String> getAllGroupMembersQuery(UUID groupId) throws SQLException{
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		return getGroupMemberDao().queryBuilder().orderByRaw("userName COLLATE NOCASE").where().eq("groupId", groupId);
	}

	/**
	 * Writes value into the named column of the membership row that matches the member's userId
	 * and groupId. field is a raw column name; an unknown one makes the update throw, and the
	 * error is only logged.
	 */
	public static void updateGroupMemberField(ModelGroupMember member,String field,String value){
		UpdateBuilder<ModelGroupMember, String> updateBuilder;
		try {
			updateBuilder = getGroupMemberDao().updateBuilder();
			updateBuilder.where().eq("userId",member.getUserId()).and()
					.eq("groupId",member.getGroupId());
			updateBuilder.updateColumnValue(field, value);
			updateBuilder.update();
		} catch (SQLException e) {
			Log.i("logMemberStatusChange", "unable to change group member status");
			e.printStackTrace();
		}
	}

	public static ArrayList<ModelGroupMember> getAllGroupMembersByUserId(UUID userId) {
		try {
			return (ArrayList) getGroupMemberDao().queryBuilder().where().eq("userId",userId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the stored reportOperations of the report with this id.
	 */
	public static void updateReportOperationField(String reportId, ArrayList<ReportOperation> repOperations) {
		UpdateBuilder<ReportData, String> updateBuilder;
		try {
			updateBuilder = getReportDataDao().updateBuilder();
			updateBuilder.where().eq("reportId",reportId);
			updateBuilder.updateColumnValue("reportOperations",repOperations) ;
			updateBuilder.update();
		} catch (SQLException e) {
			Log.i("logMemberStatusChange", "unable to change group member status");
			e.printStackTrace();
		}
	}

	/**
	 * Membership lookup that swallows SQLException silently and returns null.
	 */
	public static ModelGroupMember getGroupMemberById(UUID groupId,UUID userId){
		try {
			return getGroupMemberByIdQuery(groupId, userId).queryForFirst();
		} catch (SQLException ex) {
		}
		return null;
	}

	/**
	 * All membership rows for a phone number, across groups, or null on error. Rows created by
	 * saveGroupInfo hold numbers passed through
	 * UtilitiesApplication.getInternationalFormattedNumber, so an argument in another format may
	 * not match them.
	 */
	public static ArrayList<ModelGroupMember> getGroupMemberByPhone(String userPhone){
		try {
			return (ArrayList) getGroupMemberDao().queryBuilder().where().eq("userPhone", userPhone).query();
		} catch (SQLException e) {
		}
		return null;
	}


	/**
	 * Runs getAllGroupMembersQuery; returns null on error.
	 */
	public static List<ModelGroupMember> getAllGroupMembers(UUID groupId) {
		try {
			return getAllGroupMembersQuery(groupId).query();
		} catch (SQLException e) {
		}
		return null;
	}

	/**
	 * Group members other than the logged-in user, ordered by name. notIn with a single value acts
	 * as not-equal.
	 */
	public static List<ModelGroupMember> getAllGroupMembersExceptMe(UUID groupId) {
		try {
			return getGroupMemberDao().queryBuilder().orderByRaw("userName COLLATE NOCASE").where().
						eq("groupId",groupId).and()
					.notIn("userId",ApplicationFile.getInstance().getPreferences().getLoggedInUserId()).query();
		} catch (SQLException e) {
		}
		return null;
	}

	/**
	 * Members whose role is exactly USER, which leaves out ADMIN and SUPERADMIN.
	 */
	public static List<ModelGroupMember> getAllNonPrivilegedGroupMembers(UUID groupId) {
		try {
			Where<ModelGroupMember, String> groupMemberQuery = getGroupMemberDao().queryBuilder().orderByRaw("userName COLLATE NOCASE").where();

			return groupMemberQuery.and(groupMemberQuery.eq("groupId", groupId),
					groupMemberQuery.eq("role", "USER")).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Members of the group with role USER, except the last logged-in user.
	 */
	public static List<ModelGroupMember> getAllNonPrivilegedGroupMembersExceptMe(UUID groupId) {
		try {
			Where<ModelGroupMember, String> groupMemberQuery = getGroupMemberDao().queryBuilder().orderByRaw("userName COLLATE NOCASE").where();

			return groupMemberQuery.and(groupMemberQuery.eq("groupId", groupId),
					groupMemberQuery.eq("role", "USER"),
					groupMemberQuery.ne("userId",ApplicationFile.getInstance().getPreferences().getLastLoggedInUserId())).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unexecuted query for the first contact with this user id whose type is not SENT_INVITE.
	 */
	public static Where<ModelContact, String> getFriendByUserId(Context context, UUID userId) throws SQLException {
		return getModelContactDao(context).queryBuilder().limit((long) 1).where()
				.eq(ModelContact.USER_ID, userId).and().notIn(ModelContact.TYPE, "SENT_INVITE");
	}

	/**
	 * First contact with this user id, whatever its type.
	 */
	public static ModelContact getFriendByUserId(UUID userId) throws SQLException {
		return getModelContactDao(ApplicationFile.getInstance()).queryBuilder().limit((long) 1).where()
				.eq(ModelContact.USER_ID, userId).queryForFirst();
	}

	/**
	 * Unexecuted lookup of a group by id, limited to one row.
	 */
	public static Where<ModelGroup, UUID> getGroupByIdQuery(Context context, UUID GroupId) throws SQLException {
		return getGroupDao(context).queryBuilder().limit((long) 1).where().eq("groupId", GroupId);
	}

	/**
	 * Group by id, looked up with the application instance as context. Returns null when absent or
	 * on error.
	 */
	public static ModelGroup getGroupById(UUID GroupId) {
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		try {
			return getGroupByIdQuery(applicationContext, GroupId)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unexecuted query that matches notifications by groupId, limited to one row.
	 */
	public static Where<ModelNotification, UUID> getModelNotificationByIdQuery(UUID groupId) throws SQLException {
		ApplicationFile applicationContext = ApplicationFile.getInstance();
		return getModelNotificationDao().queryBuilder().limit((long) 1).where().eq("groupId", groupId);
	}

	/**
	 * Notification by its own id, or null.
	 */
	public static ModelNotification getModelNotificationById(UUID notificationId) {
		try {
			return getModelNotificationDao().queryBuilder().limit((long) 1).where().eq("notificationId", notificationId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * True when a notification with this id is stored.
	 */
	public static boolean notificationExists(UUID notificationId) {
		try {
			ModelNotification modelNotification = getModelNotificationDao().queryBuilder().limit((long) 1).where().eq("notificationId", notificationId).queryForFirst();
			return modelNotification != null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True only when the notification is stored and marked processed. Unknown ids and errors give
	 * false, so the notification counts as not yet processed.
	 */
	public static boolean alreadyProcessed(UUID notificationId) {
		try {
			ModelNotification modelNotification = getModelNotificationDao().queryBuilder().limit((long) 1).where().eq("notificationId", notificationId).queryForFirst();
			return modelNotification != null && modelNotification.isProcessed();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Whether the group has at least one form. Limit 1 keeps the check to a single row.
	 */
	public static boolean isFormsExistsFor(UUID groupId) {
		try {
			return getFormDao().queryBuilder().orderByRaw("name COLLATE NOCASE").limit((long) 1)
					.where().eq("groupId", groupId).queryForFirst() != null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * All forms of a group by name without regard to case, archived and admin-only ones included.
	 * Returns null on error.
	 */
	public static List<ModelForm> getForms(UUID groupId) {
		Log.d("","");
		try {
			return getFormDao().queryBuilder().orderByRaw("name COLLATE NOCASE")
					.where().eq("groupId", groupId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Forms a member may see in a group. Admins and super-admins get every non-archived form;
	 * other roles get only non-archived forms not flagged adminOnly. A null member or a database
	 * error gives null, and a member with a null role throws NullPointerException.
	 */
	public static List<ModelForm> getFormsForUser(ModelGroupMember mem,UUID groupId) {
		List<ModelForm> form;
		if (mem != null) {
			try {
				if (mem.getRole().equals("ADMIN") ||
						mem.getRole().equals("SUPERADMIN")) {
					form = SPOrmliteHelper.getInstance().getFormDao().queryBuilder()
							.orderByRaw("name COLLATE NOCASE")
							.where().eq("groupId", groupId)
							.and().eq("archived",false)
							.query();
				}else {
					form = SPOrmliteHelper.getInstance().getFormDao().queryBuilder()
							.orderByRaw("name COLLATE NOCASE")
							.where().eq("groupId", groupId)
							.and().eq("adminOnly", false)
							.and().eq("archived",false)
							.query();
				}
				return form;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

    /**
     * Like getFormsForUser, but takes the group from the member's own groupId and also leaves out
     * forms flagged hidden or linkableOnly.
     */
    public static List<ModelForm> getNonLinkedFormsForUser(ModelGroupMember member) {
        List<ModelForm> form;
        if (member != null) {
            try {
                if (member.getRole().equals("ADMIN") ||
                        member.getRole().equals("SUPERADMIN")) {
                    form = SPOrmliteHelper.getInstance().getFormDao().queryBuilder()
                            .orderByRaw("name COLLATE NOCASE")
                            .where().eq("groupId", member.getGroupId())
							.and().eq("archived",false)
							.and().eq("hidden",false)
							.and().eq("linkableOnly",false)
                            .query();
                } else {
                    form = SPOrmliteHelper.getInstance().getFormDao().queryBuilder()
                            .orderByRaw("name COLLATE NOCASE")
                            .where().eq("groupId", member.getGroupId())
                            .and().eq("adminOnly", false)
                            .and().eq("archived", false)
							.and().eq("hidden",false)
							.and().eq("linkableOnly",false)
                            .query();
                }
                return form;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

	/**
	 * Form with this id within the given group.
	 */
	public static ModelForm getFormsWithId(UUID groupId,UUID formId) {
		try {
			return SPOrmliteHelper.getInstance().getFormDao().queryBuilder().where().eq("groupId", groupId).and().eq("formId", formId)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Form with this id in any group.
	 */
	public static ModelForm getFormsWithId(UUID formId) {
		try {
			return SPOrmliteHelper.getInstance().getFormDao().queryBuilder().where().eq("formId", formId)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True when the form exists and its isUpdatable flag is set. A missing form or an error gives
	 * false.
	 */
	public static boolean isFormsUpdatable(UUID formId) {
		ModelForm modelForm = null;
		try {
			modelForm = SPOrmliteHelper.getInstance().getFormDao().queryBuilder().where().eq("formId", formId)
					.queryForFirst();
			return modelForm != null && modelForm.isUpdatable();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Form answer by id, or null.
	 */
	public static ModelFormAnswer getModelFormAnswerWithId(UUID answerId) {
		try {
			return getFormAnswerDao().queryBuilder().where().eq("answerId", answerId)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Answers to a form whose createdOn lies between the two dates. SQL BETWEEN includes both
	 * ends.
	 */
	public static List<ModelFormAnswer> getModelFormAnswer(UUID formId, Date fromDate, Date toDate) {
		try {
			return getFormAnswerDao().queryBuilder().where().
					eq("formId",formId).and().
					between("createdOn",fromDate,toDate).
					query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Assignee entries for one company master id.
	 */
	public static List<AssigneeList> getAssigneeData(UUID companyMasterId) {
		try {
			return getAssigneeDao()
					.queryBuilder()
					.where()
					.eq("companyMasterId", companyMasterId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every answer to a form, with no date filter.
	 */
	public static List<ModelFormAnswer> getModelFormAnswerWithoutDate(UUID formId) {
		try {
			return getFormAnswerDao().queryBuilder().where().
					eq("formId",formId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Answers to a form by one creator within the inclusive date range.
	 */
	public static List<ModelFormAnswer> getModelFormAnswer(UUID formId, UUID createdBy, Date fromDate, Date toDate) {
		try {
			return getFormAnswerDao().queryBuilder().where().
					eq("formId",formId).and().
					between("createdOn",fromDate,toDate).and().eq("createdBy",createdBy).
					query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deletes only the group's forms flagged adminOnly and leaves its other forms in place.
	 */
	public static void deleteAdminOnlyForms(UUID groupId) {
		try {
			DeleteBuilder<ModelForm, UUID> formDeleteBuilder = getFormDao().deleteBuilder();
			formDeleteBuilder.where().eq("groupId",groupId).and().eq("adminOnly",true);
			getFormDao().delete(formDeleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes the message with this id; errors are printed.
	 */
	public static void deleteOldChat(UUID chatId,Context context) {
		try {
			DeleteBuilder<ModelChat, UUID> chatDeleteBuilder = getChatDao(context).deleteBuilder();
			chatDeleteBuilder.where().eq("chatId",chatId);
			getChatDao().delete(chatDeleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Form that matches both the form id and the group id.
	 */
	public static ModelForm getModelForm(UUID formId, UUID groupId) {
		try {
			return getFormDao().queryBuilder().
					where().eq("formId",formId).and().eq("groupId",groupId).
					queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * First company profile with this company id.
	 */
	public static ModelCompanyUserProfile getCompanyProfile(UUID companyId) {
		try {
			return getCompanyUserProfileDao().queryBuilder().
					where().eq("companyId",companyId)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Company profiles whose status is APPROVED.
	 */
	public static List<ModelCompanyUserProfile> getApprovedCompanies() {
		try {
			return getCompanyUserProfileDao().queryBuilder().
					where().eq("status",
					"APPROVED").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All tracker data points stored for one tracker in a group.
	 */
	public static List<TrackerData> getTrackerDataWithDetails(UUID groupId, UUID trackerId) {
		try {
			return getTrackerDataDao().queryBuilder().where().eq("groupId",groupId).and().eq("trackerId",trackerId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Tracker data points not yet flagged sent. changeTrackerStatusToSent marks the same set as
	 * sent.
	 */
	public static List<TrackerData> getUnsentTrackers(UUID groupId, UUID trackerId) {
		try {
			return getTrackerDataDao().queryBuilder().where().eq("groupId",groupId).and().eq("trackerId",trackerId).and().eq("sent",false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Tracker configuration for the given group and tracker id.
	 */
	public static ModelTracker getTrackerWithDetails(UUID groupId, UUID trackerId) {
		try {
			return getTrackerDao().queryBuilder().where().eq("groupId",groupId).and().eq("trackerId",trackerId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All trackers of a group.
	 */
	public static List<ModelTracker> getTrackersWithGroupId(UUID groupId) {
		try {
			return getTrackerDao().queryBuilder().where().eq("groupId",groupId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stored count for a tracker. Returns 0 when no count row exists or the query fails.
	 */
	public static int getTrackerCount(UUID trackerId) {
		try {
			TrackerCount trackerCount = getTrackerCountDao().queryBuilder().where().eq(TrackerCount.TRACKER_ID,trackerId).queryForFirst();
			if(trackerCount!=null){
				return trackerCount.getCount();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Removes every data point of the tracker in the group.
	 */
	public static void deleteTrackersWithDetails(UUID groupId, UUID trackerId) {
		try {
			DeleteBuilder<TrackerData, UUID> locationDataDeleteBuilder = getTrackerDataDao().deleteBuilder();
			locationDataDeleteBuilder.where().eq("groupId",groupId).and().eq("trackerId",trackerId);
			getTrackerDataDao().delete(locationDataDeleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks every data point of the tracker in the group as sent with one UPDATE, including points
	 * already sent.
	 */
	public static void changeTrackerStatusToSent(UUID groupId, UUID trackerId) {
		try {
			UpdateBuilder<TrackerData, UUID> locationDataUpdateBuilder = getTrackerDataDao().updateBuilder();
			locationDataUpdateBuilder.where().eq("groupId",groupId).and().eq("trackerId",trackerId);
			locationDataUpdateBuilder.updateColumnValue("sent",true);
			locationDataUpdateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves a group and its dependents. saveGroupInfo first stores members, forms (when linkedForm
	 * is set), media directories, trackers and tasks. The group row is then flagged as fully saved
	 * and updated or inserted. An EventRefreshGroupList is posted only when isNew is true: the
	 * insert path passes true as a second constructor argument, while the update path uses the
	 * one-argument constructor.
	 */
	public static void saveCompleteGroupInfo(final ModelGroup modelGroup,boolean linkedForm,boolean isNew) throws SQLException {
		saveGroupInfo(modelGroup,linkedForm);
		// Set before the write, so the stored row carries partiallySaved = false.
		modelGroup.setPartiallySaved(false);
		// idExists decides between update and create for this group id.
		if (ORMQueries.getGroupDao().idExists(modelGroup.getGroupId())) {
			ORMQueries.getGroupDao().update(modelGroup);

			if(isNew){
				EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));
			}
			return;
		}
		ORMQueries.getGroupDao().create(modelGroup);
		if(isNew){
			EventBus.getDefault().post(new EventRefreshGroupList(modelGroup,true));
		}
	}


	/**
	 * Stamps latestMessageTimeStamp with the current time, so the group sorts ahead of groups with
	 * older activity in getGroups. Adds the ABOUT_GROUP chat when the group has a description.
	 * Then saves with linkedForm and isNew both true.
	 */
	public static void saveCompleteGroupInfoWithLatestTimeStamp(final ModelGroup modelGroup) throws SQLException {
		modelGroup.setLatestMessageTimeStamp(System.currentTimeMillis());
		if (modelGroup.getAbout() != null && !modelGroup.getAbout().isEmpty()) {
			addAboutInfoGroup(modelGroup);
		}
		saveCompleteGroupInfo(modelGroup, true, true);
	}

	/**
	 * Serialises the about text into a NotificationChatTemplate JSON string and stores it as an
	 * ABOUT_GROUP chat from the group's creator. The chat is added only when the group has no chat
	 * of that type yet. A JSON failure is printed and nothing is saved.
	 */
	private static void addAboutInfoGroup(final ModelGroup modelGroup) {
		NotificationChatTemplate aboutGroupTemplate = new NotificationChatTemplate();
		aboutGroupTemplate.setTextTemplate(modelGroup.getAbout());
		String templateAsString;
		try {
			templateAsString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(aboutGroupTemplate);
			final ModelChat chat = getChatByChatType(modelGroup.getGroupId(), "ABOUT_GROUP");
			if (chat == null) {
				ModelChat modelChat = ModelChat.getNewGroupModelChat
						(UUID.randomUUID(), modelGroup.getCreatedBy(), modelGroup.getGroupId(), templateAsString, "ABOUT_GROUP");
				modelChat.save();
			}
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First message of the given type in the group. Returns null when none exists or the query
	 * fails.
	 */
	private static ModelChat getChatByChatType(final UUID groupId, final String chatType) {
		ModelChat modelChat = null;
		try {
			modelChat = ORMQueries.getChatDao().queryBuilder().where().eq("groupId", groupId).and().eq("type", chatType).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelChat;
	}


	/**
	 * A membership is identified by its userId and groupId pair. A query error returns false,
	 * which leads saveGroupInfo to attempt an insert.
	 */
	public static boolean groupMemberExists(ModelGroupMember member) {
		Log.d("groupMemberInfo", member.getUserId() + " " + member.getGroupId());
		ModelGroupMember model = null;
		try {
			model = ORMQueries.getGroupMemberDao().queryBuilder().where().eq("userId", member.getUserId()).
					and().
					eq("groupId", member.getGroupId()).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}


		return model != null;
	}
	/**
	 * Stores a group's dependent rows, not the group row itself. New members get the group id and
	 * an internationally formatted phone before insert; existing userId and groupId pairs are left
	 * untouched. Linked forms, missing media directories, tracker setup with alarm scheduling, and
	 * task upserts follow in that order. Errors on single items are logged and the loop goes on.
	 */
	public static void saveGroupInfo(final ModelGroup modelGroup,
									 final boolean linkedForm) {
		ApplicationFile applicationContext = ApplicationFile.getInstance();

		if (modelGroup.getMembers() != null && modelGroup.getMembers().length > 0) {
			for (ModelGroupMember member : modelGroup.getMembers()) {
				if (!groupMemberExists(member)) {
					try {
						Dao<ModelGroupMember, String> groupMemberDao = ORMQueries.getGroupMemberDao();
						member.setGroupId(modelGroup.getGroupId());
						// Phone normalisation runs only for members being inserted, so existing
						// rows keep the phone value they already hold.
						member.setUserPhone(UtilitiesApplication.getInternationalFormattedNumber(member.getUserPhone()));
						groupMemberDao.create(member);
						Log.d("groupMemberInfo","group member inserted");
					} catch (SQLException e) {
						Log.d("groupMemberInfo", "unable to add group member");
						Log.d("groupMemberInfo","error:"+ e.getMessage());
						Log.d("groupMemberInfo","data:"+ member.toString());
					}
				} else {
					Log.d("groupMemberInfo","group member already exists.");
				}
			}
		}
		if (It.isTrue(linkedForm)) {
			saveFormListForGroup(modelGroup);
		}

		if (modelGroup.getMediaDirectories() != null && modelGroup.getMediaDirectories().length > 0) {
			for (ModelMediaDirectory mediaDirectory : modelGroup.getMediaDirectories()) {
				try {
					// A directory is inserted only when no row with the same unique id exists for
					// this group, so saving the same group again skips directories already stored.
					if (getMediaDirectoryByGroupAndDirectoryId(UUID.fromString(mediaDirectory.getDirectoryId()),modelGroup.getGroupId()) == null) {
						mediaDirectory.setGroupId(modelGroup.getGroupId());
						getMediaDirectoryDao().create(mediaDirectory);
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}

		}

		if (modelGroup.getTrackers()!=null && modelGroup.getTrackers().length>0) {
			for (ModelTracker tracker : modelGroup.getTrackers()) {
				tracker.setGroupId(modelGroup.getGroupId());
				// No DAO write happens here. TrackerUtilities.setupModelTracker receives the
				// tracker, the "TRACKER_ADDED" action and the logged-in user's membership row
				// (null when none is found), and scheduleAlarms then runs for the tracker.
				TrackerUtilities.setupModelTracker(tracker,"TRACKER_ADDED", getGroupMemberById(modelGroup.getGroupId(),applicationContext.getPreferences().getLoggedInUserId()));
				TrackerUtilities.scheduleAlarms(tracker);
			}
		}
		ArrayList taskDetails=null;
		if(It.isNotNull(modelGroup)){
			taskDetails = modelGroup.getTaskDetails();
		}

		if(It.isNotNull(taskDetails)){
			for(int index=0;index<taskDetails.size();index++){
				// taskDetails is a raw list. Jackson's convertValue maps each element onto
				// ModelTask before ModelTask.upsertTask stores it.
				ModelTask modelTask = applicationContext.getObjectMapper().convertValue(taskDetails.get(index), ModelTask.class);
				ModelTask.upsertTask(modelTask);
			}
		}

	}

	/**
	 * Saves the group's forms, media directories and trackers.
	 *
	 * @param modelGroup group whose forms are saved
	 */
	public static void saveFormListForGroup(ModelGroup modelGroup) {
		// For each form: its search queries get fresh date windows, preview-field configuration
		// starts when the schema has previewFields, the form row is created or updated, and a
		// master-data fetch is launched. A SQLException on one form is printed and the loop moves
		// on to the next form.
		if (It.isNotNull(modelGroup.getForms()) && modelGroup.getForms().length > 0) {

			for (final ModelForm modelForm : modelGroup.getForms()) {


				try {

					saveFormSearchQueryInfo(modelForm);

					// The configuration job starts only when the schema has a non-null
					// previewFields entry.
					if (It.isNotNull(modelForm.getSchema().get("previewFields"))) {
						FirstFieldConfigurationJob.startFirstFieldConfigurationJob(ApplicationFile.getInstance(), modelForm, true);
					}

					getFormDao().createOrUpdate(modelForm);


					// The fetch runs on a new thread that first sleeps DELAY (2000 ms), so this
					// method does not wait for it. Any exception in that thread is printed and
					// dropped.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(DELAY);
								FetchFormMasterDataFromServerJob.startFormMasterDataService(ApplicationFile.getInstance(), modelForm);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();


				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		}


		// Same insert-if-missing step for media directories as in saveGroupInfo.
		if (modelGroup.getMediaDirectories() != null && modelGroup.getMediaDirectories().length > 0) {
			for (ModelMediaDirectory mediaDirectory : modelGroup.getMediaDirectories()) {
				try {
					if (getMediaDirectoryByGroupAndDirectoryId(UUID.fromString(mediaDirectory.getDirectoryId()),modelGroup.getGroupId()) == null) {
						mediaDirectory.setGroupId(modelGroup.getGroupId());
						getMediaDirectoryDao().create(mediaDirectory);
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}

		}
		// Same tracker setup and alarm scheduling as in saveGroupInfo.
		if (modelGroup.getTrackers()!=null && modelGroup.getTrackers().length>0) {
			for (ModelTracker tracker : modelGroup.getTrackers()) {
				tracker.setGroupId(modelGroup.getGroupId());
				TrackerUtilities.setupModelTracker(tracker,"TRACKER_ADDED", getGroupMemberById(modelGroup.getGroupId(),ApplicationFile.getInstance().getPreferences().getLoggedInUserId()));
				TrackerUtilities.scheduleAlarms(tracker);
			}
		}
	}

	/**
	 * Deletes all membership rows of a group; errors are logged.
	 */
	public static void deleteAllGroupMembers(UUID groupId) {
		try {
			DeleteBuilder<ModelGroupMember, String> groupMember = getGroupMemberDao().deleteBuilder();
			groupMember.where().eq("groupId",groupId);
			getGroupMemberDao().delete(groupMember.prepare());
		} catch (SQLException e) {
			Log.d("rememberTag", "unable to change delete remember tag");
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every form of a group.
	 */
	public static void deleteAllForms(UUID groupId) {
		try {
			DeleteBuilder<ModelForm, UUID> form = getFormDao().deleteBuilder();
			form.where().eq("groupId",groupId);
			getFormDao().delete(form.prepare());
		} catch (SQLException e) {
			Log.d("rememberTag", "unable to change delete remember tag");
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every message of a group, linked or not.
	 */
	public static void deleteAllChatForGroup(UUID groupId) {
		try {
			DeleteBuilder<ModelChat, UUID> group = getChatDao().deleteBuilder();
			group.where().eq("groupId",groupId);
			getChatDao().delete(group.prepare());
		} catch (SQLException e) {
			Log.d("rememberTag", "unable to change delete remember tag");
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every media directory row of a group.
	 */
	public static void deleteAllDirectories(UUID groupId) {
		try {
			DeleteBuilder<ModelMediaDirectory, UUID> directories = getMediaDirectoryDao().deleteBuilder();
			directories.where().eq("groupId",groupId);
			getMediaDirectoryDao().delete(directories.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Directory with this unique id, whatever its group.
	 */
	public static ModelMediaDirectory getMediaDirectoryById(UUID directoryId){
		try {
			return getMediaDirectoryDao().queryBuilder().where().eq("uniqueId",directoryId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Deletes directory rows with this unique id in every group.
	 */
	public static void deleteAllGroupForDirectory(UUID directoryId) {
		try {
			DeleteBuilder<ModelMediaDirectory, UUID> directories = getMediaDirectoryDao().deleteBuilder();
			directories.where().eq("uniqueId",directoryId);
			getMediaDirectoryDao().delete(directories.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes media rows whose directoryId equals the given unique id.
	 */
	public static void deleteAllMediaForDirectory(UUID uniqueId) {
		try {
			DeleteBuilder<ModelMedia, String> directories = getMediaDao().deleteBuilder();
			directories.where().eq("directoryId",uniqueId);
			getMediaDao().delete(directories.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes every tracker configured for a group; errors are logged with the group id.
	 */
	public static void deleteAllTrackers(UUID groupId) {
		try {
			DeleteBuilder<ModelTracker, UUID> trackers = getTrackerDao().deleteBuilder();
			trackers.where().eq("groupId",groupId);
			getTrackerDao().delete(trackers.prepare());
		} catch (SQLException e) {
			Log.d(ORMQueries.class.getName(), "unable to delete trackers for group - "+groupId);
			e.printStackTrace();
		}
	}

	/**
	 * True when any contact row has this user id, whatever the contact's type.
	 */
	public static boolean isFriend(UUID userId) {
		try {
			return getModelContactDao().queryBuilder().orderBy(ModelContact.NAME, true).where()
					.eq(ModelContact.USER_ID,userId).queryForFirst() != null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Contacts of type FRIEND, sorted by name.
	 */
	public static List<ModelContact> getFriends() {
		try {
			return getModelContactDao().queryBuilder().orderBy(ModelContact.NAME, true).where()
					.eq("type","FRIEND").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * COLLEAGUE contacts except the logged-in user, most recent conversation first, then by name
	 * without regard to case.
	 */
	public static List<ModelContact> getColleagues() {
		try {
			return getModelContactDao().queryBuilder().orderByRaw("latestMessageTimeStamp desc,  " + ModelContact.NAME + " COLLATE NOCASE").where()
					.eq("type","COLLEAGUE")
					.and().notIn("id",ApplicationFile.getInstance().getPreferences().getLoggedInUserId()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Example: query "ann" becomes "%ann%". The WHERE nests as ((name LIKE OR phone LIKE) AND type
	 * NOT IN SENT_INVITE), so sent invites are left out whichever field matched. A null query
	 * becomes "%null%".
	 */
	public static List<ModelContact> searchFriends(String query) {
		try {
			query = "%"+query+"%";
			return getModelContactDao().queryBuilder().
					orderBy(ModelContact.NAME, true).where()
					.like(ModelContact.NAME,query).or().like(ModelContact.PHONE,query)
					.and().notIn("type","SENT_INVITE").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Counts contacts whose type is INVITE_EXISTS or SENT_INVITE. The separate eq, or and eq calls
	 * on the same Where build one OR clause. Returns 0 on error.
	 */
	public static int getInviteListCount() {
		try {
			Where<ModelContact,String> where = getModelContactDao().queryBuilder().where();
			where.eq("type","INVITE_EXISTS");
			where.or();
			where.eq("type","SENT_INVITE");
			return (int) where.countOf();
		} catch (SQLException e) {
			Log.i("rememberTag", "unable to change delete remember tag");
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * For each search query of the form, UtilitiesDateTime.getStartEndDates computes start and end
	 * dates from the current time and the query's dateRange, and the query is saved with them. The
	 * schema is converted to ModelSchema on each pass, so a schema Jackson cannot map throws
	 * IllegalArgumentException out of this method.
	 */
	public static void saveFormSearchQueryInfo(final ModelForm modelForm) throws SQLException{
		if(modelForm.getQueries()!=null && modelForm.getQueries().size()>0){
			for(FormSearchQuery formSearchQuery : modelForm.getQueries()){
				ArrayList<String> queryList = new ArrayList<>();
				ModelSchema schema = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(),ModelSchema.class);
				queryList.addAll(schema.getProperties().keySet());

				ArrayList<Long> dates = UtilitiesDateTime.getStartEndDates(System.currentTimeMillis(),0,formSearchQuery.getDateRange());

				// Index 0 of dates is the start of the window and index 1 is the end.
				formSearchQuery.setStartDate(dates.get(0));
				formSearchQuery.setEndDate(dates.get(1));
				formSearchQuery.save();
			}
		}
	}


	/**
	 * Stored result for a search query id. Returns null when missing or on error.
	 */
	public static FormQueryResult getFormQueryResultById(UUID queryId) {
		FormQueryResult formQueryResult;
		try {
			formQueryResult = getFormQueryResultDao().queryBuilder().where().eq("queryId",queryId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(formQueryResult!=null){
			return formQueryResult;
		}else{
			return null;
		}
	}

	/**
	 * First stored result for a form id.
	 */
	public static FormQueryResult getFormQueryResultByFormId(UUID formId) {
		FormQueryResult formQueryResult;
		try {
			formQueryResult = getFormQueryResultDao().queryBuilder().where().eq("formId",formId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(formQueryResult!=null){
			return formQueryResult;
		}else{
			return null;
		}
	}

	/**
	 * Search query definition by id.
	 */
	public static FormSearchQuery getFormSearchQueryByQueryId(UUID queryId) {
		FormSearchQuery searchQuery;
		try {
			 searchQuery = getFormSearchQueryDao().queryBuilder().where().eq("queryId",queryId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(searchQuery!=null){
			return searchQuery;
		}else{
			return null;
		}
	}

	/**
	 * Master data rows for one master id, oldest update first.
	 */
	public static List<MasterDataPojo> getMasterDatasById(UUID masterId) {
		List<MasterDataPojo> masterDataPojo;
		try {
			masterDataPojo = getMasterDataPojoDao().queryBuilder().orderBy("updatedOn", true).where().eq("masterId",masterId).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(masterDataPojo!=null){
			return masterDataPojo;
		}else{
			return null;
		}
	}

	/**
	 * Up to limit master data rows updated before timeStamp, oldest first.
	 */
	public static List<MasterDataPojo> getMasterDatasByIdBeforeTime(UUID masterId,long limit,long timeStamp) {
		List<MasterDataPojo> masterDataPojo;
		try {
			masterDataPojo = getMasterDataPojoDao().queryBuilder().limit(limit).orderBy("updatedOn", true)
					.where().eq("masterId",masterId).and().lt("updatedOn",timeStamp).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(masterDataPojo!=null){
			return masterDataPojo;
		}else{
			return null;
		}
	}

	/**
	 * Deletes all rows for a master id.
	 */
	public static void deleteAllMasterDataWithId(UUID masterId) {
		DeleteBuilder<MasterDataPojo, UUID> masterDataPojoDeleteBuilder = getMasterDataPojoDao().deleteBuilder();
		try {
			masterDataPojoDeleteBuilder.where().eq("masterId",masterId);
			getMasterDataPojoDao().delete(masterDataPojoDeleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the search queries of a group.
	 */
	public static void deleteAllFormSearchQueryGroupId(UUID groupId){
		DeleteBuilder<FormSearchQuery, UUID> formSearchQueryDeleteBuilder = getFormSearchQueryDao().deleteBuilder();
		try {
			formSearchQueryDeleteBuilder.where().eq("groupId",groupId);
			getFormSearchQueryDao().delete(formSearchQueryDeleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Insert-or-update keyed on queryId: an existing id is updated in place, a new one is created.
	 */
	public static void saveFormQueryResult(FormQueryResult formQueryResult) throws SQLException {
		if(ORMQueries.getFormQueryResultDao().idExists(formQueryResult.getQueryId())){
			ORMQueries.getFormQueryResultDao().update(formQueryResult);
		}else{
			ORMQueries.getFormQueryResultDao().create(formQueryResult);
		}
	}

	/**
	 * Deletes the stored results of a form. Unlike the other deletes, this one lets SQLException
	 * reach the caller.
	 */
	public static void deleteFormQueryResultByFormId(UUID formId) throws SQLException{
			DeleteBuilder<FormQueryResult, UUID> formQueryResultDeleteBuilder = getFormQueryResultDao().deleteBuilder();
			formQueryResultDeleteBuilder.where().eq("formId",formId);
			getFormQueryResultDao().delete(formQueryResultDeleteBuilder.prepare());
	}

	/**
	 * Upserts a form answer keyed by answerId, then passes it to LuceneSearchUtil for indexing.
	 * Null answers and answers with no id are ignored. A database error skips indexing, so the
	 * index is touched only after a successful write.
	 */
	public static void upsertModelFormAnswer(ModelFormAnswer modelFormAnswer){
		if(!It.isNotNull(modelFormAnswer)
				|| !It.isNotNull(modelFormAnswer.getAnswerId())){
			return;
		}
		try {
			if (getFormAnswerDao().idExists(modelFormAnswer.getAnswerId())) {
				getFormAnswerDao().update(modelFormAnswer);
			} else {
				getFormAnswerDao().create(modelFormAnswer);
			}
			LuceneSearchUtil.insertFormAnswerForIndexing(modelFormAnswer);
		}catch (SQLException sqle){
			sqle.printStackTrace();
		}
	}

	/**
	 * Upsert with event posting left on (isConsolidationRunning is false).
	 */
	public static void upsertModelChat(ModelChat modelChat){
		upsertModelChat(modelChat, false);
	}

	/**
	 * Upserts a message. Before the write, the comment count and the latest comment's JSON are
	 * refreshed from the comment table. An existing row is updated, keeping the later of the
	 * stored and incoming localTimestamp; a new row is inserted after the hash step. Events go out
	 * only when a row was written and no consolidation is running: an update event, or for inserts
	 * a server-chat event when the message is in the sent state and a created-local event
	 * otherwise.
	 */
	public static void upsertModelChat(ModelChat modelChat, boolean isConsolidationRunning) {
		if (modelChat != null) {
			modelChat.setUpFirstFields();
		}

		try {
			// Errors in this enrichment step are printed and do not stop the save.
			ArrayList<ModelComment> modelComments = (ArrayList) getChatComments(modelChat.getChatId(),true);
			if(UtilitiesArray.notBlank(modelComments)){
				modelChat.setCommentCount(modelComments.size());
				ModelComment latestComment = getLastCommentForChat(modelChat.getChatId());
				if(latestComment!=null){
					try {
						modelChat.setLatestComment(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(latestComment));
					} catch (JsonProcessingException e) {
						e.printStackTrace();
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			ModelChat chat = getChatWithId(modelChat.getChatId());
			if(It.isNotNull(chat)){
				// Worked example: stored 1000 and incoming 900 keeps 1000; incoming null takes
				// 1000; incoming 1200 stays 1200. An update never moves a message back in the
				// local ordering.
				if(It.isNull(modelChat.getLocalTimestamp())){
					if (It.isNotNull(chat.getLocalTimestamp())) {
						modelChat.setLocalTimestamp(chat.getLocalTimestamp());
					}
				}else if(It.isNotNull(chat.getLocalTimestamp())) {
					if(chat.getLocalTimestamp() > modelChat.getLocalTimestamp()){
						modelChat.setLocalTimestamp(chat.getLocalTimestamp());
					}
				}
				// update returns the number of affected rows. With 0 nothing was written, so no
				// event is posted.
				if (getChatDao().update(modelChat) > 0 && It.isFalse(isConsolidationRunning)) {
					ChatEventBus.getInstance().post(new EventReceiveLocalUpdatedChat(modelChat));
				}
			}else{
				// Runs before create, so the new row carries the corrected hash.
				updateHashDueToMigration(modelChat);

				if (getChatDao().create(modelChat) > 0 && It.isFalse(isConsolidationRunning)) {
					if (ModelChat.isInSentState(modelChat)) {
						ChatEventBus.getInstance().post(new NewServerChatEvent(modelChat));
					} else {
						ChatEventBus.getInstance().post(new EventReceiveCreatedLocalChat(modelChat));
					}
				}
			}
			// Announces the first media item to the gallery on every successful upsert, update or
			// insert alike.
			if(It.isNotNull(modelChat.getMedia()) && It.isNotNull(modelChat.getMedia().get(0))){
				GalleryEventBus galleryEventBus = new GalleryEventBus(modelChat.getChatId().toString(),modelChat.getMedia().get(0),modelChat.getName());
				EventBus.getDefault().post(galleryEventBus);
			}
		} catch (SQLException sqle) {
			UtilitiesApplication.sendExceptionToFabric(sqle);
			sqle.printStackTrace();
		}
	}

	/**
	 * For messages in the sent state that have an id, sets a new random hash when the hash is
	 * missing or equals the chat id's string form. Example: a chat with id X and hash X gets a
	 * fresh hash, while a hash that differs from X is kept. Messages not in the sent state are
	 * never changed.
	 */
	private static void updateHashDueToMigration(ModelChat modelChat) {
		final UUID messageId = modelChat.getChatId();
		final String hash = modelChat.getHash();
		if (ModelChat.isInSentState(modelChat) && It.isNotNull(messageId)) {
			if (It.isNotNull(hash)) {
				if (It.isSame(messageId.toString(), hash)) {
					modelChat.setHashOnMigrationInstance(UUID.randomUUID().toString());
				}
			} else {
				modelChat.setHashOnMigrationInstance(UUID.randomUUID().toString());
			}
		}
	}


	/**
	 * Matches uniqueId against the directory id's string form together with the group id. Returns
	 * null when missing or on error.
	 */
	public static ModelMediaDirectory getMediaDirectoryByGroupAndDirectoryId(UUID directoryId,UUID groupId) {
		ModelMediaDirectory directories;
		try {
			directories = getMediaDirectoryDao().queryBuilder().where().eq("uniqueId",directoryId.toString()).and().eq("groupId",groupId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(directories!=null){
			return directories;
		}else{
			return null;
		}
	}

	/**
	 * Dashboard node by id.
	 */
	public static NavigationNode getDashboardNodesWithId(UUID nodeId) {
		NavigationNode node;
		try {
			node = getDashBoardNodeDao().queryBuilder().where().eq("nodeId",nodeId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(node!=null){
			return node;
		}else{
			return null;
		}
	}

	/**
	 * Nodes flagged favoriteNode, sorted by title.
	 */
	public static ArrayList<NavigationNode> getFavNodes() {
		ArrayList<NavigationNode> nodes;
		try {
			nodes =(ArrayList) getDashBoardNodeDao().queryBuilder().orderBy("title", true).where().eq("favoriteNode",true).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(nodes!=null){
			return nodes;
		}else{
			return null;
		}
	}




	/**
	 * Child nodes of a parent node, sorted by title.
	 */
	public static List<NavigationNode> getDashboardNodesWithParentId(UUID parentNodeId) {
			List<NavigationNode> nodes;
			try {
				nodes = getDashBoardNodeDao().queryBuilder().orderBy("title", true).where().eq("parentId",parentNodeId).query();
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
			if(nodes!=null){
				return nodes;
			}else{
				return null;
			}
	}

	/**
	 * First node of type FEED. No ordering is applied, so the database decides which one comes
	 * first.
	 */
	public static NavigationNode getFirstFeedNode() {
		NavigationNode node;
		try {
			node = getDashBoardNodeDao().queryBuilder().where().eq("nodeType","FEED").queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(node!=null){
			return node;
		}else{
			return null;
		}
	}
	/**
	 * Top-level nodes, identified by a NULL parentId.
	 */
	public static List<NavigationNode> getAllParentDashboardNodes() {
		List<NavigationNode> nodes;
		try {
			nodes = getDashBoardNodeDao().queryBuilder().where().isNull("parentId").query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(nodes!=null){
			return nodes;
		}else{
			return null;
		}
	}

	/**
	 * Every dashboard node.
	 */
	public static List<NavigationNode> getAllDashBoardNodes() {
		List<NavigationNode> nodes;
		try {
			nodes = getDashBoardNodeDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(nodes!=null){
			return nodes;
		}else{
			return null;
		}
	}

	/**
	 * Custom dashboards attached to a node.
	 */
	public static List<CustomDashboard> getCustomDashBoardsWithNodeId(UUID nodeId) {
		List<CustomDashboard> nodes;
		try {
			nodes = getCustomDashBoardDao().queryBuilder().where().eq("nodeId",nodeId).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(nodes!=null){
			return nodes;
		}else{
			return null;
		}
	}

	/**
	 * Custom dashboard by its dashboardId.
	 */
	public static CustomDashboard getCustomDashBoardsWithDashBoardId(UUID dashBoardId) {
		CustomDashboard customDashboard;
		try {
			customDashboard = getCustomDashBoardDao().queryBuilder().where().eq("dashboardId",dashBoardId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(customDashboard!=null){
			return customDashboard;
		}else{
			return null;
		}
	}


	/**
	 * Every custom dashboard.
	 */
	public static List<CustomDashboard> getAllCustomDashBoards() {
		List<CustomDashboard> customDashboards;
		try {
			customDashboards = getCustomDashBoardDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(customDashboards!=null){
			return customDashboards;
		}else{
			return null;
		}
	}

	/**
	 * Reports attached to a node.
	 */
	public static List<ReportData> getReportDatasByNodeId(UUID nodeId) {
		List<ReportData> reportDatas;
		try {
			reportDatas = getReportDataDao().queryBuilder().where().eq("nodeId",nodeId).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(reportDatas!=null){
			return reportDatas;
		}else{
			return null;
		}

	}

	/**
	 * Report by its string id.
	 */
	public static ReportData getReportDataById(String reportId) {
		ReportData reportData;
		try {
			reportData = getReportDataDao().queryBuilder().where().eq("reportId",reportId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		if(reportData!=null){
			return reportData;
		}else{
			return null;
		}

	}

	public static ArrayList<ModelFormAnswer> getFormAnswersByFilteredCriteria(UUID groupId, ArrayList<UUID> masterIds, ArrayList<UUID> creatorIds,
																			  long fromDate,
																			  long toDate) {
		try {
			Where<ModelFormAnswer, UUID> formAnswerWhere = getFormAnswerDao().queryBuilder().where().
					eq("groupId", groupId).and();

			formAnswerWhere.between("localTimestamp", fromDate, toDate);

			if (masterIds != null && masterIds.size() > 0) {
				formAnswerWhere.in("formId", masterIds);
			}

			if (creatorIds != null && creatorIds.size() > 0) {
				formAnswerWhere.in("createdBy", creatorIds);
			}
		} catch (SQLException sqle){
			sqle.printStackTrace();
		}
		return null;
	}

	/**
	 * Notifications of type NEW_ALARM, newest first by timestamp.
	 */
	public static List<ModelNotification> getAllAlarmNotifications() {
		try {
			return SPOrmliteHelper.getInstance().getModelNotificationDao().queryBuilder().orderBy("timestamp", false).
					where().eq("type", "NEW_ALARM").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Processed NEW_ALARM notifications not yet marked as read, newest first. Unprocessed
	 * notifications are left out even when unread.
	 */
	public static List<ModelNotification> getAllAlarmNotificationsNotMarkedAsRead() {
		try {
			return SPOrmliteHelper.getInstance().getModelNotificationDao().queryBuilder().orderBy("timestamp", false).
					where().eq("type", "NEW_ALARM")
					.and().eq("processed", true)
					.and().eq("markedAsRead", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Processed NEW_ALARM notifications whose data text contains the query, newest first. Example:
	 * "fire" becomes "%fire%", and any % or _ in the input acts as a wildcard.
	 */
	public static List<ModelNotification> getAllFilteredNotifications(String query) {
		query = "%" + query + "%";
		try {
			return SPOrmliteHelper.getInstance().getModelNotificationDao().queryBuilder().orderBy("timestamp", false).
					where().eq("type", "NEW_ALARM")
					.and().eq("processed", true)
					.and().like("data", query).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Comment by id. Any exception, not only SQLException, gives null.
	 */
	public static ModelComment getModelComment(final UUID commentId) {
			try {
				final ModelComment firstComment = getCommentDao().queryBuilder().where().eq(ModelComment.COMMENT_ID, commentId).queryForFirst();
				return firstComment;
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * Before saving, a contact with a user id gets the latestMessageTimeStamp and a one-line
	 * plain-text preview of the newest message with that user; getColleagues sorts by that
	 * timestamp. A failure building the preview is printed and the contact is still saved.
	 * createOrUpdate then writes the row, and its SQLException reaches the caller.
	 */
	public static void upsertModelContact(ModelContact modelContact) throws SQLException {
			if (It.isNotNull(modelContact.getUserId())) {

				try {
					ModelChat modelChat = getLatestUserChat(modelContact.getUserId());
					if (It.isNotNull(modelChat)) {
						modelContact.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
						String lastMessageInfo = UtilitiesString.htmlToTextWithoutNewLine(UtilitiesString.cellContentInfo(modelChat, modelContact)).toString();
						modelContact.setLastReceivedMessage(lastMessageInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			getModelContactDao().createOrUpdate(modelContact);
	}

	/**
	 * True when the group's type equals CLOSED, ignoring case. For a missing group, getGroupById
	 * returns null and the exception that follows is caught, so unknown groups count as not
	 * closed.
	 */
	public static boolean isClosedGroup(UUID groupId){
		try {
			ModelGroup group = getGroupById(groupId);
			return group.getType().equalsIgnoreCase("CLOSED");
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Up to limit unseen messages in the conversation with the contact, newest first. Errors,
	 * including a null contact, give an empty list instead of null.
	 */
	public static List<ModelChat> getLatestUnseenModelChatsOf(Context context, ModelContact contact,Long limit) {
			ArrayList<ModelChat> zeroItems = new ArrayList<>();
			try {
				Preferences sp = ApplicationFile.getInstance().getPreferences();
				Where<ModelChat, UUID> query = getChatDao(context).queryBuilder()
						.orderBy("localTimestamp", false)
						.limit(limit)
						.where();

				Where<ModelChat, UUID> conversation = query.or(query.eq("toUserId", sp.getLoggedInUserId())
								.and()
								.eq("fromUserId", contact.getUserId()),

						query.eq("toUserId", contact.getUserId())
								.and()
								.eq("fromUserId", sp.getLoggedInUserId()));

				// and() joins the two-way OR clause with the unseen test, so a message in either
				// direction must also be unseen.
				List<ModelChat> latestMessages = conversation.and()
						.eq("unseen", true)
						.query();
				return latestMessages;
			} catch (Exception e) {
				e.printStackTrace();
				return zeroItems;
			}
	}


	/**
	 * All unseen messages in the conversation with the contact, oldest first, with no limit.
	 */
	public static List<ModelChat> getLatestUnseenModelChatsOf(Context context, ModelContact contact) {
		ArrayList<ModelChat> zeroItems = new ArrayList<>();
		try {
			Preferences sp = ApplicationFile.getInstance().getPreferences();
			Where<ModelChat, UUID> query = getChatDao(context).queryBuilder()
					.orderBy("localTimestamp", true)
					.where();

			Where<ModelChat, UUID> conversation = query.or(query.eq("toUserId", sp.getLoggedInUserId())
							.and()
							.eq("fromUserId", contact.getUserId()),
					query.eq("toUserId", contact.getUserId())
							.and()
							.eq("fromUserId", sp.getLoggedInUserId()));

			List<ModelChat> latestMessages = conversation.and()
					.eq("unseen", true)
					.query();
			return latestMessages;
		} catch (Exception e) {
			e.printStackTrace();
			return zeroItems;
		}
	}

	/**
	 * Up to limit unseen, non-linked group messages, newest first. Returns an empty list on error.
	 */
	public static List<ModelChat> getLatestUnseenModelChatsOf(Context context, ModelGroup group, Long limit) {
		ArrayList<ModelChat> zeroItems = new ArrayList<>();
		try {
			return getChatDao(context).queryBuilder()
					.orderBy("localTimestamp", false)
					.limit(limit).where()
					.eq("groupId", group.getGroupId()).and()
					.eq("linked", false)
					.and().eq("unseen", true).query();
		} catch (Exception e) {
			e.printStackTrace();
			return zeroItems;
		}
	}


	/**
	 * All unseen, non-linked group messages, oldest first. Returns an empty list on error.
	 */
	public static List<ModelChat> getLatestUnseenModelChatsOf(Context context, ModelGroup group) {
		ArrayList<ModelChat> zeroItems = new ArrayList<>();
		try {
			return getChatDao(context).queryBuilder()
					.orderBy("localTimestamp", true).where()
					.eq("groupId", group.getGroupId()).and()
					.eq("linked", false)
					.and().eq("unseen", true).query();
		} catch (Exception e) {
			e.printStackTrace();
			return zeroItems;
		}
	}




}
