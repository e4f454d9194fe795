package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.network.BEYModel;

public class CourseDetailModel extends BEYModel {

    Course data;

    public Course getData() {
        return data;
    }

    public void setData(Course data) {
        this.data = data;
    }
}
