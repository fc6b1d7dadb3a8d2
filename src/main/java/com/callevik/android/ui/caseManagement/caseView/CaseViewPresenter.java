/*
 * Presenter for the case view. It downloads a form or a form answer from the server, stores it in
 * the local database, then asks the view to open it. getModelForm and getModelFormAnswer each run
 * a blocking download helper on an io thread. That helper yields true only when the request
 * succeeded and the record was written. The result comes back on the UI scheduler, which dismisses
 * the progress bar and then either hands the stored record to the view and opens it, or shows a
 * not-found toast. Separate helpers check local existence, add pager fragments after a delay, and
 * parse a bundled form definition.
 */
package com.callevik.android.ui.caseManagement.caseView;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.LuceneJob;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

public class CaseViewPresenter<V extends ICaseView> extends BasePresenter<V> {


    @Inject
    public CaseViewPresenter(IView view,
                             SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);
    }

    /**
     * Returns false both when the id is absent and when the query throws, so a database error
     * looks the same as a missing form.
     */
    public boolean isModelFormExists(UUID formId) {

        boolean boolean_temp = false;
        try {
            boolean_temp = ORMQueries.getFormDao().idExists(formId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return boolean_temp;
    }

    public boolean isModelFormAnswerExists(UUID formAnswerId) {
        boolean boolean_temp = false;

        // Here existence means the lookup by id returned a non-null answer, not a DAO id check.
        boolean_temp = It.isNotNull(ORMQueries.getModelFormAnswerWithId(formAnswerId));

        return boolean_temp;

    }

    /**
     * Make api call to
     * get Form using Form Id
     */

    public void getModelForm(final UUID groupId, final UUID formId, final UUID formAnswerId) {
        // Observable.just(true) only seeds the chain. flatMap ignores the seed value and runs the
        // synchronous download, so the network and database work runs on Schedulers.io() while the
        // consumer runs on the UI scheduler.
        getCompositeDisposable().add(
                Observable.just(true)
                        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                return Observable.just(getModelFormByApiCallAndStoreInDataBase(groupId, formId));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The progress bar is dismissed before branching, so it closes on
                                // both the success and the not-found outcome.
                                UtilitiesApplication.dismissProgressBar();

                                if (It.isTrue(aBoolean)) {
                                    // The form is read back from the database by formId, so the
                                    // view receives the copy the download helper just stored, not
                                    // the raw response.
                                    getView().setModelForm(ORMQueries.getFormsWithId(formId));
                                    getView().openForm(groupId, formId, formAnswerId);
                                } else {
                                    UtilitiesView.showToastWithString(ApplicationFile.getInstance()
                                            .getApplicationContext()
                                            .getString(R.string.form_not_found));
                                }
                            }
                        })
        );
    }

    /**
     * Make  api call to
     * get Form answer withh help
     * of formanswers id
     */
    public void getModelFormAnswer(final UUID groupId, final UUID formId, final UUID formsanswer) {

        // Same flow as getModelForm, but for answers. The stored record is looked up by
        // formsanswer and the not-found toast uses the answer message.
        getCompositeDisposable().add(
                Observable.just(true)
                        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                return Observable.just(getFormAnswerByApiCallAndStoreInDatabase(groupId, formId, formsanswer));
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                UtilitiesApplication.dismissProgressBar();
                                if (It.isTrue(aBoolean)) {
                                    getView().setModelFormAnswer(ORMQueries.getModelFormAnswerWithId(formsanswer));
                                    getView().openForm(groupId, formId, formsanswer);
                                } else {
                                    UtilitiesView.showToastWithString(ApplicationFile.getInstance()
                                            .getApplicationContext()
                                            .getString(R.string.formanswer_not_found));
                                }
                            }
                        })

        );
    }

    /**
     * Make API call to
     * get form using formId
     * <p>
     * And store it in database
     */
    private Boolean getModelFormByApiCallAndStoreInDataBase(UUID groupId, UUID formId) {

        ServiceInterfaceFormApi formApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        // The callback is an anonymous class, so it cannot assign a plain local boolean. The list
        // collects its outcome instead and is read right after the synchronous request helper
        // returns.
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(
                formApi.getFormDetails(groupId, formId),
                R.string.downloading_form_details, new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult result) {
                        /**
                         * Dismiss the progress bar
                         */
                        UtilitiesApplication.dismissProgressBar();

                        /*
                         Convert the json result to object
                          */
                        ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
                        // convertValue maps the already-parsed response object onto ModelForm
                        // without going back through JSON text.
                        ModelForm modelForm = objectMapper.convertValue(result.getResponse(), ModelForm.class);

                        /**
                         * Store in database
                         */
                        try {
                            // createOrUpdate replaces a row with the same id, so downloading the
                            // same form twice leaves one stored record.
                            ORMQueries.getFormDao().createOrUpdate(modelForm);
                            // true is added only after the write succeeds. An SQLException skips
                            // this line and leaves the list empty.
                            resultArrayList.add(true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(SPResult result) {
                        resultArrayList.add(false);
                    }
                });

        // An empty list, for example after a successful download whose database write threw,
        // counts as failure. Otherwise only the first recorded outcome is returned.
        if (resultArrayList.size() == 0)
            return false;
        else return resultArrayList.get(0);

    }

    /**
     * Make api call
     */
    private Boolean getFormAnswerByApiCallAndStoreInDatabase(UUID groupId, UUID formId, final UUID formAnswerId) {

        ServiceInterfaceFormApi formApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(
                formApi.getFormAnswers(groupId, formId, formAnswerId),
                R.string.downloading_form_details, new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult result) {

                        /*
                         Convert the json result to object
                          */
                        ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
                        // The response is mapped onto ModelFormAnswer the same way the form helper
                        // maps ModelForm.
                        ModelFormAnswer modelFormAnswer = objectMapper.convertValue(result.getResponse(), ModelFormAnswer.class);

                        /**
                         * Store in database
                         */
                        try {
                            ORMQueries.getFormAnswerDao().createOrUpdate(modelFormAnswer);
                            // Indexing starts only after the row is saved, so a failed write skips
                            // both indexing and the true result.
                            LuceneJob.startIndexingFormAnswer(modelFormAnswer);
                            Log.d("", "");
                            resultArrayList.add(true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(SPResult result) {
                        resultArrayList.add(false);
                    }
                });

        // As in the form helper, no recorded outcome means false.
        if (resultArrayList.size() == 0)
            return false;
        else return resultArrayList.get(0);

    }

    /**
     * Adds the view's fragments in the background after a short delay,
     * showing the progress bar while doing so
     */

    public void addFragmentInBackground() {
        // new Handler() binds to the calling thread's looper, so this method must be called on a
        // thread that has one, normally the main thread. The work begins 500 milliseconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view can detach during the delay, so every view call in this runnable is
                // guarded by isViewAttached.
                if (isViewAttached()) {
                    getView().showProgressBar();
                }

                RxAsyncTask rxAsyncTask = new RxAsyncTask();
                // The task's disposable joins the composite, so disposing the composite also
                // cancels a pending fragment load.
                mCompositeDisposable.add(
                        rxAsyncTask.execute(new RxAsyncTask.RxAsyncTaskApi() {
                            @Override
                            public void doInBackground() {
                                if (isViewAttached()) {
                                    getView().addFragments();
                                }
                            }

                            @Override
                            public void onPostExecute() {
                                // The progress bar is hidden in both the completion and the error
                                // callbacks, so it does not stay visible when adding fragments
                                // ends either way.
                                super.onPostExecute();
                                if (isViewAttached()) {
                                    getView().hideProgressBar();
                                }
                            }

                            @Override
                            public void onError(Throwable ex) {
                                ex.printStackTrace();
                                if (isViewAttached()) {
                                    getView().hideProgressBar();
                                }
                            }
                        }));
            }
        }, 500);
    }

    /**
     * Loads the bundled raw resource meta_info_form and parses it into a ModelForm. Jackson parse
     * errors are IOExceptions, so a read or parse failure is logged here and the method returns
     * null.
     */
    public ModelForm getMetaModelForm(Context context) {
        Resources resources = context.getResources();
        ModelForm metaModelForm;
        InputStream metaInfo = resources.openRawResource(R.raw.meta_info_form);
        byte[] b = new byte[0];
        try {
            // The buffer is sized from available(), and a single read call fills it. The bytes are
            // then decoded with the platform default charset.
            b = new byte[metaInfo.available()];
            metaInfo.read(b, 0, b.length);
            String metaInfoString = new String(b);
            ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
            metaModelForm= objectMapper.readValue(metaInfoString, ModelForm.class);
            return metaModelForm;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                // The finally block closes the stream on every path, including after the
                // successful return.
                metaInfo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
