/*
 * Binds leaderboard entries to rows of a paged list from the networklistview library. The library
 * gets new rows from getNewViewHolder and the loader for further pages from getLoader. hasMoreData
 * returns the public hasMore flag, which starts false and is set from outside. Each row shows the
 * rank from its position, the entry's avatar, nickname, region and total score, and a highlight
 * when the entry is the current user.
 */
package com.pelvira.fitdisplay2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.databinding.LiRaceListBinding;
import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;

import net.cybelio.networklistview.ListAdapter;
import net.cybelio.networklistview.ListLoader;

/**
 * Leaderboard of a course: rank, avatar, nickname, region and score, the user's own row marked.
 */
@SuppressWarnings("unchecked")
public class LeaderBoardCourseListAdapter<E> extends ListAdapter
{
    public static final String TAG = "LeaderBoardCourseListAdapter";
    public boolean hasMore = false;
    private ListLoader loader;
    public Context context;

    public LeaderBoardCourseListAdapter(Context c, int imgWidth, ListLoader loader)
    {
        this.loader = loader;
        this.context = c;
    }

    @Override
    protected ListViewHolder getNewViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_race_list, parent, false);
        return new LeaderBoardViewHolder(view);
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

    public class LeaderBoardViewHolder extends ListViewHolder
    {
        private LiRaceListBinding binding;

        public LeaderBoardViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void onCreateView()
        {
            // The binding is created once per view holder here and reused by every later bindView.
            binding = LiRaceListBinding.bind(itemView);
        }

        @Override
        public void bindView(Object item, final int pos)
        {
            if (item == null)
            {
                // A null item returns early, so the row keeps whatever it showed last.
                return;
            }
            LeaderBoard data = (LeaderBoard) item;

            // Rank comes from the position, not the data: position 0 shows 1.
            binding.posTxt.setText(String.valueOf(pos + 1));
            // A missing avatar becomes an empty string, so the image view always receives a URI
            // string.
            binding.imgThumb.setImageURI(data.getAvatar() != null ? data.getAvatar() : "");
            binding.txtTitle.setText(data.getNickName());
            binding.txtArea.setText(data.getRegion());
            binding.txtScore.setText(String.valueOf(data.getTotalScore()));
            // Set on every bind in both cases, so a recycled row that once showed the current user
            // does not keep the highlight.
            binding.listBackground.setBackgroundColor(data.isCurrentUser()
                    ? context.getResources().getColor(R.color.gray_light1) : Color.TRANSPARENT);
        }
    }
}
