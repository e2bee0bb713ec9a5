package com.lannotor.zjpeotry.model.bean;

/**
 * Author list response type of AuthorListPresenterImpl; no field is read.
 */
public class AuthorListBean {
}
