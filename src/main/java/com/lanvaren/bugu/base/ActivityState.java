/*
 * Declares queries for a current Activity, a front flag, a count and an activity list.
 */
package com.lanvaren.bugu.base;

import android.app.Activity;

import java.util.List;

public interface ActivityState {
    Activity current();

    boolean isFront();

    int count();

    List<Activity> getActivityList();
}
