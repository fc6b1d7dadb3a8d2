/*
 * Declares the view contract that the entity status presenter is typed against, extending IView
 * with chat lookup by channel, entity info fetching by connection and channel, and list update
 * callbacks.
 */
package com.callevik.android.ui.entityStatus;

import com.callevik.android.models.EntityInfo;
import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.base.IView;

import java.util.List;
import java.util.UUID;

public interface IEntityStatusView extends IView {
    ModelChat getModelChat(UUID channel_id);

    List<EntityInfo> getInfoUsingApi(UUID connection_id, UUID channel_id);

    void setDataInList();

    void entityList(List<EntityInfo> entityInfoList);
}
