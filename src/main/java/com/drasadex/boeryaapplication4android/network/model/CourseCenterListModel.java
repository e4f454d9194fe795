/*
 * Wraps a response whose payload is a list of Course beans, stored and returned as the same list
 * reference with no copy.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CourseCenterListModel extends BEYModel {

    private List<Course> data;

    public List<Course> getData() {
        return data;
    }

    public void setData(List<Course> data) {
        this.data = data;
    }
}
