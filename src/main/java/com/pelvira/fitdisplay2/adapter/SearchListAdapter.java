/*
 * Shows search results in the network list view, each row with a title, a description and a
 * snapshot image, and opens the workout setup screen for a tapped result. The list framework gets
 * each row from getNewViewHolder, and bindView fills the row from one SearchData result.
 * hasMoreData and getLoader tell the list whether to fetch another page and which loader to use;
 * hasMore is public and is set from outside.
 */
package com.pelvira.fitdisplay2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.http.response.SearchData;

import net.cybelio.networklistview.ListAdapter;
import net.cybelio.networklistview.ListLoader;

@SuppressWarnings("unchecked")
public class SearchListAdapter<E> extends ListAdapter
{
    public static final String TAG = "SearchListAdapter";
    /**
     * Read by hasMoreData; while it stays false the list asks for no further page, so whoever
     * receives a page must set it.
     */
    public boolean hasMore = false;
    private ListLoader loader;
    public Context context;

    /**
     * imgWidth is not kept; only the loader and the context are stored.
     */
    public SearchListAdapter(Context c, int imgWidth, ListLoader loader)
    {
        this.loader = loader;
        this.context = c;
    }

    @Override
    protected ListViewHolder getNewViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    protected boolean hasMoreData()
    {
        return hasMore;
    }

    @Override
    protected ListLoader getLoader()
    {
        return loader;
    }

    public class SearchViewHolder extends ListViewHolder
    {
        private SimpleDraweeView img_thumb;
        private TextView txt_title;
        private TextView txt_dest;

        public SearchViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void onCreateView()
        {
            txt_title = itemView.findViewById(R.id.title);
            txt_dest = itemView.findViewById(R.id.dest);
            img_thumb = itemView.findViewById(R.id.img_thumb);
        }

        @Override
        public void bindView(Object item, final int pos)
        {
            // A null item leaves the row's views as they were last bound.
            if (item == null)
            {
                return;
            }
            final SearchData.DataBeanX.PaginateBean.DataBean data = (SearchData.DataBeanX.PaginateBean.DataBean) item;

            txt_title.setText(data.getTitle());
            // Appending "" means setText never gets null; a null description shows as the text
            // "null".
            txt_dest.setText(data.getDescription() + "");
            // A null snapshot URL is replaced by an empty string before it reaches the drawee
            // view.
            img_thumb.setImageURI(data.getSnapshotUrl() != null ? data.getSnapshotUrl() : "");

            // The listener is set again on every bind, so a recycled row opens the result it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The result's id and type go to the setup screen as the "id" and "type"
                    // extras, started from the context given to the constructor.
                    Intent intent = new Intent(context, VaWorkoutSetupActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("type", data.getType());
                    context.startActivity(intent);
                }
            });
        }
    }
}
