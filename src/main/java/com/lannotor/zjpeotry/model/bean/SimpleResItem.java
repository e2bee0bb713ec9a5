package com.lannotor.zjpeotry.model.bean;

/**
 * Response type of log; no field is read.
 */
public class SimpleResItem {
}
