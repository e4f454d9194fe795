package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

/**
 * 比赛报名的返回：没有界面读取它的 data
 */
public class MatchSignModel extends BEYModel {
}
