/*
 * Posts a reply to a post as a RequestTask. doRequest sends the body text and attachment ids as
 * form fields to the post's endpoint. It returns the parsed ReplayResponse, or null when no data
 * came back.
 */
package com.jalnorix.demo.app.data;

import com.jalnorix.bbs.http.callback.RequestTask;
import com.jalnorix.bbs.http.response.ReplayResponse;
import com.jalnorix.lib.util.HttpUtils;
import com.jalnorix.lib.util.JsonUtils;
import com.jalnorix.lib.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表回复请求
 */
class ReplyPostRequest implements RequestTask {
    final ReplyRequest request;
    private final String postId;
    private final String content;
    private final String attachmentIds;

    ReplyPostRequest(ReplyRequest request, String postId, String content, String attachmentIds) {
        this.request = request;
        this.postId = postId;
        this.content = content;
        this.attachmentIds = attachmentIds;
    }

    @Override
    public Object doRequest() {
        return post();
    }

    public ReplayResponse post() {
        // type=1 is fixed and postId fills the path, so postId "42" gives /Post/42?type=1 passed
        // through request.buildUrl.
        String url = request.buildUrl("/Post/%s?type=1", postId);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Body", content);
        map.put("AttachmentIds", attachmentIds);

        byte[] data = new HttpUtils().post(url, map);

        // A null result is logged and returned as null, so callers treat null as a failed reply
        // rather than as a parsed error response.
        if (data == null) {
            LogUtils.debug("网络访问", "回复请求结果为空");
            return null;
        }

        LogUtils.debug("网络访问", "请求结果  -- " + new String(data));
        return JsonUtils.parse(data, ReplayResponse.class);
    }
}
