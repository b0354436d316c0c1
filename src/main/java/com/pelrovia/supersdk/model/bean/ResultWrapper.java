package com.pelrovia.supersdk.model.bean;

/**
 * 服务端返回结果的基类
 */
public class ResultWrapper {
}
