/*
 * Names the kinds of forward targets as string constants whose values equal their names. SOURCE
 * retention lets lint check arguments against this set but keeps nothing at runtime.
 */
package com.callevik.android.forwardMessage;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ForwardSelectedMemberTypes.MODEL_GROUP, ForwardSelectedMemberTypes.MODEL_CONTACT, ForwardSelectedMemberTypes.MODEL_ASSIGNEE_GROUP_MEMBER, ForwardSelectedMemberTypes.MODEL_CONTACT_AND_GROUP})
public @interface ForwardSelectedMemberTypes {
    String MODEL_GROUP = "MODEL_GROUP";
    String MODEL_CONTACT = "MODEL_CONTACT";
    String MODEL_ASSIGNEE_GROUP_MEMBER = "MODEL_ASSIGNEE_GROUP_MEMBER";
    String MODEL_CONTACT_AND_GROUP="MODEL_CONTACT_AND_GROUP";
}
