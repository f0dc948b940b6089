/*
 * Lists workout summary reports as rows with a title, a formatted creation date, a completion
 * percentage and a snapshot image, and opens a detail screen for the tapped report. The holder
 * overrides work with the base ListAdapter: getNewViewHolder inflates the row, onCreateView caches
 * its views, and bindView fills them from one report DataBean taken from listData. The report's
 * program type decides which summary screen is started.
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
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.SummarySprint8Activity;
import com.pelvira.fitdisplay2.http.response.ReportListData;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

import net.cybelio.networklistview.ListAdapter;
import net.cybelio.networklistview.ListLoader;

@SuppressWarnings("unchecked")
public class WorkoutSummaryReportListAdapter<E> extends ListAdapter
{
    public static final String TAG = "WorkoutSummaryReportListAdapter";
    /**
     * Returned unchanged by hasMoreData; nothing in this class sets it, so it stays false until
     * the owner assigns it.
     */
    public boolean hasMore = false;
    private ListLoader loader;
    private int imgWidth;
    public Context context;
    public static boolean endDatalastPage;

    public WorkoutSummaryReportListAdapter(Context c, int imgWidth, ListLoader loader)
    {
        this.imgWidth = imgWidth + 9;
        this.loader = loader;
        this.context = c;
    }


    @Override
    protected ListViewHolder getNewViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_workout_summary_list, parent, false);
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

    public void clearData()
    {
        // The size is read before clear() so the removal notice matches the rows that existed;
        // with 8 items, positions 0 through 7 are reported removed.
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
        private TextView txt_date;
        private TextView txt_completion;


        public StreamViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void onCreateView()
        {
            // bindView writes into these cached views, so it depends on this having run first for
            // the holder.
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_completion = itemView.findViewById(R.id.txt_completion);
            img_thumb = itemView.findViewById(R.id.img_thumb);
        }

        @Override
        public void bindView(Object item, final int pos)
        {
            // The cast runs before the null check, which is harmless for null but requires every
            // item to be this report DataBean type.
            final ReportListData.DataBeanX.PaginateBean.DataBean data = (ReportListData.DataBeanX.PaginateBean.DataBean) item;

            if ((listData == null || listData.size() == 0) || item == null)
            {
                // empty data
                return;
            }

            txt_title.setText(data.getTitle());
            txt_date.setText(Helper.formatDateString2(AppApplication.getContext(), data.getCreatedAt()));

            String completion = context.getResources().getString(R.string.Completion);
            // The label is read from resources on each bind; a completion of 75 shows as the
            // label, a space, then 75%.
            txt_completion.setText(completion + " " + String.valueOf(data.getCompletion()) + "%");

            // A null snapshot URL is never passed on; the else branch sends an empty string
            // instead.
            if (data.getSnapshotUrl() != null)
            {
                Helper.log(TAG, "");
                img_thumb.setImageURI(data.getSnapshotUrl());
            }
            else
                img_thumb.setImageURI("");

            // The listener is replaced on every bind so a recycled row opens the report it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {


                    // Program type 1 opens the Sprint 8 summary with only the id; every other type
                    // opens the chart summary, which also gets the snapshot URL, possibly null.
                    if (data.getProgramType() == 1)
                    {
                        Intent intent = new Intent(context, SummarySprint8Activity.class);
                        intent.putExtra("id", data.getId());
                        context.startActivity(intent);
                    } else
                    {
                        Intent intent = new Intent(context, SummaryChartActivity.class);
                        intent.putExtra("id", data.getId());
                        intent.putExtra("va_pic_url", data.getSnapshotUrl());
                        context.startActivity(intent);
                    }
                }
            });
        }


    }
}
