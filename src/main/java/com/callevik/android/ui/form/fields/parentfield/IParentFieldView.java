/*
 * Declares what a parent-field view must offer to predicate logic and its helpers, on top of
 * IView. Seven predicate handlers each take a JSContext, the composite key of the child field
 * concerned, the Predicate and a secondary schema property. The option-filter, calc, validate and
 * copy handlers also get an answer map. The remaining methods cover posting work to the main
 * thread, scrolling to a child, toggling visibility, and collecting master-data results. They also
 * show error, syncing and sync-complete states on widgets the caller passes in.
 */
package com.callevik.android.ui.form.fields.parentfield;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.Predicate;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.form.ParentFieldInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.liquidplayer.javascript.JSContext;

public interface IParentFieldView extends IView {

    void performLogicForOptionFilerPredicate(JSContext mJSContext, String childCompositeKey,
                                             Predicate predicate,
                                             ModelSchemaProperty modelSchemaPropertySecondary,
                                             HashMap<String, Object> answerHashMap);
    void performLogicForMakeMandatoryPredicate(JSContext mJSContext, String childCompositeKey,
                                               Predicate predicate,
                                               ModelSchemaProperty modelSchemaPropertySecondary);
    void performLogicForApplyAccessMatrixPredicate(JSContext mJSContext, String childCompositeKey,
                                                   Predicate predicate,
                                                   ModelSchemaProperty modelSchemaPropertySecondary);
    void performLogicForShowPredicate(JSContext mJSContext, String childCompositeKey,
                                      Predicate predicate,
                                      ModelSchemaProperty modelSchemaPropertySecondary);
    void performLogicFormCalcPredicate(JSContext mJSContext, String childCompositeKey,
                                             Predicate predicate,
                                             ModelSchemaProperty modelSchemaPropertySecondary,
                                             HashMap<String, Object> answerHashMap);
    void performLogicFormValidatePredicate(JSContext mJSContext, String childCompositeKey,
                                           Predicate predicate,
                                           ModelSchemaProperty modelSchemaPropertySecondary,
                                           HashMap<String, Object> answerHashMap);

    void performLogicFormCopyPredicate(JSContext mJSContext, String childCompositeKey,
                                           Predicate predicate,
                                           ModelSchemaProperty modelSchemaPropertySecondary,
                                           HashMap<String, Object> answerHashMap);

    /**
     * Takes a Runnable, so the caller hands over work to be run on the main thread rather than a
     * value.
     */
    void postOnMainThread(Runnable runnable);

    void scrollToView(String childCompositeKey);
    void hidingAndShowView();

    /**
     * The list is a raw ArrayList, so its element type is not checked at compile time.
     */
    void addMasterDataPoJoResults(ModelSchemaProperty fromModelSchemaProperty,
                                  ArrayList masterDataPoJoResults);

    ParentFieldInterface getParentFieldInterface();

    boolean allowRunningPredicateLogic();

    /**
     * The three status methods share the error text, container and sync text but take them in
     * different orders: error first here, syncing first in showSyncing, error first again in
     * showSyncComplete, so check argument order when calling.
     */
    void showErrorOnFailure(boolean toShow, TextView textViewError, RelativeLayout linearLayoutContainer,
                            TextView textViewSync, String msgString);

    void showSyncing(TextView textViewSyncing, RelativeLayout linearLayoutContainer,
                     TextView textViewError, String syncingString);

    void showSyncComplete(TextView textViewError, RelativeLayout linearLayoutContainer,
                          TextView textViewSyncing);

    String getRenderMode();
}
