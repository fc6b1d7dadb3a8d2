/*
 * A non-persistent queue job that holds a navigation node and report data. When run, it logs the
 * device's memory state: the system low-memory flag and the app heap's free, total and max sizes.
 * It does not require the network.
 */
package com.callevik.android.Jobs;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportData;

public class ReportConfigJob extends Job {

    public static final int PRIORITY = 1;
    private NavigationNode currentNode;
    private ReportData currentReport;

    public ReportConfigJob(NavigationNode onCloseNode,ReportData currentReport) {
        super(new Params(PRIORITY));
        this.currentNode = onCloseNode;
        this.currentReport = currentReport;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Log.e("OnRunReport","OnRunReport");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // The activity manager is taken from the foreground context, so a foreground context must
        // be available when the job runs.
        ActivityManager activityManager = (ActivityManager)  ApplicationFile.getInstance().getForeGroundContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        Runtime rt = Runtime.getRuntime();
        // Free percent is free divided by total, times 100; for example, 50 MB free of 200 MB
        // total logs 25, with the sizes shown in KB.
        Log.e("memory", String.format("free:%s%% %sKB total:%sKB max:%sKB ",
                (float)(rt.freeMemory()*100)/(float)rt.totalMemory(),
                rt.freeMemory() / 1024,rt.totalMemory() / 1024, rt.maxMemory() / 1024));
        Log.e("memory low flag",""+mi.lowMemory);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
