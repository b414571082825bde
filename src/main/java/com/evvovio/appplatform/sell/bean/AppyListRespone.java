package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 返回申请列表数据
 */
public class AppyListRespone extends BaseResponse {

    /**
     * Rows of the application list; only the setter fills it, so it stays null until a response is
     * mapped in.
     */
    private List<ApplyInfo> applylist;
    /**
     * Paging state for the list, carried alongside the rows in the same response.
     */
    private PageInfo pageInfo;

    /**
     * @return the applylist
     */
    public List<ApplyInfo> getApplylist() {
        return applylist;
    }

    /**
     * @return the pageInfo
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * @param applylist
     *            the applylist to set
     */
    public void setApplylist(List<ApplyInfo> applylist) {
        this.applylist = applylist;
    }

    /**
     * @param pageInfo
     *            the pageInfo to set
     */
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

}
