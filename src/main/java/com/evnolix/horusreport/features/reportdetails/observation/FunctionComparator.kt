/*
 * Adapts a two-argument lambda into a Comparator, returning its result unchanged.
 */
package com.evnolix.horusreport.features.reportdetails.observation

internal class FunctionComparator<T>(private val function: (T, T) -> Int) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return function(o1, o2)
    }
}
