/*
 * Keeps seven articles in a list and answers a page request by filtering them with every criterion
 * and cutting out five per page. It remembers the page figures, which the paging getters then
 * report until the next request.
 */
package com.nordatix.exemple;

import com.nordatix.common.pojo.SearchCriteria;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericEditValidationService;
import com.nordatix.common.service.GenericRejectionService;
import com.nordatix.common.utils.SearchFieldUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * In-memory articles, served by pages of five and filtered with SearchFieldUtil's row filter.
 */
public class ArticleService implements GenericCrudService<Article>, GenericEditValidationService<Article>, GenericRejectionService<Article> {

    private static final int PAGE_SIZE = 5;
    private final List<Article> articles = new ArrayList<>();
    private int currentPage;
    private long numberOfElements;
    private long totalElements;

    public ArticleService() {
        // Ids run from 1, and each price is the position plus 0.50, so Crayon costs 1.50 and
        // Classeur 7.50.
        String[] noms = {"Crayon", "Stylo bleu", "Stylo rouge", "Cahier", "Gomme", "Règle", "Classeur"};
        for (int i = 0; i < noms.length; i++) {
            articles.add(new Article((long) i + 1, noms[i], new BigDecimal(i + 1).add(new BigDecimal("0.50"))));
        }
    }

    @Override
    public synchronized List<Article> getAllByPage(int page, List<SearchCriteria> searchCriterias) {
        // allMatch on an empty criteria list is true, so a request with no criteria returns every
        // article.
        List<Article> found = articles.stream()
                .filter(a -> searchCriterias.stream().allMatch(c -> SearchFieldUtil.isFieldMatchValueInObject(c.getFieldName(), String.valueOf(c.getFieldValue()), a)))
                .collect(Collectors.toList());
        currentPage = page;
        totalElements = found.size();
        // Both bounds are clamped to the result size. With seven matches, page 0 covers indexes 0
        // to 5, page 1 covers 5 to 7 with two articles, and page 2 gives an empty list.
        List<Article> pageContent = found.subList(Math.min(page * PAGE_SIZE, found.size()), Math.min((page + 1) * PAGE_SIZE, found.size()));
        numberOfElements = pageContent.size();
        // The sublist is only a view of the filtered list, so it is returned as its own copy.
        return new ArrayList<>(pageContent);
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public long getNumberOfElements() {
        return numberOfElements;
    }

    @Override
    public long getTotalElements() {
        return totalElements;
    }

    @Override
    public boolean isFirst() {
        return currentPage == 0;
    }

    @Override
    public boolean isLast() {
        // For seven matches, page 0 gives 5 >= 7, which is false, and page 1 gives 10 >= 7, which
        // is true. With no matches, page 0 is already the last page.
        return (currentPage + 1) * PAGE_SIZE >= totalElements;
    }

    @Override
    public synchronized Article save(Article element) {
        element.setId((long) articles.size() + 1);
        articles.add(element);
        return element;
    }

    @Override
    public Article update(Article element) {
        return element;
    }

    @Override
    public synchronized void delete(Article element) {
        articles.remove(element);
    }

    @Override
    public Article validate(Article element, Class<?> clazz) {
        element.setStatut("VALIDE");
        return element;
    }

    @Override
    public Article reject(Article element, Class<?> clazz) {
        element.setStatut("REJETE");
        return element;
    }
}
