/*
 * Adds page tracking on top of the loading and result flow of LceeSimpleUseCase. loadData restarts
 * at page 0, and loadMore asks for the next page only while the last response said more exist.
 * Subclasses fetch a given page through realRequestData(int) and decide hasMore from the response.
 * Overriders of showContent and showEmpty need to call super, or the page counters stop moving.
 */
package com.velleto.business.presenter;

import com.velleto.hermes.domain.HermesResponse;

public abstract class LceePagelistSimpleUseCase extends LceeSimpleUseCase {
    protected static final int DEFAULT_PAGE_START = 0;      //起始页
    /**
     * Advances only after a non-empty page: once page 2 has been shown it is 3, and an empty page
     * leaves it unchanged.
     */
    protected int shownPageNextId = 0;                      //下一页的页码
    protected int reqeustPageId = 0;                        //请求第reqeustPageId页
    protected boolean hasMore = false;

    @Override
    public boolean loadData() {
        if (isLoading()) {
            return false;
        }
        reqeustPageId = DEFAULT_PAGE_START;
        realRequestData(reqeustPageId);
        return true;
    }

    @Override
    protected final void realRequestData() {
        //refresh use realRequestData(int pageId)
    }

    protected abstract void realRequestData(int pageId);

    //refresh and loadmore use this show
    @Override
    protected void showContent(HermesResponse response) {
        // Example: a non-empty response to page 2 sets the next page to 3, which loadMore then
        // requests.
        shownPageNextId = reqeustPageId + 1;
        hasMore = hasMore(response);
    }

    @Override
    protected void showEmpty(HermesResponse response) {
        hasMore = hasMore(response);
    }

    protected abstract boolean hasMore(HermesResponse hermesResponse);

    public boolean loadMore() {
        // While a request is in flight the call is dropped but still returns true, unlike
        // loadData, which returns false.
        if (isLoading()) {
            return true;
        }
        if (hasMore) {
            reqeustPageId = shownPageNextId;
            realRequestData(reqeustPageId);
            return true;
        } else {
            return true;
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getReqeustPageId(){
        return reqeustPageId;
    }

}
