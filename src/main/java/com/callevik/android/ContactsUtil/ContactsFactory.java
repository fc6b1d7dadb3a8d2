/*
 * Keeps one lazily created instance that holds a contacts HashMap and stores it with Java
 * serialization in a file named map in the app's private data directory. getContactsMap reads that
 * file if it exists. It falls back to an empty map when the file is missing, holds null or cannot
 * be read. setContactsMap writes the file and then replaces the held map. Both methods set the
 * static lastSynchedTimeStamp, but only the write also saves it to preferences.
 */
package com.callevik.android.ContactsUtil;

import android.content.Context;

import com.callevik.android.ApplicationFile;
import com.callevik.android.utils.LoggerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ContactsFactory {
    private HashMap contactsMap;
    public static long lastSynchedTimeStamp;
    public static ContactsFactory contactsFactory;

    public static ContactsFactory getInstance(){
        if(contactsFactory==null){
            contactsFactory=new ContactsFactory();
        }
        return contactsFactory;
    }



    private ContactsFactory(){
    }


    public HashMap getContactsMap(Context context) {
        try {
            ObjectInputStream input;
            File f = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
            if(f.exists()) {
                FileInputStream fileInput = new FileInputStream(f);
                try {
                    input = new ObjectInputStream(fileInput);
                    contactsMap = (HashMap) input.readObject();
                } finally {
                    fileInput.close();
                }
            }
            // Covers a missing file when no map is held yet, and a file that deserialized to null.
            if(contactsMap==null){
                contactsMap= new HashMap();
            }
        } catch (ClassNotFoundException | IOException e) {
            contactsMap= new HashMap();
            LoggerUtils.logException(e);
        }
        // Set on every read, even a failed one, not only after a write.
        lastSynchedTimeStamp = System.currentTimeMillis();
        return contactsMap;
    }


    public void setContactsMap(HashMap<String,String> contactsMap,Context context) {
        try {
            lastSynchedTimeStamp = System.currentTimeMillis();
            ApplicationFile.getInstance().getPreferences().setLastSynchedTimeStamp(lastSynchedTimeStamp);
            File f = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
            ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(f));
            output.writeObject(contactsMap);
            output.flush();
            output.close();
            // The held map changes only after the write finishes; on IOException it keeps its
            // previous value.
            this.contactsMap = contactsMap;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
