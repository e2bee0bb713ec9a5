package com.lannotor.zjpeotry.model.bean;

/**
 * Response type of reg and valid; no field is read.
 */
public class PeotryLogonResBean {
}
