/*
 * Uploads a locally created comment to the server, either as a group chat comment or as a post
 * comment, and replaces the local copy with the server's copy once the server accepts it. onRun
 * reloads the comment, picks the endpoint from its entity fields and sends parameters built from
 * the queued comment. It then replaces the stored row and posts the result on the EventBus. A
 * thrown failure goes to shouldReRunOnThrowable, which flags the comment as a possible duplicate
 * and then either hands off to processError or marks the comment SUBMISSION_FAILED.
 */
package com.callevik.android.Jobs;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.dao.Dao;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Response;

/**
 * Job to send comment if there is a internet connection
 */
public class SendCommentJob extends SPJob {

	/**
	 * The comment as it was queued; the request parameters, the delete and the final upsert all
	 * use this object, not the reloaded copy.
	 */
	ModelComment modelComment;
	public final static int PRIORITY = 1;
	/**
	 * When true, every request sends possibleDuplicate true; shouldReRunOnThrowable clears it
	 * because by then the comment itself carries the flag.
	 */
	boolean retry = false;

	public SendCommentJob(ModelComment modelComment) {
		// requireNetwork holds the job until the device is online, and persist keeps it queued
		// across app restarts.
		super(new Params(PRIORITY).requireNetwork().persist());
		this.modelComment = modelComment;
	}

	/**
	 * Lets the very first request already flag a possible duplicate.
	 */
	public SendCommentJob(ModelComment modelComment, boolean retry) {
		super(new Params(PRIORITY).requireNetwork().persist());
		this.modelComment = modelComment;
		this.retry = retry;
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		try {
			//Getting comment with new details for async precess updated comment
			ModelComment modelCommentNew = ORMQueries.getCommentWithDetails(modelComment.getCommentId());
			// A comment removed locally before the job ran is dropped without any request.
			if (It.isNull(modelCommentNew)) {
				return;
			}
			try {
				// A failure here is only logged, so the upload still goes ahead.
				UtilitiesNotification.updateGroupInfoAndInitCommentNotification(null , modelCommentNew , false);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			//If comment is for group
			if(It.isNull(modelCommentNew.getEntityId())) {
				// With no logged-in user no request is made, and the job ends normally without a
				// retry.
				if(It.isNotNull(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())
						&& It.isNotNull(modelCommentNew)) {
					//Get event bus
					EventBus eventBus = EventBus.getDefault();
					//Getting response
					ServiceChatApi serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);
					Preferences preferences = new Preferences(ApplicationFile.getInstance());
					// handleRequestSync blocks on the job thread; a null body falls through to
					// handleException below.
					Response<SPResult> response = RetrofitFactory.handleRequestSync(serviceChatApi.addCommentToChat(getChatCommentParams()));
					if (It.isNotNull(response.body())) {
						// Getting response entity
						ModelComment modelComment = ApplicationFile.getInstance ().getObjectMapper().convertValue((response.body()).getResponse(), ModelComment.class);
						//Getting comment dao
						Dao<ModelComment, UUID> commentDao = SPOrmliteHelper.getInstance(getApplicationContext()).getDaoComment();
						Log.d(" ", "Processed Job");
						//Remove the old comment and replace with new comment
						commentDao.delete(this.modelComment);
						this.modelComment.setStatus ("SENT");
						// The server's id replaces the local id, which was sent as hash.
						this.modelComment.setCommentId(modelComment.getCommentId());
						//Mark the chat as fully sent when none of its other comments still waits for a retry
						ModelChat modelChat = ORMQueries.getChatWithId(this.modelComment.getChatId());
						if (modelChat != null) {
							// countOf is zero only when no comment of this chat has RETRY set; for
							// example, one earlier comment marked failed keeps allCommentsSent
							// false.
							modelChat.setAllCommentsSent(commentDao.queryBuilder().where().eq(ModelComment.CHAT_ID, modelChat.getChatId()).and().eq(ModelComment.RETRY, true).countOf() == 0);
							ORMQueries.upsertModelChat(modelChat);
						}
						//Post to event bus that send comment is processed for updating the ui immediately
						eventBus.post(this.modelComment);
						//Adding it to database to show it to db on next boot
						ModelComment.upsert(this.modelComment, false, false);
						return;
					} handleException(response);
				}
			}
			//If comment is for post
			else if (It.isNotNull(modelCommentNew.getEntityId()) && It.isNotNull(modelCommentNew.getNodeId())
					&& It.isSame(modelCommentNew.getEntityType(), ModelComment.ENTITY_TYPE_POST)) {
				EventBus eventBus = EventBus.getDefault();
				ServiceNodeApi serviceInterface = RetrofitFactory.getInstance().create(ServiceNodeApi.class);
				Preferences preferences = new Preferences(ApplicationFile.getInstance());
				Response<SPResult> response = RetrofitFactory.handleRequestSync(serviceInterface.addCommentToPost(getPostCommentParams()));
				if (It.isNotNull(response.body())) {
					ModelComment modelComment = ApplicationFile.getInstance ().getObjectMapper().convertValue((response.body()).getResponse(), ModelComment.class);
					Dao<ModelComment, UUID> commentDao = SPOrmliteHelper.getInstance(getApplicationContext()).getDaoComment();
					Log.d(" ", "Processed Job");
					// Same replacement as in the chat branch, but with no chat flag to update.
					commentDao.delete(this.modelComment);
					this.modelComment.setStatus ("SENT");
					this.modelComment.setCommentId(modelComment.getCommentId());
					eventBus.post(this.modelComment);
					ModelComment.upsert(this.modelComment, false, false);
					return;
				} handleException(response);
			}
		} catch (Exception e) {
			UtilitiesApplication.sendExceptionToFabric(e);
			e.printStackTrace();
			// Rethrowing hands the failure to shouldReRunOnThrowable.
			throw e;
		}
	}

	@Override
	protected void onCancel(int i, Throwable throwable) {

	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		// Every later attempt carries the flag, so the server is told that an earlier attempt may
		// already have been stored.
		modelComment.setPossibleDuplicate(true);
		retry = false;
		// For example, with maxRunCount 25, run 24 ends the job as failed, while runs 1 to 23 go
		// to processError.
		if (runCount == maxRunCount - 1 || runCount > maxRunCount) {
			return updateChatAndStopJob();
		} else {
			return processError(throwable, runCount);
		}
	}

	private RetryConstraint processError(Throwable throwable, int runCount) {
		RetryConstraint rc = getRetryConstraint(runCount);
		ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
		SPResult spResult;
		try {
			// The server error is expected as SPResult JSON in the message; if parsing throws an
			// IOException, the default retry constraint for this run is kept.
			spResult = objectMapper.readValue(throwable.getMessage(), SPResult.class);
			Dao<ModelComment, UUID> commentDao = ORMQueries.getCommentDao();
			// If the comment is a duplicate then remove it from db silently
			if(spResult.getStatus() == ALREADY_EXIST) {
				ModelComment.delete(modelComment);
				EventBus.getDefault().post(modelComment);
				return new RetryConstraint(false);
			} else if (spResult.getStatus() != 0){
				updateChatAndStopJob();
				final String errorMsg = spResult.getMessage();
				ApplicationFile.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						UtilitiesView.showToastWithString(errorMsg);
					}
				});
				return new RetryConstraint(false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Status 0 or an unparseable error: the job retries as getRetryConstraint decides for this
		// runCount.
		return rc;
	}

	private RetryConstraint updateChatAndStopJob() {
		// RETRY true is what the allCommentsSent count in onRun looks for.
		modelComment.setRetry(true);
		modelComment.setStatus("SUBMISSION_FAILED");
		ModelComment.upsert(modelComment, false, false);
		return new RetryConstraint(false);
	}

	HashMap<String, Object> getChatCommentParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("groupId", modelComment.getGroupId().toString());
		params.put("commentText", modelComment.getCommentText());
		params.put("chatId", modelComment.getChatId().toString());
		// parentId is sent only when present.
		if(It.isNotNull(modelComment.getParentId()))
		params.put("parentId", modelComment.getParentId().toString());
		params.put("hash", modelComment.getCommentId().toString());
		if(retry) {
			params.put("possibleDuplicate", true);
		} else {
			params.put("possibleDuplicate", modelComment.getPossibleDuplicate());
		}
		return params;
	}

	HashMap<String, Object> getPostCommentParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("commentText", modelComment.getCommentText());
		params.put("hash", modelComment.getCommentId().toString());
		params.put("entityType", modelComment.getEntityType());
		params.put("entityId", modelComment.getEntityId());
		params.put("nodeId", modelComment.getNodeId());
		if(retry) {
			params.put("possibleDuplicate", true);
		} else {
			params.put("possibleDuplicate", modelComment.getPossibleDuplicate());
		}
		return params;
	}

	@Override
	protected int getRetryLimit() {
		return 25;
	}

}
