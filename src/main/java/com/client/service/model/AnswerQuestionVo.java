/*
 * Serializable holder of public fields for an answered question: content id, result, page, user
 * and app build data, level, cash, counters and status ints. isOk is a boxed Boolean, so it stays
 * null until assigned, while page starts at 0 and isRank at false.
 */
package com.client.service.model;

import java.io.Serializable;

public class AnswerQuestionVo implements Serializable {
    public long contentId;
    public Boolean isOk;
    public long page = 0;
    public boolean isAliLogin;
    public long userId;
    public String appId;
    public String channel;
    public String version;
    public Integer level;
    public Integer cash;
    public long questionNum;
    public long    indexNum;
    public boolean isRank = false;
    public String packageTime;
    public int adStatus;
    public int payStatus;
    public int appCheckStatus;
    public String ossId;
}
