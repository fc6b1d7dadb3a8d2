/*
 * Declares four callbacks an implementer uses to apply the mandatory flag, visibility, render mode
 * and answer.
 */
package com.callevik.android.ui.form.accessmatrix;

public interface ApplyAccessMatrixInterface {
    void applyMandatory(boolean needRemovePadding);

    void applyVisibility(String visibility);

    void applyRenderMode(boolean viewOnly);

    void applyAnswer(Object answer);
}
