package com.ch999.order;

/**
 * Ids of the data-binding layout variables.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
}
