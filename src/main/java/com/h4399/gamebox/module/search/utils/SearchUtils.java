package com.h4399.gamebox.module.search.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the search landing page.
 */
public class SearchUtils {

    /**
     * The first max items of list (all of them when it is shorter); null gives an empty list.
     */
    public static <T> List<T> limit(List<T> list, int max) {
        if (list == null) {
            return new ArrayList<>();
        }
        return list.size() > max ? new ArrayList<>(list.subList(0, max)) : list;
    }
}
