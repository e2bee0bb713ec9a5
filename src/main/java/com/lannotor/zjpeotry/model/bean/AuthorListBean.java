package com.lannotor.zjpeotry.model.bean;

/**
 * Author list response type of AuthorListPresenterImpl: what author?id= answers.
 */
public class AuthorListBean extends AuthorBean {
}
