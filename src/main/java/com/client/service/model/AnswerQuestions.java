/*
 * Plain holder of public fields for a question-round result: a BigDecimal count and its name,
 * cash, lottery and stage numbers, pay and binding flags, rank data, a toast text and percent.
 * userIqCount is a BigDecimal, so it stays exact but is null until set, while every int and float
 * field starts at 0.
 */
package com.client.service.model;

import java.math.BigDecimal;

public class AnswerQuestions {
    public BigDecimal userIqCount;
    public String     iqName;
    public int        lotteryNum;
    public int        userCash;
    public int  isRank;
    public int        lotteryStageNum;
    public int        nextStageRewardNum;
    public int        currentStage;
    public int        targetStage;
    public float      payAmount;
    public int        rewardCash;
    public int        isPay;
    public int        isBindAli;
    public int        isPopAd;
    public String     popToast;
    public int        rank;
    public String     percent;
    public int        isUp;
    public int        isOpenReward;
    public int        questionYes;
}
