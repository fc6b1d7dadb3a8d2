/*
 * Presenter for the chat screen that builds tab descriptors and form preview fields from locally
 * stored data. getTimeLineTabsForGroup builds a group's tab list from the forms and media
 * directories stored for it, and reads its labels through the view cast to Context.
 * getPreviewFieldsList uses the application's ObjectMapper to turn a form's schema into one
 * preview entry per ordered field.
 */
package com.callevik.android;

import android.content.Context;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.TimeLineTab;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivityChatScreenPresenter<V extends IActivityChatScreenView> extends BasePresenter<V> {

    /**
     * The constructor passes everything to BasePresenter. The view is later cast to Context for
     * string lookups, so it must be a Context for those calls to work.
     */
    @Inject
    public ActivityChatScreenPresenter(IView view, SchedulerProvider provider, CompositeDisposable compositeDisposable) {
        super(view, provider, compositeDisposable);

    }

    /**
     * The timeline tab always comes first, even when modelGroup is null. Then come created tasks
     * (only when the member is admin or super-admin and the group has forms), assigned tasks (when
     * the group has forms) and one tab per media directory, in query order. For example, a
     * non-admin in a group with forms and two directories gets four tabs: timeline, assigned tasks
     * and the two directories.
     */
    public ArrayList<TimeLineTab> getTimeLineTabsForGroup(ModelGroup modelGroup, ModelGroupMember modelGroupMember) {
        ArrayList<TimeLineTab> timeLineList = new ArrayList<>();
        timeLineList.add(new TimeLineTab(((Context) getView()).getString(R.string.time_line), TimeLineTab.CHAT_TAB, modelGroup));
        if (modelGroup != null) {

            List<ModelForm> forms = ORMQueries.getForms(modelGroup.getGroupId());

            if (It.isNotNull(modelGroupMember) && (modelGroupMember.isAdmin() || modelGroupMember.isSuperAdmin()) && It.isNotEmptyList(forms)) {
                timeLineList.add(new TimeLineTab(((Context) getView()).getString(R.string.created_tasks), TimeLineTab.CREATED_TASK_TAB, modelGroup));
            }

            if (It.isNotEmptyList(forms)) {
                timeLineList.add(new TimeLineTab(((Context) getView()).getString(R.string.assigned_tasks), TimeLineTab.ASSIGNED_TASK_TAB, modelGroup));
            }

            List<ModelMediaDirectory> modelMediaDirectories = SPOrmliteHelper.getInstance().getMediaDirectoryBasedGroupId(modelGroup.getGroupId());
            if (It.isNotEmptyList(modelMediaDirectories)) {
                for (ModelMediaDirectory modelMediaDirectory : modelMediaDirectories) {
                    timeLineList.add(new TimeLineTab(modelMediaDirectory.getName(), TimeLineTab.MEDIA_DIRECTORY_TAB, modelMediaDirectory));
                }
            }

        }

        return timeLineList;
    }

    /**
     * Walks the schema's order list rather than the property map, so entries follow the form's
     * field order; for example, order [b, a] yields b's entry, then a's. Each key's property
     * supplies the description and the title, and the key itself is kept.
     */
    public ArrayList<FirstFieldObject> getPreviewFieldsList(ModelForm modelForm) {
        ArrayList<FirstFieldObject> firstFieldObjects = new ArrayList<>();
        ModelSchemaProperty formSchema = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
        for (String key : formSchema.getOrder()) {
            ModelSchemaProperty property = ApplicationFile.getInstance().getObjectMapper().convertValue(formSchema.getProperties().get(key), ModelSchemaProperty.class);
            FirstFieldObject firstFieldObject = new FirstFieldObject();
            firstFieldObject.setFirstFieldDescription(property.getDescription());
            firstFieldObject.setFirstFieldKey(key);
            firstFieldObject.setFirstFieldName(property.getTitle());
            firstFieldObjects.add(firstFieldObject);
        }
        return firstFieldObjects;
    }


}
