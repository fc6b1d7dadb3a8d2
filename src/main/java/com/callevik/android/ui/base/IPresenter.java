/*
 * Contract for presenters bound to a view type V: attach, detach, query, fetch.
 */
package com.callevik.android.ui.base;

public interface IPresenter<V extends IView> {
    void onAttach(V view);

    void onDetach();

    boolean isViewAttached();

    V getView();
}
