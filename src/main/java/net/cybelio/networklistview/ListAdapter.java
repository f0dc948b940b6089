/*
 * Interleaves an optional header, footer, three extra content views at fixed adapter positions and
 * a loading row with a list of data items. calcListSize recounts the total rows, getItemViewType
 * maps each position to a row type, and onCreateViewHolder wraps every extra view in a full-width
 * holder. onBindViewHolder calls the loader's loadMore when the loading row is bound. For data
 * rows it subtracts the extra rows in front to find the index into listData. Subclasses supply the
 * data-row holder, the hasMoreData test and the loader.
 */
package net.cybelio.networklistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class ListAdapter<E> extends RecyclerView.Adapter {

    /**
     * These start at 100, well away from the base adapter's default type 0, which every data row
     * uses.
     */
    private static final int LOADING    = 100;
    private static final int HEADER     = 101;
    private static final int FOOTER     = 102;
    private static final int CONTENT1   = 103;
    private static final int CONTENT2   = 104;
    private static final int CONTENT3   = 105;

    /**
     * Total row count including the extra rows and the loading row, kept current by calcListSize.
     */
    protected int listSize = 0;
    public List<E> listData;

    protected View headerView;
    protected View footerView;
    protected View content1View;
    protected View content2View;
    protected View content3View;

    private int margin = 0;
    private int spanCount = 1;
    /**
     * Adapter positions at which the content views appear when they are set.
     */
    public int content1pos = 1;
    private int content2pos = 2;
    private int content3pos = 18;
    private int currentViewSize =1;

    public void setMargin(int margin) { this.margin = margin; }

    public void setSpanCount(int spanCount) { this.spanCount = spanCount; }

    /**
     * Page size: when the data holds fewer items than this, getItemCount leaves out the loading
     * row.
     */
    private int currentPerPage = 0;

    public void setPerPage(int perPage){
        this.currentPerPage = perPage;
    }

    protected abstract ListViewHolder getNewViewHolder(ViewGroup parent);
    protected abstract boolean hasMoreData();
    protected abstract ListLoader getLoader();

    public void setHeaderView(View v) {
        headerView = v;
        if (headerView != null) calcListSize();
    }

    public void setFooterView(View v) {
        footerView = v;
        calcListSize();
    }

    public void setContent1View(View v){
        content1View = v;
        if (content1View != null) calcListSize();
    }

    public void setContent2View(View v){
        content2View = v;
        if (content2View != null) calcListSize();
    }

    public void setContent3View(View v){
        content3View = v;
        if (content3View != null) calcListSize();
    }

    public void setListData(List<E> list) {
        listData = list;
        calcListSize();
    }

    /**
     * Adds into the existing list object itself; when there is none, the given list is adopted.
     */
    public void appendListData(List<E> list) {
        if (list == null) return;
        if (listData != null) {
            listData.addAll(list);
        } else {
            listData = list;
        }
        calcListSize();
    }

    /**
     * pos indexes the data list, not adapter rows; with no list nothing is inserted, but the size
     * is still recounted.
     */
    public void appendListData(int pos, E data) {
        if (data == null) return;
        if (listData != null) listData.add(pos, data);
        calcListSize();
    }

    public void updateListData(int pos, E data) {
        if (data == null) return;
        if (listData != null) listData.set(pos, data);
        calcListSize();
    }

    /**
     * Example: 10 items, hasMoreData true, with a header, a footer and content1 set, gives 10 + 1
     * + 1 + 1 + 1 = 14 rows.
     */
    private void calcListSize() {

        if (listData != null) {

            listSize = listData.size();

        } else {
            listSize = 0;
        }

        //note: hasMoreData() = loading view
        if (hasMoreData()) listSize++;

        if(footerView != null) listSize++;

        if(headerView != null) listSize++;

        if (content1View != null) listSize++;

        if (content2View != null) listSize++;

        if (content3View != null) listSize++;
    }

    @Override
    public int getItemCount() {

        // Recounted on every call, so a change in hasMoreData takes effect without any setter
        // being called.
        calcListSize();

        // Before any data arrives the list shows no rows at all, not even the header or footer.
        if (listData == null) {
            return 0;
        }
        // Example: perPage 20 with 7 items means this is the last page, so the row count is one
        // less and the loading row is never reached.
        if (listData.size() < currentPerPage) {
            return listSize - (hasMoreData() ? 1 : 0);
        }

        return listSize;
    }

    /**
     * An index equal to the data size yields null instead of throwing.
     */
    private E getItem(int position) {
        if (listData != null && listData.size() > 0) {
            if (position == listData.size()) {
                return null;
            }
            return listData.get(position);
        }
        return null;
    }

    //note: 因為有 header / footer / list 類型, 會有 position 誤差, 傳給 ViewHolder.bindView 時要修正
    @Override
    public int getItemViewType(int position) {

        // The header slot at 0 is checked first and the content slots next, at their fixed
        // positions. The last row is then the loading row while more data exists, otherwise the
        // footer. Any other position is a data row of type 0.
        if (position == 0) {

            return (headerView != null) ? HEADER : super.getItemViewType(position);

        } else if( position == content1pos) {

            return (content1View != null) ? CONTENT1 : super.getItemViewType(position);

        } else if( position == content2pos) {

            return (content2View != null) ? CONTENT2 : super.getItemViewType(position);

        } else if( position == content3pos && content3View != null) {

            return (content3View != null) ? CONTENT3 : super.getItemViewType(position);

        }  else if (position == listSize - 1) {

            if (hasMoreData()) {
                return LOADING;
            } else {
                return (footerView != null) ? FOOTER : super.getItemViewType(position);
            }

        } else if ((position == listSize-2) && hasMoreData()) {

            if ((footerView != null)) {
                return FOOTER;
            }

        }

        return super.getItemViewType(position);
    }

    /**
     * Holder for the loading row and the extra views. onCreateView runs from the ListViewHolder
     * constructor and forces full width, and full span in a staggered grid. bindView does nothing.
     */
    private class CommonViewHolder extends ListViewHolder {

        private CommonViewHolder(View view) {
            super(view);
        }

        @Override
        public void onCreateView() {

            ViewGroup.LayoutParams params = itemView.getLayoutParams();

            // A view with no params gets staggered-grid params so that setFullSpan below can
            // apply.
            if(params == null){
                params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);//setLayoutParams
                itemView.setLayoutParams(params);
            }else{
                params.width = StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT;
            }

            if(params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;

                layoutParams.setFullSpan(true);
            }
        }

        @Override
        public void bindView(final E item, int position) {}
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ListViewHolder viewHolder;

        switch (viewType) {

            case LOADING:

                ProgressBar progressBar = new ProgressBar(parent.getContext());
                viewHolder = new CommonViewHolder(progressBar);
                break;

            case HEADER:
                viewHolder = new CommonViewHolder(headerView);
                break;

            case FOOTER:
                viewHolder = new CommonViewHolder(footerView);
                break;

            case CONTENT1:
                viewHolder = new CommonViewHolder(content1View);
                break;

            case CONTENT2:
                viewHolder = new CommonViewHolder(content2View);
                break;

            case CONTENT3:
                viewHolder = new CommonViewHolder(content3View);
                break;

            default:
                viewHolder = getNewViewHolder(parent);
                break;
        }

        // The type is kept so onViewAttachedToWindow can tell extra rows apart without a position.
        viewHolder.type = viewType;
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ListViewHolder viewHolder = (ListViewHolder)holder;

        // Extra rows return early and keep their own margins.
        switch (viewHolder.type) {

            case LOADING:
            case HEADER:
            case FOOTER:
            case CONTENT1:
            case CONTENT2:
            case CONTENT3:
                return;
        }

        View itemView = holder.itemView;

        if(itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();

            // With no margin set, only the top and bottom margins are cleared and the side margins
            // stay as they are.
            if (margin == 0) {

                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;

                return;
            }

            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;

            final int spanIndex = layoutParams.getSpanIndex();

            // Example: margin 16 with 3 spans gives span 0 left 16 and right 8, span 1 left 8 and
            // right 8, and span 2 left 8 and right 16. Neighbouring halves add to 16 between
            // columns, matching the outer edges.
            int half_margin = margin>>1;

            if (spanIndex == 0) {
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = half_margin;
            } else if (spanIndex == spanCount - 1) {
                layoutParams.leftMargin = half_margin;
                layoutParams.rightMargin = margin;
            } else {
                layoutParams.leftMargin = half_margin;
                layoutParams.rightMargin = half_margin;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case LOADING:
                // Runs each time the loading row is bound, so scrolling to the end requests the
                // next page.
                ListLoader loader = getLoader();
                loader.loadMore();
                break;

            case HEADER:
            case FOOTER:
            case CONTENT1:
            case CONTENT2:
            case CONTENT3:
                ((ListViewHolder)holder).bindView(null, position);
                break;

            default:

                if(listData == null) return;

                // Example: with a header, content1 at 1 and content2 at 2, position 5 becomes 4
                // after the header and 3 after content1. Then 3 + 1 >= 2 makes it 2, and 2 + 2 <
                // 18 stops there, so data index 2.
                int trans_position = position;

                //reset currentViewSize
                currentViewSize = 0;

                //calc real listData item position
                if(headerView != null) {
                    currentViewSize++;
                    --trans_position;
                }

                if (footerView != null){
                    currentViewSize++;
                }

                if (content1View != null && trans_position >= content1pos ){
                    currentViewSize++;
                    --trans_position;
                }

                // The +1 and +2 add back one and two earlier content-row subtractions when
                // comparing against the fixed slot positions.
                if (content2View != null && (trans_position+1) >= content2pos ){
                    currentViewSize++;
                    --trans_position;
                }

                if (content3View != null && (trans_position+2) >= content3pos){
                    currentViewSize++;
                    --trans_position;
                }

                if(position < listSize) {
                    ((ListViewHolder)holder).bindView(getItem(trans_position), trans_position);
                }

                // The tag carries the data index, so code holding only the view can find its item.
                holder.itemView.setTag(trans_position);
        }
    }

    /**
     * Because the constructor calls onCreateView, a subclass's override runs before that
     * subclass's own constructor body and field initializers.
     */
    public abstract class ListViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by onCreateViewHolder to the view type the holder was created for.
         */
        public int type;

        public ListViewHolder(View view) {
            super(view);
            onCreateView();
        }

        public abstract void onCreateView();
        public abstract void bindView(final E item, int position);
    }
}
