/*
 * A row holder for alert lists whose bind and clear steps do nothing, so the row shows only the
 * layout passed to its constructor.
 */
package com.callevik.android.ui.alerts;

import android.view.View;

import androidx.annotation.NonNull;

import com.callevik.android.models.ModelAlert;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

public class LoaderViewHolder<M> extends BaseViewHolder<ModelAlert>
{

    public LoaderViewHolder( @NonNull View itemView )
    {
        super( itemView );
    }

    @Override
    public void bindView( ModelAlert model, int position )
    {

    }

    @Override
    public void clearView()
    {

    }
}
