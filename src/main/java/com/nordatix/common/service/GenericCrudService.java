package com.nordatix.common.service;

import com.nordatix.common.pojo.SearchCriteria;

import java.util.List;

/**
 * Paged access to the objects of a list dialog; implemented by the program that uses the dialogs.
 * The paging state (current page, counts, first and last) is that of the last page read.
 */
public interface GenericCrudService<T> {

    List<T> getAllByPage(int page, List<SearchCriteria> searchCriterias) throws Exception;

    int getCurrentPage();

    long getNumberOfElements();

    long getTotalElements();

    boolean isFirst();

    boolean isLast();

    T save(T element) throws Exception;

    T update(T element) throws Exception;

    void delete(T element) throws Exception;
}
