/*
 * Shows course items as list rows with a title, a minutes figure and a thumbnail, and opens the
 * workout setup screen for the tapped course. getNewViewHolder, onCreateView and bindView override
 * the base ListAdapter, which also holds listData. The row layout is inflated per holder, its
 * views are cached once, and each bind fills them from one CourseBean. Paging is reported through
 * the public hasMore flag and the loader passed to the constructor.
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
import com.pelvira.fitdisplay2.http.response.course.CourseBean;

import java.util.List;

import net.cybelio.networklistview.ListAdapter;
import net.cybelio.networklistview.ListLoader;

@SuppressWarnings("unchecked")
public class VaListAdapter<E> extends ListAdapter
{
    public static final String TAG = "VaListAdapter";
    /**
     * Returned unchanged by hasMoreData; nothing in this class sets it, so it stays false until
     * the owner assigns it.
     */
    public boolean hasMore = false;
    private ListLoader loader;
    private int imgWidth;
    public Context context;
    /**
     * Static, so one value is shared by every VaListAdapter; the click handler reads it at tap
     * time, so it must be set before a row is tapped.
     */
    public static boolean isOnDemand;

    public VaListAdapter(Context c, int imgWidth, ListLoader loader)
    {
        this.imgWidth = imgWidth + 9;
        this.loader = loader;
        this.context = c;
    }


    @Override
    protected ListViewHolder getNewViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_va_list, parent, false);
        StreamViewHolder viewHolder = new StreamViewHolder(view);
        return viewHolder;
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

    public List<E> getListData()
    {
        return listData;

    }

    /**
     * The size is read before clear() so the removal notice covers the rows that were there; with
     * 12 items, positions 0 through 11 are reported removed.
     */
    public void clearData()
    {
        int size = listData.size();
        listData.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }


    public class StreamViewHolder extends ListViewHolder
    {
        private View itemContainer;
        private SimpleDraweeView img_thumb;
        private TextView txt_title;
        private TextView free_minutes;

        public StreamViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void onCreateView()
        {
            txt_title = itemView.findViewById(R.id.title);
            free_minutes = itemView.findViewById(R.id.free_minutes);
            img_thumb = itemView.findViewById(R.id.img_thumb);
        }

        @Override
        public void bindView(Object item, final int pos)
        {
            // The cast runs before the null check, which is harmless for null but requires every
            // item to be a CourseBean.
            final CourseBean data = (CourseBean) item;

            if ((listData == null || listData.size() == 0) || item == null)
            {
                // empty data
                return;
            }

            txt_title.setText(data.getTitle());
            free_minutes.setText(String.valueOf(data.getZminutes()));
            // A null snapshot URL is never passed on; the else branch sends an empty string
            // instead.
            if (data.getSnapshotUrl() != null)
                img_thumb.setImageURI(data.getSnapshotUrl());
            else
                img_thumb.setImageURI("");

            // The listener is replaced on every bind so a recycled row opens the course it now
            // shows, not the one it held before.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(context, VaWorkoutSetupActivity.class);
                    intent.putExtra("id", data.getId());

                    // Only when the shared flag is set does the setup screen get the type extra;
                    // otherwise it receives just the id.
                    if (isOnDemand)
                        intent.putExtra("type", "OnDemand");

                    context.startActivity(intent);
                }
            });
        }
    }
}
