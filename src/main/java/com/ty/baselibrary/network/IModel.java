package com.ty.baselibrary.network;

/**
 * 每个接口返回数据的标记接口
 */
public interface IModel {
}
