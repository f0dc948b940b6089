/*
 * Fetches list data: loadData reloads from the start, loadMore fetches the next page.
 */
package net.cybelio.networklistview;

public interface ListLoader {
    void loadData();
    void loadMore();
}
