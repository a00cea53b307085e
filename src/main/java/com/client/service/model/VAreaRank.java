/*
 * Final bean for one named ranking: a name, a list of VItemRankInfo entries, and the current
 * user's own entry held apart from the list.
 */
package com.client.service.model;

import java.util.List;

/**
 * 区排名列表
 */
public final class VAreaRank {

    private String rankingName;

    /**
     * Stored and returned by reference, so changes a caller makes to the list show through
     * getRankingList.
     */
    private List<VItemRankInfo> rankingList;

    /**
     * Set independently of the list, so nothing here checks that the current user also appears in
     * rankingList.
     */
    private VItemRankInfo currentUser;

    public final VItemRankInfo getCurrentUser() {
        return currentUser;
    }

    public final List<VItemRankInfo> getRankingList() {
        return rankingList;
    }

    public final String getRankingName() {
        return rankingName;
    }

    public final void setCurrentUser(VItemRankInfo currentUser) {
        this.currentUser = currentUser;
    }

    public final void setRankingList(List<VItemRankInfo> rankingList) {
        this.rankingList = rankingList;
    }

    public final void setRankingName(String rankingName) {
        this.rankingName = rankingName;
    }
}
