/*
 * Stand-in for com.androidnetworking's Priority. Requests run as they come, so it is only noted.
 */
package com.androidnetworking.common;

/**
 * Only IMMEDIATE exists here; the library also has LOW, MEDIUM and HIGH.
 */
public enum Priority {
    IMMEDIATE
}
