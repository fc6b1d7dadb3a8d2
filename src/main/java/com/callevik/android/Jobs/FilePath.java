/*
 * Holds an image path together with its key name as two public mutable strings.
 */
package com.callevik.android.Jobs;

class FilePath {
    public String imagePath;
    public String keyName;
}
