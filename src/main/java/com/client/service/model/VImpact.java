/*
 * Pairs a list of VProvinceImpact entries with a count for today as a mutable bean; setList stores
 * the given list reference as is, and the list stays null until setList is called.
 */
package com.client.service.model;

import java.util.List;

public final class VImpact {
    private List<VProvinceImpact> list;
    private int todayQuestionNum;

    public final List<VProvinceImpact> getList() {
        return list;
    }

    public final int getTodayQuestionNum() {
        return todayQuestionNum;
    }

    public final void setList(List<VProvinceImpact> list) {
        this.list = list;
    }

    public final void setTodayQuestionNum(int todayQuestionNum) {
        this.todayQuestionNum = todayQuestionNum;
    }
}
