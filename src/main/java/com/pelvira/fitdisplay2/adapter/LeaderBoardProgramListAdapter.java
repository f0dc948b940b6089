package com.pelvira.fitdisplay2.adapter;

import android.content.Context;

import net.cybelio.networklistview.ListLoader;

/**
 * Leaderboard of a program (Sprint 8 level): the same rows as a course's.
 */
public class LeaderBoardProgramListAdapter<E> extends LeaderBoardCourseListAdapter<E>
{
    public LeaderBoardProgramListAdapter(Context c, int imgWidth, ListLoader loader)
    {
        super(c, imgWidth, loader);
    }
}
