/*
 * Builds the request URLs for the poetry server from a base address and fixed path prefixes. Most
 * builders take a parameter map and a page number and append selected map values without encoding,
 * so callers must supply values that are already URL-safe; only the search builder encodes its
 * values through getUrlCode. A single shared instance is created lazily by getInstance.
 */
package com.lannotor.zjpeotry.utils;

import com.zj.library.utils.ZJCommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UriHelper {

    /**
     * Page sizes exposed for list callers: 20 for ordinary lists and 10 for the piazza list; no
     * builder here appends them.
     */
    public static final int PAGE_LIMIT = 20;
    public static final int PIAZZA_PAGE_LIMIT = 10;

    /**
     * Each path constant ends where its builder continues: those ending in = expect a value
     * appended next, and the others are used as complete URLs.
     */
    private static class UriConstant {
        /**
         * The base address can be overridden with the poetry.server.url system property; it must
         * end with a slash because paths are appended directly.
         */
        private static final String BASE_URL = System.getProperty("poetry.server.url", "https://api.poetry.example:8080/");                                   // 服务器域名
        private static final String HOME_URL = BASE_URL + "peotryhome";                                               // 主页面地址
        private static final String REGISTER_USER_URL = BASE_URL + "reg";                                       // 注册用户
        private static final String VALID_USER_URL = BASE_URL + "valid";                                        // 登录验证
        private static final String POETRY_FALL_URL = BASE_URL + "fall?page=";                                               // 首页列表
        private static final String POETRY_COLLECTION_URL = BASE_URL + "poetrycollection?page=";               // 古诗文合集
        private static final String PEOTRY_LIST_BY_CATEID = BASE_URL + "peotrylist?categoryid=";                               // 组合后面是 cateid + page
        private static final String PEOTRY_LIST_BY_AUTHOR = BASE_URL + "peotrylistbyauthor?id=";                           // 作者id
        private static final String PEOTRY_CONTENT_URL = BASE_URL + "peotrycontent?peotryid=";                                // 全文内容，后面接peotryid
        private static final String AUTHOR_DATA_URL = BASE_URL + "author?id=";                                                     // 后面接作者id
        private static final String USER_MESSAGE_URL = BASE_URL + "msg?userid=";                                              // 后面接userid
        private static final String GAME_COMBINE_SENTENCE = BASE_URL + "wordsentence?wc=";
        private static final String GAME_PEOTRY_CHAIN_URL = BASE_URL + "peotrywordchain?act=";
        private static final String GAME_PEOTRY_FLY_URL = BASE_URL + "peotryfly?act=";
        private static final String POETRY_AD_SHOW_URL = BASE_URL + "adshow";
        private static final String POETRY_AD_CLICK_URL = BASE_URL + "adclick";
        private static final String HOME_CATEGORY_URL = BASE_URL + "categoryhome";
        private static final String CHILD_CATEGORY_URL = BASE_URL + "categorylistbyid?id=";
        private static final String FEEDBACK_URL = BASE_URL + "feedback";
        private static final String SEARCH_KEYWORD_URL = BASE_URL + "sp?w=";
        private static final String POETRY_PIAZZA_URL = BASE_URL + "piazza?page=";//诗词茶馆
        private static final String POETRY_READER_LOG = BASE_URL + "log?user=";
        private static final String POEMS_TABLES_URL = BASE_URL + "poemstables?id=";
    }

    /**
     * Double-checked locking: the field is volatile, so a thread that sees it non-null also sees a
     * fully built instance.
     */
    private static volatile UriHelper instance = null;

    public static UriHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new UriHelper();
                }
            }
        }
        return instance;
    }

    /** 图片、音视频等资源的地址 */
    public String getResUrl() {
        return UriConstant.BASE_URL + "res/";
    }

    /**
     * Produces log?user=<userid>&id=<id>&tt=<tt>, adding &share=<share> only when share is
     * non-empty; for example userid u1, id 42, tt 3 and no share give log?user=u1&id=42&tt=3.
     */
    public String getReadContentLogUrl(String userid, String id, String tt, String share) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(UriConstant.POETRY_READER_LOG);
        buffer.append(userid);


        buffer.append("&id=");

        buffer.append(id);


        buffer.append("&tt=");
        buffer.append(tt);

        if (!ZJCommonUtils.isNullOrEmpty(share)) {
            buffer.append("&share=");
            buffer.append(share);
        }
        return buffer.toString();
    }

    /***
     * 获取古文百科诗表简介
     * @param mapParams
     * @return
     */

    public String getPoemsTablesUrl(final Map<String, String> mapParams) {
        String id = mapParams.get("id");
        // Returns poemstables?id=<id>; a missing id entry is written as the text null.
        StringBuffer buffer = new StringBuffer(UriConstant.POEMS_TABLES_URL);
        buffer.append(id);
        return buffer.toString();
    }

    /**
     * 获取作者信息
     *
     * @param mapParams
     * @return
     */

    public String getAuthorDataUrl(Map<String, String> mapParams, int page) {
        // Only the id entry is used; the page argument is ignored.
        StringBuffer authorUrl = new StringBuffer(UriConstant.AUTHOR_DATA_URL);
        authorUrl.append(mapParams.get("id"));
        return authorUrl.toString();
    }

    /***
     * 首页列表
     * URL + page
     * @return
     */
    public String getPoetryFallListUrl(Map<String, String> mapParams, int page) {
        StringBuffer fallUrl = new StringBuffer(UriConstant.POETRY_FALL_URL);
        // Page 2 gives fall?page=2 after the base address.
        fallUrl.append(page);
        return fallUrl.toString();
    }

    /**
     * 根据分类id获取诗词列表，id大于100000时按作者id取列表
     *
     * @return
     */
    public String getPeotryListByCategoryUrl(Map<String, String> mapParams, int page) {
        // Ids above 100000 are treated as author ids: id 100001 with page 2 gives
        // peotrylistbyauthor?id=100001&page=2, while id 5, page 1 and cnt 10 give
        // peotrylist?categoryid=5&page=1&cnt=10. A missing or empty id counts as 0 and takes the
        // category branch; a non-numeric id throws NumberFormatException.
        String id = mapParams.get("id");
        int nID = 0;
        if (!ZJCommonUtils.isNullOrEmpty(id))
            nID = Integer.parseInt(id);

        if (nID > 100000) {
            StringBuffer authorPeotryUrl = new StringBuffer(UriConstant.PEOTRY_LIST_BY_AUTHOR);
            authorPeotryUrl.append(mapParams.get("id"));
            authorPeotryUrl.append("&page=");
            authorPeotryUrl.append(page);
            return authorPeotryUrl.toString();
        } else {
            StringBuffer peotryTypeListUrl = new StringBuffer(UriConstant.PEOTRY_LIST_BY_CATEID);
            peotryTypeListUrl.append(mapParams.get("id"));
            peotryTypeListUrl.append("&page=");
            peotryTypeListUrl.append(page);
            peotryTypeListUrl.append("&cnt=");
            // StringBuffer writes a missing cnt as the text null.
            peotryTypeListUrl.append(mapParams.get("cnt"));
            return peotryTypeListUrl.toString();
        }
    }

    /**
     * 诗词合集列表
     * page=页码
     *
     * @return
     */
    public String getPoetryCollectionUrl(int page) {
        // Page 3 gives poetrycollection?page=3; unlike the map-based builders this one takes only
        // the page.
        StringBuffer buffer = new StringBuffer(UriConstant.POETRY_COLLECTION_URL);
        buffer.append(page);
        return buffer.toString();
    }

    /**
     * 获取诗词内容
     * id=诗词ID
     */
    public String getPeotryContentUrl(Map<String, String> mapParams, int page) {
        StringBuffer buffer = new StringBuffer(UriConstant.PEOTRY_CONTENT_URL);
        // The id entry is appended as the content id; page is not used.
        buffer.append(mapParams.get("id"));
        return buffer.toString();
    }

    /***
     * 获取首页 URL地址
     * @param mapParams
     * @param page
     * @return
     */
    public String getHomeUrl(Map<String, String> mapParams, int page) {
        return UriConstant.HOME_URL;
    }

    /**
     * 获取诗酒茶数据列表
     *
     * @param mapParams
     * @param pageId
     * @return
     */
    public String getPoetryPiazzaListUrl(Map<String, String> mapParams, int pageId) {
        StringBuffer buffer = new StringBuffer(UriConstant.POETRY_PIAZZA_URL);
        // Uses the pageId argument rather than a map entry.
        buffer.append(pageId);
        return buffer.toString();
    }

    /**
     * 获取用户消息
     */

    public String getGetUserMsgUrl(Map<String, String> mapParams, int pageId) {
        StringBuffer buffer = new StringBuffer(UriConstant.USER_MESSAGE_URL);
        // Only the userid entry is read; pageId is not part of this URL.
        buffer.append(mapParams.get("userid"));
        return buffer.toString();
    }


    /**
     * 组词成句游戏
     * <p>
     * 参数 wc, t
     */
    public String getGameCombineUrl(Map<String, String> mapParams, int pageId) {
        StringBuffer buffer = new StringBuffer(UriConstant.GAME_COMBINE_SENTENCE);
        // Produces wordsentence?wc=<wc>&t=<t> from the map's wc and t entries.
        buffer.append(mapParams.get("wc"));
        buffer.append("&t=");
        buffer.append(mapParams.get("t"));
        return buffer.toString();
    }

    /***
     * 根据分类ID，取子分类
     * 参数   id=?&page=?
     * @return
     */
    public String getChildCategoryUrl(Map<String, String> mapParams, int pageId) {
        StringBuffer buffer = new StringBuffer(UriConstant.CHILD_CATEGORY_URL);
        // Produces categorylistbyid?id=<id>&page=<pageId>; for example id 7 and page 1 give
        // categorylistbyid?id=7&page=1.
        buffer.append(mapParams.get("id"));
        buffer.append("&page=");
        buffer.append(pageId);
        return buffer.toString();
    }

    /**
     * URI转码
     *
     * @param szURL
     * @return
     */
    public String getUrlCode(String szURL) {
        // Null and empty strings are returned unchanged; anything else is form-encoded as UTF-8,
        // so a space becomes + and a/b becomes a%2Fb. Java always supports UTF-8, so the catch is
        // not reached in practice.
        String szCode = szURL;
        if (szCode != null && szCode.length() > 0) {
            try {
                szCode = URLEncoder.encode(szCode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return szCode;
    }

    /***
     * 搜索,参数:
     * w:    就是对应的keywords
     * title, author, mark
     * @param mapParams
     * @param pageId
     * @return
     */
    public String getSearchUrl(Map<String, String> mapParams, int pageId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(UriConstant.SEARCH_KEYWORD_URL);
        // The keyword comes from the k entry. Each of the four parameters is always written, empty
        // when its value is missing or empty, so a title of "a b" alone gives
        // sp?w=&title=a+b&author=&mark=&page=<pageId>.
        String key = getUrlCode(mapParams.get("k"));
        if (!ZJCommonUtils.isNullOrEmpty(key))
            buffer.append(key);
        buffer.append("&title=");
        String title = getUrlCode(mapParams.get("title"));
        if (!ZJCommonUtils.isNullOrEmpty(title))
            buffer.append(title);
        buffer.append("&author=");
        String author = getUrlCode(mapParams.get("author"));
        if (!ZJCommonUtils.isNullOrEmpty(author))
            buffer.append(author);
        buffer.append("&mark=");
        String mark = getUrlCode(mapParams.get("mark"));
        if (!ZJCommonUtils.isNullOrEmpty(mark))
            buffer.append(mark);
        buffer.append("&page=");
        buffer.append(pageId);
        return buffer.toString();
    }

    /**
     * 接龙游戏，参数 act, w, s, t
     *
     * @param mapParams
     * @param pageId
     * @return
     */
    public String getPeotryChainUrl(Map<String, String> mapParams, int pageId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(UriConstant.GAME_PEOTRY_CHAIN_URL);
        // Writes act, w, s and t from the map in that order; pageId is not used.
        buffer.append(mapParams.get("act"));
        buffer.append("&w=");
        buffer.append(mapParams.get("w"));
        buffer.append("&s=");
        buffer.append(mapParams.get("s"));
        buffer.append("&t=");
        buffer.append(mapParams.get("t"));
        return buffer.toString();
    }

    /**
     * 飞花令
     *
     * @param mapParams
     * @param pageId
     * @return
     */

    public String getPeotryFlyUrl(Map<String, String> mapParams, int pageId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(UriConstant.GAME_PEOTRY_FLY_URL);
        buffer.append(mapParams.get("act"));
        buffer.append("&s=");
        buffer.append(mapParams.get("s"));
        buffer.append("&w=");
        buffer.append(mapParams.get("w"));
        // The page here comes from the map's page entry, not from pageId.
        buffer.append("&page=");
        buffer.append(mapParams.get("page"));
        // 时间戳
        buffer.append("&t=");
        // The current time in milliseconds makes each fly-game request URL differ from the one
        // before it.
        buffer.append(System.currentTimeMillis());
        return buffer.toString();
    }

    /**
     * These fixed URLs are returned as they are, with nothing appended.
     */
    public String getValidUserUrl() {
        return UriConstant.VALID_USER_URL;
    }

    public String getRegisterUserUrl() {
        return UriConstant.REGISTER_USER_URL;
    }

    public String getADShowUrl() {
        return UriConstant.POETRY_AD_SHOW_URL;
    }

    public String getAdClickUrl() {
        return UriConstant.POETRY_AD_CLICK_URL;
    }

    /**
     * Both arguments are ignored; the category home URL is fixed.
     */
    public String getCategoryHomeUrl(Map<String, String> mapParams, int pageId) {
        return UriConstant.HOME_CATEGORY_URL;
    }

    public String getFeedbackUrl() {
        return UriConstant.FEEDBACK_URL;
    }
}
