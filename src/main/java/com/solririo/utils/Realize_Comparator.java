/*
 * Orders paths by natural String order, comparing UTF-16 code units lexicographically.
 */
package com.solririo.utils;

import java.util.Comparator;

public class Realize_Comparator implements Comparator<String> {

    @Override
    public int compare(String sz1,String sz2){

        return sz1.compareTo(sz2);

    }

}
