/*
 * Shows a history of point entries as rows with a title, a formatted time, an amount and a plus or
 * minus sign. bindView fills each row from a HistoryBean in the base adapter's listData, using the
 * views cached by onCreateView. The sign does not come from the entry but from the static
 * IsAccrued flag, so one list shows either all additions or all deductions.
 */
package com.pelvira.fitdisplay2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.http.response.ZminutesListDataResponse;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

import net.cybelio.networklistview.ListAdapter;
import net.cybelio.networklistview.ListLoader;

@SuppressWarnings("unchecked")
public class ZpointsHistoryListAdapter<E> extends ListAdapter
{
    /**
     * Returned unchanged by hasMoreData; nothing in this class sets it, so it stays false until
     * the owner assigns it.
     */
    public boolean hasMore = false;
    private ListLoader loader;
    public Context context;
    /**
     * Static, so shared by every instance of this adapter; it must be set before rows bind, and
     * rows already bound keep their old sign until rebound.
     */
    public static boolean IsAccrued;

    public ZpointsHistoryListAdapter(Context c, int imgWidth, ListLoader loader)
    {
        this.loader = loader;
        this.context = c;
    }


    @Override
    protected ListViewHolder getNewViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_zpoint_list, parent, false);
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
        // The size is read before clear() so the removal notice covers the rows that were there;
        // with 5 items, positions 0 through 4 are reported removed.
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
        private TextView txt_title;
        private TextView txt_date;
        private TextView point_txt;
        private TextView symbol_txt;


        public StreamViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void onCreateView()
        {
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_date = itemView.findViewById(R.id.txt_date);
            point_txt = itemView.findViewById(R.id.point_txt);
            symbol_txt = itemView.findViewById(R.id.symbol_txt);
        }

        @Override
        public void bindView(Object item, final int pos)
        {
            // The cast runs before the null check, which is harmless for null but requires every
            // item to be a HistoryBean.
            final ZminutesListDataResponse.DataBean.HistoryBean data = (ZminutesListDataResponse.DataBean.HistoryBean) item;

            if ((listData == null || listData.size() == 0) || item == null)
            {
                // empty data
                return;
            }

            txt_title.setText(data.getTitle());
            txt_date.setText(Helper.formatDateString2(AppApplication.getContext(), data.getTime()));
            // The amount is shown unsigned; with IsAccrued true and a value of 30 the row shows +
            // and 30 in separate views.
            point_txt.setText(String.valueOf(data.getZMinutes()));

            if (IsAccrued){
                symbol_txt.setText("+");
            } else {
                symbol_txt.setText("-");
            }

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
        }


    }
}
