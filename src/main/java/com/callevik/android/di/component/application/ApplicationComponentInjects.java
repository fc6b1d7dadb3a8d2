/*
 * Lists the objects the application component fills with dependencies: the application class,
 * SPGCMListenerService and three server or configuration jobs. There is one overload per class so
 * Dagger can match on the argument's declared type.
 */
package com.callevik.android.di.component.application;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.FetchFormMasterDataFromServerJob;
import com.callevik.android.Jobs.FetchGroupInfoFromServerJob;
import com.callevik.android.Jobs.FirstFieldConfigurationJob;
import com.callevik.android.services.SPGCMListenerService;

public interface ApplicationComponentInjects {

    void inject(ApplicationFile applicationFile);

    void inject(SPGCMListenerService spgcmListenerService);

    void inject(FetchFormMasterDataFromServerJob fetchFormMasterDataFromServerJob);

    void inject(FetchGroupInfoFromServerJob fetchGroupInfoFromServerJob);

    void inject(FirstFieldConfigurationJob firstFieldConfigurationJob);

}
