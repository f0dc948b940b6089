/*
 * A SwipeRefreshLayout that builds and hosts its own RecyclerView and adds pull-to-refresh and
 * paged loading. On attach and on each refresh, loadData is called on the loader. The loader
 * reports back through onDataLoaded or onMoreDataLoaded, which replace or append the adapter's
 * data and stop the refresh spinner. Settings made before setAdapter are stored and copied into
 * the adapter when it is set; later ones go to the adapter directly.
 */
package net.cybelio.networklistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public class NetworkListView<E> extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public enum ListType {
        Linear,
        Grid,
        Staggered
    }

    /**
     * Passed straight to the layout managers, so they match RecyclerView's own HORIZONTAL 0 and
     * VERTICAL 1.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public RecyclerView recyclerView;

    private ListAdapter<E> adapter;

    /**
     * Kept so the header and footer setters can update the flags on any dividers already created.
     */
    private Divider divider;
    private Divider dividerH;
    private Divider dividerV;

    private ListLoader loader;

    private View header;
    private View footer;
    private View content1;
    private View content2;
    private View content3;

    private int perPage = 0;

    private int listMargin = 0;

    private int spanCount = 1;

    private boolean isClipToPadding = false;

    public NetworkListView(Context context) {
        super(context);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setClipToPadding(isClipToPadding);
        setOrientation(VERTICAL);
        addView(recyclerView);
    }

    /**
     * The inflation path builds the RecyclerView in onFinishInflate instead, so it is null until
     * inflation finishes.
     */
    public NetworkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanCount(int n) {
        spanCount = n;

        if (adapter != null) adapter.setSpanCount(n);
    }

    public void setListMargin(int px) {
        listMargin = px;

        if (adapter != null ) adapter.setMargin(listMargin);
    }

    public void setPerPage(int p){
        perPage = p;

        if(adapter != null ){adapter.setPerPage(perPage);}
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = new RecyclerView(getContext());
        recyclerView.setClipToPadding(isClipToPadding);
        setOrientation(VERTICAL);
        addView(recyclerView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The first load happens here, so a loader set before the view is attached loads
        // automatically.
        setOnRefreshListener(this);

        if (loader != null) loader.loadData();
    }

    public void setHeaderView(View v) {
        header = v;

        if (adapter != null ) adapter.setHeaderView(v);
        // Only a non-null view sets the flag; passing null leaves existing dividers' flags
        // unchanged.
        if (v != null) {
            if(divider != null) divider.setHasHeader(true);
            if(dividerH != null) dividerH.setHasHeader(true);
            if(dividerV != null) dividerV.setHasHeader(true);
        }
    }

    public void setFooterView(View v) {
        footer = v;

        if(adapter != null ) adapter.setFooterView(v);
        if(v != null ) { //set footer
            if(divider != null) divider.setHasFooter(true);
            if(dividerH != null) dividerH.setHasFooter(true);
            if(dividerV != null) dividerV.setHasFooter(true);
        }
    }

    public void setContent1View(View v){
        content1 = v;

        if (adapter != null) adapter.setContent1View(v);
    }

    public void setContent2View(View v){
        content2 = v;

        if(adapter != null ) adapter.setContent2View(v);
    }

    public void setContent3View(View v){
        content3 = v;

        if(adapter != null ) adapter.setContent3View(v);
    }

    /**
     * Each call adds another decoration to the RecyclerView. The header flag is taken from the
     * current header, while the footer flag reaches a divider only through a later setFooterView.
     */
    public void setDivider(int colorResId) {
        divider = new Divider(getContext(), Divider.ALL, isClipToPadding, header != null);
        divider.setDrawable(getContext().getResources().getDrawable( colorResId ));
        recyclerView.addItemDecoration(divider);
    }

    public void setHorizontalDivider(int colorResId) {
        dividerH= new Divider(getContext(), Divider.HORIZONTAL, isClipToPadding, header != null);
        dividerH.setDrawable(getContext().getResources().getDrawable( colorResId ));
        recyclerView.addItemDecoration(dividerH);
    }

    public void setVerticalDivider(int colorResId) {
        dividerV= new Divider(getContext(), Divider.VERTICAL, isClipToPadding, header != null);
        dividerV.setDrawable(getContext().getResources().getDrawable( colorResId ));
        recyclerView.addItemDecoration(dividerV);
    }

    public void setOrientation(int o) {
        // A linear list always uses one span.
        setListType(ListType.Linear, o, 1);
    }

    public void setListType(ListType listType, int o, final int sc) {
        RecyclerView.LayoutManager layoutManager;

        // The span count is also forwarded to the adapter for its margin split.
        setSpanCount(sc);

        switch (listType) {
            case Grid:

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), sc);

                // Example with sc 2: position 0 takes both columns and every later position takes
                // one.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //span == 2
                        //position == 0 : span = sc means full width/colum
                        //position != 0 : span = 1
                        if (position == 0) {
                            return sc;
                        }
                        return 1;
                    }
                });

                layoutManager = gridLayoutManager;
                break;

            case Staggered:
                // Only the staggered manager receives the orientation; the grid manager uses its
                // default vertical layout.
                layoutManager = new StaggeredGridLayoutManager(sc, o);
                break;

            case Linear:
            default:
                layoutManager = new LinearLayoutManager(getContext(), o, false);
                break;
        }

        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onRefresh() {
        // With no loader the spinner is stopped at once, since no callback will end it.
        if (loader != null) loader.loadData();
        else setRefreshing(false);
    }

    /**
     * perPage is copied only when non-zero. The adapter's default of 0 makes its page-size check
     * never true, so the loading row stays counted whenever hasMoreData holds.
     */
    public void setAdapter(ListAdapter<E> adapter) {
        this.adapter = adapter;
        if (header != null) {
            adapter.setHeaderView(header);
        }
        if (footer != null) {
            adapter.setFooterView(footer);
        }
        if (content1 != null) {
            adapter.setContent1View(content1);
        }
        if (content2 != null) {
            adapter.setContent2View(content2);
        }
        if (content3 != null) {
            adapter.setContent3View(content3);
        }
        adapter.setMargin(listMargin);
        adapter.setSpanCount(spanCount);
        if (perPage != 0) adapter.setPerPage(perPage);
        recyclerView.setAdapter(adapter);
    }

    public void setDecoration(String type, View button1, View button2) {
        recyclerView.addItemDecoration(new TopItemDecoration(getContext(), type, button1, button2));
    }

    public void setLoader(ListLoader loader) {
        this.loader = loader;
    }

    /**
     * Requires an adapter to be set. The whole data set is reported changed and the view scrolls
     * to the top when there are items.
     */
    public void onDataLoaded(List<E> list) {
        adapter.setListData(list);
        adapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
        setRefreshing(false);
    }

    /**
     * The adapter appends into its current list, then the whole set is reported changed.
     */
    public void onMoreDataLoaded(List<E> list) {
        adapter.appendListData(list);
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    public void onMoreDataLoaded(int pos, E item) {
        adapter.appendListData(pos, item);
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    /**
     * Relies on the layout manager that both constructor paths install through setOrientation.
     */
    public void scrollTo(int position) {
        recyclerView.getLayoutManager().scrollToPosition(position);
    }
}
