/*
 * Trims a form answer map, dropping values that are null, empty, MediaAnswer objects, or maps
 * carrying a "localUri" key. getTrimmedAnswer walks the keys and recurses into nested maps and
 * into lists of maps; for list entries with "localUri" it calls getTrimmedMediaInfoHashMap to keep
 * only selected keys instead of dropping the entry.
 */
package com.callevik.android.utils.form;

import com.callevik.android.models.MediaAnswer;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.utils.CommonUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FormAnswerUtility {

    private FormAnswerUtility() {
    }

    // Returns a copy of the answer with null, empty and local media entries removed.
    public static HashMap getTrimmedAnswer(HashMap answer) {
        HashMap filteredAnswer = CommonUtility.cloneObjectToClass(answer, HashMap.class);
        // Keys are copied to a separate list first so entries can be removed from the map during
        // the loop without a ConcurrentModificationException.
        ArrayList answerKeys = new ArrayList();
        for (Object key : filteredAnswer.keySet()) {
            answerKeys.add(key);
        }
        try {
            for (Object key : answerKeys) {
                Object jsonKeyVal = filteredAnswer.get(key);
                if (jsonKeyVal != null) {
                    if (jsonKeyVal instanceof MediaAnswer) {

                        filteredAnswer.remove(key);

                    } else if (jsonKeyVal instanceof HashMap) {
                        HashMap val = (HashMap) jsonKeyVal;
                        if (val.size() == 0) {

                            filteredAnswer.remove(key);

                        } else {
                            // The nested map is trimmed recursively and stored, but the key is
                            // then removed if the untrimmed nested map has "localUri", so such
                            // maps never survive at this level.
                            filteredAnswer.put(key, getTrimmedAnswer(val));
                            if (val.containsKey("localUri")) {
                                filteredAnswer.remove(key);
                            }
                        }
                    } else if (jsonKeyVal instanceof ArrayList) {
                        ArrayList arr = (ArrayList) jsonKeyVal;
                        // Nulls are removed first so arr.get(0) below is safe and a list holding
                        // only nulls counts as empty.
                        UtilitiesArray.removeNullEntries(arr);
                        if (arr.size() == 0) {

                            filteredAnswer.remove(key);

                        } else {
                            // The first element's type decides how the whole list is treated; in
                            // the map branch every element is cast to HashMap.
                            if (arr.get(0) instanceof MediaAnswer) {
                                filteredAnswer.remove(key);

                            } else if (arr.get(0) instanceof HashMap) {
                                for (int i = 0; i < arr.size(); i++) {
                                    HashMap trimmedHashMap = getTrimmedAnswer((HashMap) arr.get(i));
                                    if (trimmedHashMap.size() == 0) {
                                        // Entries that trim to empty become null and are swept out
                                        // by the second removeNullEntries, which also leads to the
                                        // key being dropped if nothing is left.
                                        arr.set(i, null);
                                    } else {
                                        if (trimmedHashMap.containsKey("localUri")) {
                                            // Entries with localUri are replaced by a copy holding
                                            // only the listed media keys.
                                            trimmedHashMap = getTrimmedMediaInfoHashMap(trimmedHashMap);
                                        }
                                        arr.set(i, trimmedHashMap);
                                    }
                                }
                            }
                            UtilitiesArray.removeNullEntries(arr);
                            if (arr.size() == 0) {
                                filteredAnswer.remove(key);
                            }
                        }
                    }
                } else {
                    filteredAnswer.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filteredAnswer;
    }

    /**
     * Builds a new map holding only those keys from the array that are present in the input; with
     * just "url" listed, every other key is dropped.
     */
    private static HashMap getTrimmedMediaInfoHashMap(HashMap trimmedHashMap) {
        HashMap newMediaInfoHashMap = new HashMap<>();
        for (String key : new String[]{"url"}) {
            if (trimmedHashMap.containsKey(key)) {
                if (key.equalsIgnoreCase("thumbnail")) {
                    newMediaInfoHashMap.put(key, Arrays.toString((byte[]) trimmedHashMap.get(key)));
                } else {
                    newMediaInfoHashMap.put(key, trimmedHashMap.get(key));
                }
            }
        }
        return newMediaInfoHashMap;
    }

}
