/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.SearchResult: a search answer and its error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
