/*
 * Final bean for one rank list: the ranked VAreaAllRankItem entries plus a separate entry for the
 * current user, and VAreaRankList holds three of these.
 */
package com.client.service.model;

import java.util.List;

public final class VAreaAllRank {

    /**
     * Stored and returned by reference, so changes made to the list after setList show through
     * getList.
     */
    private List<VAreaAllRankItem> list;

    private VAreaAllRankItem currentUser;

    public final VAreaAllRankItem getCurrentUser() {
        return currentUser;
    }

    public final List<VAreaAllRankItem> getList() {
        return list;
    }

    public final void setCurrentUser(VAreaAllRankItem currentUser) {
        this.currentUser = currentUser;
    }

    public final void setList(List<VAreaAllRankItem> list) {
        this.list = list;
    }
}
