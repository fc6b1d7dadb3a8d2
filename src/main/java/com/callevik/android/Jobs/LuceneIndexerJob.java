/*
 * A job that only passes its queue parameters to SPJob.
 */
package com.callevik.android.Jobs;

import com.birbit.android.jobqueue.Params;

public class LuceneIndexerJob extends SPJob {
    protected LuceneIndexerJob(Params params) {

        super(params);
    }
}
