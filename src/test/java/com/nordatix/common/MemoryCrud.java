/*
 * An in-memory GenericCrudService over a fixed article list: each getAllByPage call sleeps for
 * pause, logs a copy of its criteria, and keeps the articles that match every criterion. It then
 * stores page, row count and total, so the getters always report the last query.
 */
package com.nordatix.common;

import com.nordatix.common.pojo.SearchCriteria;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.utils.SearchFieldUtil;
import com.nordatix.exemple.Article;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Pages of two articles, filtered with SearchFieldUtil's row filter; records each query's criteria. */
class MemoryCrud implements GenericCrudService<Article> {

    final List<Article> all;
    final List<List<SearchCriteria>> queries = new CopyOnWriteArrayList<>();
    private int page;
    private long count;
    private long total;
    /** Milliseconds each page query takes. */
    volatile long pause;

    MemoryCrud(List<Article> all) {
        this.all = all;
    }

    @Override
    public List<Article> getAllByPage(int page, List<SearchCriteria> criterias) throws InterruptedException {
        Thread.sleep(pause);
        queries.add(new ArrayList<>(criterias));
        List<Article> found = all.stream().filter(a -> criterias.stream()
                .allMatch(c -> SearchFieldUtil.isFieldMatchValueInObject(c.getFieldName(), String.valueOf(c.getFieldValue()), a))).toList();
        this.page = page;
        this.total = found.size();
        // Five matches on page 2 give subList(4, 5), one row; a page past the end gives subList(n,
        // n), an empty list.
        List<Article> rows = found.subList(Math.min(page * 2, found.size()), Math.min(page * 2 + 2, found.size()));
        this.count = rows.size();
        return rows;
    }

    public int getCurrentPage() { return page; }
    public long getNumberOfElements() { return count; }
    public long getTotalElements() { return total; }
    public boolean isFirst() { return page == 0; }
    /**
     * Page 1 of five is not last, since 4 < 5; page 2 is, since 6 >= 5.
     */
    public boolean isLast() { return (page + 1) * 2 >= total; }
    public Article save(Article element) { return element; }
    public Article update(Article element) { return element; }
    public void delete(Article element) { }
}
