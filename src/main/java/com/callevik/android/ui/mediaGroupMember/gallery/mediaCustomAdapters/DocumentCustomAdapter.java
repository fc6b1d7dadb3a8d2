/*
 * Shows documents as list rows with a type icon, a name and a size, and opens the document that is
 * tapped. onCreateViewHolder inflates the row layout, and ViewHolder binds that row's views
 * through ButterKnife. onBindViewHolder then fills those views from the media answer at the given
 * position. The constructor keeps a reference to the list rather than copying it, so later changes
 * to the list show only after the adapter is notified.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.mediaCustomAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.ui.media.BaseMediaInterface;

import java.util.ArrayList;

public class DocumentCustomAdapter extends RecyclerView.Adapter<DocumentCustomAdapter.ViewHolder> {

    /**
     * Backing list, read by position. getItemCount treats a null list as empty.
     */
    private ArrayList<BaseMediaInterface> listOfDocument;


    public DocumentCustomAdapter(Context context, @NonNull ArrayList<BaseMediaInterface> listOfDocument) {
        this.listOfDocument = listOfDocument;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_document_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseMediaInterface baseMediaInterface = this.listOfDocument.get(position);
        // Icons are chosen by exact, case-sensitive comparison with four MIME types. Any other
        // type gets the generic file icon, for example
        // application/vnd.openxmlformats-officedocument.wordprocessingml.document, or
        // application/pdf with parameters appended.
        if (baseMediaInterface.getMediaAnswer().getContentType().equals("application/msword")) {
            holder.imageView.setImageResource(R.drawable.vector_ic_word);
        } else if (baseMediaInterface.getMediaAnswer().getContentType().equals("application/pdf")) {
            holder.imageView.setImageResource(R.drawable.ic_pdf);

        } else if (baseMediaInterface.getMediaAnswer().getContentType().equals("application/vnd.ms-powerpoint")) {
            holder.imageView.setImageResource(R.drawable.ic_ppt);

        } else if (baseMediaInterface.getMediaAnswer().getContentType().equals("application/vnd.ms-excel")) {
            holder.imageView.setImageResource(R.drawable.ic_excel);

        } else {
            holder.imageView.setImageResource(R.drawable.ic_file);
        }
        // A null name shows the no_name string resource. An empty name is shown as it is, which
        // leaves the title blank.
        if (baseMediaInterface.getMediaAnswer().getName() != null) {
            holder.titleTextView.setText((baseMediaInterface.getMediaAnswer().getName()));
        } else {
            holder.titleTextView.setText((R.string.no_name));
        }
        if (baseMediaInterface.getMediaAnswer() != null) {
            holder.infoTextView.setText((baseMediaInterface.getMediaAnswer().getDisplaySize()));
        }

        // Each bind sets a new listener that replaces the one from the holder's previous item, so
        // a recycled row opens its current document. The document opens in the foreground context
        // read from ApplicationFile at tap time, not in the context passed to the constructor.
        holder.titleAndInfoRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilitiesFile.openMedia(ApplicationFile.getInstance().getForeGroundContext(), baseMediaInterface.getMediaAnswer());
            }
        });

    }

    @Override
    public int getItemCount() {
        if (listOfDocument != null) {
            return listOfDocument.size();
        }
        return 0;
    }

    /**
     * The fields are package-private so the generated DocumentCustomAdapter$ViewHolder_ViewBinding
     * in the same package can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_info_relative_layout)
        RelativeLayout titleAndInfoRelativeLayout;

        @BindView(R.id.image_view)
        ImageView imageView;

        @BindView(R.id.title_text_view)
        TextView titleTextView;

        @BindView(R.id.info_text_view)
        TextView infoTextView;

        @BindView(R.id.date_text_view)
        TextView dateTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
