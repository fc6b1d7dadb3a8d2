/*
 * Shows a small dialog whose one text action asks the media API to import directory mDirectoryId
 * into group mGroupId. Each click builds a fresh dialog. Tapping its importdir view closes the
 * dialog and sends the request through RetrofitFactory.handleRequest. That call's success callback
 * may show the server's response text as a toast, using the context passed to the constructor.
 */
package com.callevik.android.onClicks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

public class OnClickListenerImportDirectory implements View.OnClickListener {



        Context context;
        SPOrmliteHelper ormliteHelper;
        Dao<ModelGroupMember, String> daoGroupMember;
        ServiceInterfaceGroupApi serviceInterfaceGroupApi;
        String mGroupId;
        Dialog dialog;
    String mDirectoryId;
        Preferences preferences;

        private EventBus bus = EventBus.getDefault();
        /**
         * Both ids are stored as given and later sent as the two request arguments. The group
         * member DAO comes from the ORMLite helper instance for this context.
         */
        public OnClickListenerImportDirectory(Context context,String dirtoryId,String groupId) {
            this.context = context;
            this.mDirectoryId=dirtoryId;
            this.mGroupId=groupId;
            ormliteHelper = SPOrmliteHelper.getInstance(context);
            daoGroupMember = ormliteHelper.getGroupMemberDao();
        }


        @Override
        public void onClick(View v) {
            // The dialog field is replaced on every click, so the inner listener always dismisses
            // the dialog from the latest click.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.import_directory_dialog);
            TextView dir=(TextView)dialog.findViewById(R.id.importdir);
            dir.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request is sent, and the reply is handled later
                    // in the callback.
                    dialog.dismiss();
                    Preferences preferences = new Preferences(ApplicationFile.getInstance());
                    retrofit2.Retrofit factory=RetrofitFactory.getInstance();
                    ServiceMediaApi service= factory.create(ServiceMediaApi.class);



                    // handleRequest receives the Retrofit call, a string resource id and the
                    // success callback. The ids go in directory, then group order.
                    RetrofitFactory.handleRequest(service.importDirectory(mDirectoryId,mGroupId), R.string.setting_as_admin,
                            new CallBackSuccess() {
                                @Override
                                public void execute(SPResult spStatus) {
                                    // A toast appears only when the result is non-null, its status
                                    // is 0, and its message is non-empty and equals Success,
                                    // ignoring case. Any other result shows nothing from this
                                    // callback.
                                    if (spStatus != null) {
                                        if (spStatus.getStatus() == 0) {
                                            if (!spStatus.getMessage().equals("")) {
                                                if (spStatus.getMessage().equalsIgnoreCase("Success")) {
                                                    // The payload is turned into toast text with
                                                    // toString, whatever object type the server
                                                    // returned.
                                                    String message=spStatus.getResponse().toString();
                                                    Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
                                                    if(!message.equals("media imported successfully"))
                                                        return;

                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            });
            dialog.show();
        }
    }
