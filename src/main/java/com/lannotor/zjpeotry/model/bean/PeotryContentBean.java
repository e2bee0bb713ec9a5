/*
 * Holds one poem as parsed from the peotrycontent reply, with its id, title, author, image, notes
 * and ordered lines.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of peotrycontent: one poem with its lines.
 */
public class PeotryContentBean {
    private String id;
    private String name;
    private String authorid;
    private String authorname;
    private String img;
    private String comment; // 注释
    /**
     * Starts as an empty list, so getSentence gives an empty list rather than null when the reply
     * has no sentence key, because Gson builds the bean through its no-argument constructor.
     */
    private List<PeotrySentenceBean> sentence = new ArrayList<PeotrySentenceBean>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    /**
     * img and comment have no setters, so only parsing fills them.
     */
    public String getImg() {
        return img;
    }

    public String getComment() {
        return comment;
    }

    public List<PeotrySentenceBean> getSentence() {
        return sentence;
    }
}
